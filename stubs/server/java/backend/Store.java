/*
 * Holds all backend state as one mutable Gson tree plus a concurrent map of uploaded files keyed
 * by path. The tree is loaded from a given seed path, else from the classpath /seed.json, else
 * from the seed file under stubs/server/resources. List access reads a named top-level array,
 * adding an empty one when it is missing. The rows returned are the live objects, so a handler
 * that edits a row changes the stored state. The s/i/l/d helpers read a field as text or number,
 * giving "" or 0 for an absent, null or unparsable value. gameRow shapes one game for the list
 * screens, including the caller's reservation flag.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Stands in for the app's backend (stubs/server): the in-memory state, seeded from a JSON file
 * (default: classpath /seed.json), plus the files stored by uploads.
 */
public class Store {

    /** A file kept by an upload, served back by GET. */
    public static class StoredFile {
        public final byte[] bytes;
        public final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    final JsonObject root;
    final Map<String, StoredFile> files = new ConcurrentHashMap<>();

    Store(JsonObject root) {
        this.root = root;
    }

    /** The seed at seedPath, or the classpath resource /seed.json when seedPath is null. */
    static Store load(String seedPath) throws IOException {
        String text;
        if (seedPath != null) {
            text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
                if (in != null) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } else {
                    Path file = Paths.get("stubs/server/resources/seed.json");
                    text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                }
            }
        }
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    // ---- access ----

    JsonArray list(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    List<JsonObject> rows(String name, Predicate<JsonObject> keep) {
        List<JsonObject> out = rows(name);
        out.removeIf(keep.negate());
        return out;
    }

    JsonObject cfg(String name) {
        return root.has(name) && root.get(name).isJsonObject() ? root.getAsJsonObject(name) : new JsonObject();
    }

    int pageSize() {
        return Math.max(1, i(root, "page_size"));
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject user(String uuid) {
        return find("users", "uuid", uuid);
    }

    /** The account whose account name or phone is acc. */
    JsonObject userByAccount(String acc) {
        for (JsonObject u : rows("users")) {
            if (acc.equals(s(u, "account")) || acc.equals(s(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject game(String id) {
        return find("games", "id", id);
    }

    /** The coupons account u has claimed: {coupon_id, get_time, status 0 unused / 1 used}. */
    static JsonArray claimedCoupons(JsonObject u) {
        return arr(u, "coupons");
    }

    int nextId(String list, String key) {
        int max = 0;
        for (JsonObject o : rows(list)) {
            max = Math.max(max, i(o, key));
        }
        return max + 1;
    }

    // ---- value helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long l(JsonObject o, String k) {
        try {
            return (long) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static boolean contains(JsonArray arr, String v) {
        if (arr != null) {
            for (JsonElement e : arr) {
                if (!e.isJsonNull() && e.getAsString().equals(v)) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Comparator<JsonObject> by(String key) {
        return Comparator.comparingDouble(o -> d(o, key));
    }

    // ---- shared rows ----

    /** A game as the list screens read it (GameBean keys); per-user flags when user is set. */
    JsonObject gameRow(Request r, JsonObject g, JsonObject user) {
        String id = s(g, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", s(g, "name"));
        o.addProperty("iconurl", r.url(s(g, "iconurl")));
        o.addProperty("bgurl", r.url(s(g, "bgurl")));
        o.addProperty("cover", r.url(s(g, "cover")));
        o.addProperty("downNum", String.valueOf(i(g, "downNum")));
        o.addProperty("num", String.valueOf(i(g, "downNum")));
        String discount = s(g, "discount");
        o.addProperty("discount", discount.isEmpty() ? "10.00" : discount);
        o.addProperty("is_bt", s(g, "is_bt"));
        o.addProperty("is_new", i(g, "game_status") == 2 ? "0" : "1");
        o.addProperty("game_status", i(g, "game_status"));
        o.addProperty("features", s(g, "features"));
        o.addProperty("game_type", s(g, "game_type"));
        o.addProperty("type_id", s(g, "type_id"));
        o.addProperty("has_activity", i(g, "has_activity"));
        o.addProperty("has_gift", find("gifts", "game_id", id) != null ? 1 : 0);
        o.addProperty("has_serve", find("servers", "game_id", id) != null ? 1 : 0);
        o.addProperty("has_vip", arr(g, "vip_sheet").size() > 0 ? 1 : 0);
        o.addProperty("is_reservation", user != null && contains(arr(user, "reserved_games"), id) ? 1 : 0);
        o.addProperty("pointNum", 0);
        o.addProperty("gameLikeName", s(g, "game_like_name"));
        o.addProperty("game_like_name", s(g, "game_like_name"));
        o.addProperty("game_size", s(g, "game_size"));
        o.addProperty("marking", "");
        JsonObject pg = find("platform_games", "game_id", id);
        o.addProperty("down_url", pg == null ? "" : r.url(s(pg, "down_url")));
        return o;
    }

    // ---- uploaded files ----

    void putFile(String path, byte[] bytes, String contentType) {
        files.put(path, new StoredFile(bytes, contentType == null ? "application/octet-stream" : contentType));
    }

    StoredFile file(String path) {
        return files.get(path);
    }
}
