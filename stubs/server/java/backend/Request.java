package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend (stubs/server): one decoded call, its params, uploaded files,
 * the address it was reached at, and the caller's account.
 */
public class Request {

    /** An uploaded file part of a multipart call. */
    public static class Part {
        public final String field, fileName, contentType;
        public final byte[] bytes;

        Part(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String path;
    /** scheme://host:port the caller used; URLs handed out point here. */
    public final String base;
    public final Map<String, String> params;
    public final List<Part> files = new ArrayList<>();
    final Store store;
    final BackendServer server;
    private JsonObject user;

    Request(BackendServer server, Store store, String path, String base, Map<String, String> params) {
        this.server = server;
        this.store = store;
        this.path = path;
        this.base = base;
        this.params = params == null ? new LinkedHashMap<>() : params;
    }

    /** The param's value, "" when absent. */
    public String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    public boolean has(String key) {
        return !p(key).isEmpty();
    }

    /** Param p as a 1-based page number (1 when absent or malformed). */
    public int page() {
        try {
            return Math.max(1, Integer.parseInt(p("p")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Page p of rows, page size from the seed. */
    public JsonArray page(List<JsonObject> rows) {
        int size = store.pageSize();
        int from = (page() - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** An absolute URL for a stored path ("/static/a.png" or "a.png"); full URLs stay as they are. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) {
            return path == null ? "" : path;
        }
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    /** The caller's account from user_uuid + token; 111 when the token isn't its current one. */
    public JsonObject requireUser() {
        if (user != null) {
            return user;
        }
        String uuid = p("user_uuid"), token = p("token");
        if (uuid.isEmpty() || token.isEmpty()) {
            throw new Result.Fail(-1, "请先登录");
        }
        JsonObject u = store.user(uuid);
        if (u == null || !token.equals(Store.s(u, "token"))) {
            throw new Result.Fail(111, "登陆过期,重新登录");
        }
        user = u;
        return u;
    }

    /** The caller's account when it sent a valid login, else null (guest). */
    public JsonObject userOrNull() {
        try {
            return requireUser();
        } catch (Result.Fail f) {
            return null;
        }
    }
}
