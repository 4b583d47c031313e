package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.arr;
import static backend.Store.by;
import static backend.Store.d;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.s;

/**
 * Stands in for the app's backend (stubs/server): the home tab and the game catalogue (new games by
 * day, open-server calendar, rankings, categories, topics, guide).
 */
class HomeRoutes {

    private final BackendServer server;
    private final Store store;

    HomeRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.pair("/app.php/v3.game/getGameDayFeatureAnother", "/app.php/v3.user/getGameDayFeatureAnother", this::newGamesByDay);
        server.pair("/app.php/v3.Game/getServeToday", "/app.php/v3.user/getServeToday", this::serversOfDay);
        server.pair("/app.php/v3.game/getRankGame", "/app.php/v3.user/getRankGame", this::ranking);
        server.route("/app.php/v3.game/getGameClassifyList", this::categories);
        server.pair("/app.php/v3.game/getClassifyGameList", "/app.php/v3.user/getClassifyGameList", this::categoryGames);
        server.route("/app.php/v3.game/getNewGameTopicList", this::topics);
        server.pair("/app.php/v3.Business/getTopic", "/app.php/v3.user/getTopic", this::topic);
        server.route("/app.php/v3.game/compass", this::guide);
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /**
     * Games grouped by launch day (create_time), newest first, page p of games. A page after the
     * first begins with the day the page before ended on: is_end "0" with its further games, or
     * "1" with none when that day ended there.
     */
    private Result newGamesByDay(Request r) {
        JsonObject user = r.userOrNull();
        List<JsonObject> games = store.rows("games");
        games.sort(by("create_time").reversed());
        int size = store.pageSize();
        int from = (r.page() - 1) * size;
        JsonArray days = new JsonArray();
        JsonObject current = null;
        if (from > 0 && from < games.size()) {
            current = new JsonObject();
            current.addProperty("time", day(l(games.get(from - 1), "create_time")));
            boolean goesOn = s(current, "time").equals(day(l(games.get(from), "create_time")));
            current.addProperty("is_end", goesOn ? "0" : "1");
            current.add("game_info", new JsonArray());
            days.add(current);
        }
        for (int k = from; k < games.size() && k < from + size; k++) {
            JsonObject g = games.get(k);
            String time = day(l(g, "create_time"));
            if (current == null || !time.equals(s(current, "time"))) {
                current = new JsonObject();
                current.addProperty("time", time);
                current.addProperty("is_end", "1");
                current.add("game_info", new JsonArray());
                days.add(current);
            }
            current.getAsJsonArray("game_info").add(store.gameRow(r, g, user));
        }
        JsonObject data = new JsonObject();
        data.add("game", days);
        return Result.ok("获取成功", data);
    }

    /** Servers opening today (type 1: tomorrow), grouped by hour "H:00", earliest first. */
    private Result serversOfDay(Request r) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if ("1".equals(r.p("type"))) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        long start = c.getTimeInMillis() / 1000;
        c.add(Calendar.DAY_OF_MONTH, 1);
        long end = c.getTimeInMillis() / 1000;
        List<JsonObject> picked = store.rows("servers", sv -> l(sv, "start_time") >= start && l(sv, "start_time") < end
                && store.game(s(sv, "game_id")) != null);
        picked.sort(by("start_time"));
        JsonArray hours = new JsonArray();
        if (r.page() > 1) {
            return Result.ok("获取成功", hours);
        }
        Map<Long, JsonObject> byHour = new HashMap<>();
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        for (JsonObject sv : picked) {
            long hour = l(sv, "start_time") - (l(sv, "start_time") - start) % 3600;
            JsonObject group = byHour.get(hour);
            if (group == null) {
                group = new JsonObject();
                Calendar h = Calendar.getInstance();
                h.setTimeInMillis(hour * 1000);
                group.addProperty("time", h.get(Calendar.HOUR_OF_DAY) + ":00");
                group.addProperty("other_time", hour);
                group.add("server", new JsonArray());
                byHour.put(hour, group);
                hours.add(group);
            }
            JsonObject g = store.game(s(sv, "game_id"));
            JsonObject row = store.gameRow(r, g, null);
            JsonObject o = new JsonObject();
            o.addProperty("game_id", i(g, "id"));
            o.addProperty("server_id", i(sv, "server_id"));
            o.addProperty("server_open_time", hm.format(new Date(l(sv, "start_time") * 1000)));
            o.addProperty("game_name", s(g, "name"));
            o.addProperty("game_icon", s(row, "iconurl"));
            o.addProperty("server_name", s(sv, "server_name"));
            o.addProperty("discount", s(row, "discount"));
            o.addProperty("server_game_classify_name", s(g, "game_type"));
            group.getAsJsonArray("server").add(o);
        }
        return Result.ok("获取成功", hours);
    }

    /** Paid recharge total of each game (pay_orders of kind game, status 1). */
    private Map<String, Double> rechargeTotals() {
        Map<String, Double> totals = new HashMap<>();
        for (JsonObject o : store.rows("pay_orders", o -> "game".equals(s(o, "kind")) && i(o, "status") == 1)) {
            JsonObject pg = store.find("platform_games", "platform_game_id", s(o, "platform_game_id"));
            if (pg != null) {
                totals.merge(s(pg, "game_id"), d(o, "price"), Double::sum);
            }
        }
        return totals;
    }

    /** Released games ranked by recharge total (order), downloads (down) or searches (click). */
    private Result ranking(Request r) {
        JsonObject user = r.userOrNull();
        List<JsonObject> games = store.rows("games", g -> i(g, "game_status") != 2);
        Comparator<JsonObject> order;
        switch (r.p("type")) {
            case "order":
                Map<String, Double> totals = rechargeTotals();
                order = Comparator.comparingDouble(g -> totals.getOrDefault(s(g, "id"), 0.0));
                break;
            case "down":
                order = by("downNum");
                break;
            case "click":
                order = by("search_num");
                break;
            default:
                return Result.fail("未知的榜单类型: " + r.p("type"));
        }
        games.sort(order.reversed().thenComparing(by("downNum").reversed()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : games) {
            rows.add(store.gameRow(r, g, user));
        }
        return Result.ok("获取成功", r.page(rows));
    }

    private Result categories(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.rows("categories")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(c, "id"));
            o.addProperty("name", s(c, "name"));
            o.addProperty("icon", r.url(s(c, "icon")));
            o.addProperty("cover", r.url(s(c, "cover")));
            out.add(o);
        }
        return Result.ok("获取成功", out);
    }

    /** Page p of the games of category type (a game's type_id may list several ids, "1,3"). */
    private Result categoryGames(Request r) {
        JsonObject user = r.userOrNull();
        String id = r.p("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : store.rows("games")) {
            for (String t : s(g, "type_id").split(",")) {
                if (t.trim().equals(id)) {
                    rows.add(store.gameRow(r, g, user));
                    break;
                }
            }
        }
        return Result.ok("获取成功", r.page(rows));
    }

    private int commentNum(JsonObject topic) {
        return store.rows("comments", c -> i(c, "parent_id") == 0 && s(c, "topic_id").equals(s(topic, "topic_id"))).size();
    }

    private JsonArray topicGames(Request r, JsonObject topic) {
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(topic, "game_ids")) {
            JsonObject g = store.game(id.getAsString());
            if (g != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i(g, "id"));
                o.addProperty("name", s(g, "name"));
                o.addProperty("iconurl", r.url(s(g, "iconurl")));
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject topicCard(Request r, JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("topic_id", i(t, "topic_id"));
        o.addProperty("topic_title", s(t, "topic_title"));
        o.addProperty("topic_little_title", s(t, "topic_little_title"));
        o.addProperty("topic_img", r.url(s(t, "topic_img")));
        o.addProperty("topic_create_time", l(t, "topic_create_time"));
        o.addProperty("comment_num", commentNum(t));
        return o;
    }

    /** Published game topics (type 1), newest first, page p, with their games and comment counts. */
    private Result topics(Request r) {
        List<JsonObject> picked = store.rows("topics", t -> i(t, "status") == 1 && i(t, "topic_type") == 1);
        picked.sort(by("topic_create_time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : picked) {
            JsonObject o = topicCard(r, t);
            o.add("topic_about_list", topicGames(r, t));
            rows.add(o);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    /** One topic: games (type 1, with related topics) or listings on sale (other types). */
    private Result topic(Request r) {
        JsonObject t = store.find("topics", "topic_id", r.p("topic_id"));
        if (t == null || i(t, "status") != 1) {
            return Result.fail("专题不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("topic_id", i(t, "topic_id"));
        o.addProperty("topic_type", i(t, "topic_type"));
        o.addProperty("topic_title", s(t, "topic_title"));
        o.addProperty("topic_little_title", s(t, "topic_little_title"));
        o.addProperty("topic_content", r.url(s(t, "topic_content")));
        o.addProperty("topic_banner_img", r.url(s(t, "topic_banner_img")));
        o.addProperty("topic_img", r.url(s(t, "topic_img")));
        o.addProperty("topic_create_time", String.valueOf(l(t, "topic_create_time")));
        if (i(t, "topic_type") == 1) {
            JsonObject user = r.userOrNull();
            o.add("topic_about", topicGames(r, t));
            JsonArray shown = new JsonArray();
            for (JsonElement id : arr(t, "game_ids")) {
                JsonObject g = store.game(id.getAsString());
                if (g != null) {
                    shown.add(store.gameRow(r, g, user));
                }
            }
            o.add("topic_about_list_show", shown);
            List<JsonObject> related = store.rows("topics", x -> i(x, "status") == 1 && i(x, "topic_type") == 1
                    && i(x, "topic_id") != i(t, "topic_id"));
            related.sort(by("topic_create_time").reversed());
            JsonArray recomment = new JsonArray();
            for (JsonObject x : related) {
                recomment.add(topicCard(r, x));
            }
            o.add("topic_recomment", recomment);
        } else {
            JsonArray items = new JsonArray();
            for (JsonElement id : arr(t, "business_ids")) {
                JsonObject b = store.find("listings", "business_id", id.getAsString());
                if (b == null || i(b, "business_status") != 1 || i(b, "business_store_num") <= 0) {
                    continue;
                }
                JsonObject g = store.game(s(b, "game_id"));
                JsonObject item = new JsonObject();
                item.addProperty("business_id", i(b, "business_id"));
                item.addProperty("business_name", s(b, "business_name"));
                item.addProperty("business_serve", s(b, "business_serve"));
                item.addProperty("business_game_icon", g == null ? "" : r.url(s(g, "iconurl")));
                item.addProperty("business_discount_price", s(b, "business_discount_price"));
                item.addProperty("business_price", s(b, "business_price"));
                item.addProperty("business_type", i(b, "business_parent_type"));
                items.add(item);
            }
            o.add("topic_about", items);
        }
        return Result.ok("获取成功", o);
    }

    private Result guide(Request r) {
        JsonObject g = store.cfg("guide");
        JsonObject o = new JsonObject();
        o.addProperty("content", r.url(s(g, "content")));
        o.addProperty("video", r.url(s(g, "video")));
        return Result.ok("获取成功", o);
    }
}
