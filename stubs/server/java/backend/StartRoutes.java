/*
 * Registers the startup and tab-screen calls on the server and answers each one from the shared
 * Store. Handlers read their params through Request and pull rows from the store. They copy the
 * fields a screen needs into new JSON objects and turn stored paths into absolute URLs of this
 * server. Each result is wrapped in Result.ok (paged by Request.page for lists) or Result.fail.
 * Handlers that need an account call requireUser, whose Result.Fail ends the call; others use
 * userOrNull to add per-user flags. Some calls write back into the store: dailyLogin credits
 * points and logs a record, and a first-page name search raises search_num.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static backend.Store.arr;
import static backend.Store.by;
import static backend.Store.contains;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.money;
import static backend.Store.s;

/**
 * Stands in for the app's backend (stubs/server): the calls made on the way in (splash, main
 * shell, the four tabs' first screens).
 */
class StartRoutes {

    private final BackendServer server;
    private final Store store;

    StartRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.pair("/app.php/down/getImage", "/app.php/v3.user/getImage", this::getImage);
        server.route("/app.php/down/AppVersion", this::appVersion);
        server.route("/app.php/v3.game/getAppIndexContent", this::announcement);
        server.logged("/app.php/v3.user/writeSignOnAndLastLogin", this::dailyLogin);
        server.route("/app.php/down/getService", r -> Result.ok("获取成功", resolved(r, store.cfg("service"), "iconUrl")));
        server.route("/app.php/down/getAboutUs", r -> Result.ok("获取成功", resolved(r, store.cfg("about"), "iconUrl", "guanwang")));
        server.pair("/app.php/v3.game/getGameLists", "/app.php/v3.user/getGameLists", this::gameLists);
        server.route("/app.php/v3.game/getTopicList", this::topicList);
        server.pair("/app.php/v3.game/getDiyModule", "/app.php/v3.user/getDiyModule", this::diyModules);
        server.logged("/app.php/v3.coupon/getPointCouponList", this::pointCoupons);
        server.route("/app.php/v3.business/getBusinessFeature", this::businessFeature);
        // Mine tab
        server.logged("/app.php/v3.user/getMoney", this::wallet);
        server.logged("/app.php/v3.user/getMessages", r -> notices(r, 0));
        server.logged("/app.php/v3.user/getActive", r -> notices(r, 1));
        server.logged("/app.php/v3.user/getOrderArticles", this::orderArticles);
        server.logged("/app.php/v3.user/opinionReply", this::opinionReplies);
        server.logged("/app.php/v3.user/myAllNewCommentNum", this::commentNum);
        server.logged("/app.php/v3.user/getOneBusinessArticle", this::businessArticle);
        server.logged("/app.php/v3.user/getChatValue", r -> Result.ok("获取成功", obj("chat", s(store.root, "chat"))));
        server.logged("/app.php/v3.user/getWoliveUnreadMessages",
                r -> Result.ok("获取成功", obj("num", i(r.requireUser(), "cs_unread"))));
    }

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, Result.GSON.toJsonTree(value));
        return o;
    }

    /** A copy of o with the named path fields turned into URLs of this server. */
    static JsonObject resolved(Request r, JsonObject o, String... urlKeys) {
        JsonObject c = o.deepCopy();
        for (String k : urlKeys) {
            if (c.has(k)) {
                c.addProperty(k, r.url(s(c, k)));
            }
        }
        return c;
    }

    private Result getImage(Request r) {
        String image = r.p("image");
        if (image.equals("APP_WHEEL_IMAGE")) {
            JsonObject user = r.userOrNull();
            JsonArray banners = new JsonArray();
            for (JsonObject b : store.rows("banners")) {
                JsonObject g = store.game(s(b, "game_id"));
                if (g == null) {
                    continue;
                }
                JsonObject row = store.gameRow(r, g, user);
                JsonObject o = new JsonObject();
                o.addProperty("bannerUrl", r.url(s(b, "image")));
                o.addProperty("gameId", s(row, "id"));
                o.addProperty("gameName", s(row, "name"));
                o.addProperty("gameIcon", s(row, "iconurl"));
                o.addProperty("gameClassifyName", s(row, "game_type"));
                o.addProperty("gameFeatures", s(row, "features"));
                o.addProperty("discount", s(row, "discount"));
                o.addProperty("isBt", s(row, "is_bt"));
                o.addProperty("isNew", s(row, "is_new"));
                banners.add(o);
            }
            return Result.ok("获取成功", banners);
        }
        if (image.equals("APP_BACKGROUND_IMG")) {
            return Result.ok("获取成功", resolved(r, store.cfg("home_background"), "image_url"));
        }
        String path = s(store.cfg("images"), image);
        if (path.isEmpty()) {
            return Result.fail("图片不存在: " + image);
        }
        return Result.ok("获取成功", r.url(path));
    }

    private Result appVersion(Request r) {
        JsonObject v = store.cfg("app_version");
        JsonObject data = new JsonObject();
        data.add("newestVersion", resolved(r, v.getAsJsonObject("newest"), "down_url"));
        data.add("LastForceVersion", resolved(r, v.getAsJsonObject("force"), "down_url"));
        return Result.ok("获取成功", data);
    }

    private Result announcement(Request r) {
        long now = Store.now();
        for (JsonObject a : store.rows("announcements")) {
            if ("0".equals(s(a, "status")) && l(a, "starttime") <= now && now <= l(a, "endtime")) {
                return Result.ok("获取成功", a);
            }
        }
        return Result.fail("暂无公告");
    }

    /** Daily login task: the first call of a day awards daily_login_points. */
    private Result dailyLogin(Request r) {
        JsonObject u = r.requireUser();
        String today = LocalDate.now().toString();
        int award = 0;
        if (!today.equals(s(u, "sign_day"))) {
            award = i(store.root, "daily_login_points");
            u.addProperty("sign_day", today);
            u.addProperty("point", i(u, "point") + award);
            JsonObject rec = new JsonObject();
            rec.addProperty("point_record_type", "每日登录");
            rec.addProperty("point_record_num", String.valueOf(award));
            rec.addProperty("point_record_last_time", String.valueOf(Store.now()));
            arr(u, "point_records").add(rec);
        }
        u.addProperty("last_login", Store.now());
        return Result.ok(award > 0 ? "每日登录任务完成" : "今日已完成登录任务", obj("returnNum", award));
    }

    // ---- games ----

    private Result gameLists(Request r) {
        JsonObject user = r.userOrNull();
        String type = r.p("type");
        List<JsonObject> games = store.rows("games");
        List<JsonObject> released = store.rows("games", g -> i(g, "game_status") != 2);
        Comparator<JsonObject> hottest = by("downNum").reversed();
        List<JsonObject> picked;
        switch (type) {
            case "1": // newest
                picked = released;
                picked.sort(by("create_time").reversed());
                break;
            case "9": // recommended
                picked = store.rows("games", g -> i(g, "recommend") == 1 && i(g, "game_status") != 2);
                break;
            case "3": // hot BT
            case "6": // BT
                picked = store.rows("games", g -> "1".equals(s(g, "is_bt")) && i(g, "game_status") != 2);
                picked.sort(hottest);
                break;
            case "8": // H5
                picked = store.rows("games", g -> "h5".equals(s(g, "kind")) && i(g, "game_status") != 2);
                break;
            case "5": // normal
                picked = store.rows("games", g -> "normal".equals(s(g, "kind")) && !"1".equals(s(g, "is_bt"))
                        && i(g, "game_status") != 2);
                break;
            case "7": // upcoming, reservable
                picked = store.rows("games", g -> i(g, "game_status") == 2);
                break;
            case "2": { // search by name
                String name = r.p("name");
                picked = new ArrayList<>();
                for (JsonObject g : games) {
                    if (s(g, "name").contains(name) || (!name.isEmpty() && s(g, "game_like_name").contains(name))) {
                        picked.add(g);
                        if (r.page() == 1 && !name.isEmpty()) { // a new search counts for the hot-search ranking
                            g.addProperty("search_num", i(g, "search_num") + 1);
                        }
                    }
                }
                break;
            }
            case "10": // hot searches
                picked = store.rows("games", g -> i(g, "hot_search") == 1);
                picked.sort(hottest);
                break;
            case "4": // ranking
                picked = released;
                picked.sort(hottest);
                break;
            default:
                return Result.fail("未知的游戏列表类型: " + type);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : picked) {
            rows.add(store.gameRow(r, g, user));
        }
        if ("home_game_list".equals(r.p("is_index")) || type.equals("10")) {
            int n = type.equals("10") ? store.pageSize() : Math.max(1, i(store.root, "home_list_size"));
            JsonArray out = new JsonArray();
            rows.stream().limit(n).forEach(out::add);
            return Result.ok("获取成功", out);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    private Result topicList(Request r) {
        List<JsonObject> topics = store.rows("topics", t -> i(t, "status") == 1);
        topics.sort(by("topic_create_time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : topics) {
            JsonObject o = new JsonObject();
            o.addProperty("topic_id", i(t, "topic_id"));
            o.addProperty("topic_title", s(t, "topic_title"));
            o.addProperty("topic_little_title", s(t, "topic_little_title"));
            o.addProperty("topic_img", r.url(s(t, "topic_img")));
            o.addProperty("topic_type", i(t, "topic_type"));
            rows.add(o);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    private Result diyModules(Request r) {
        JsonObject user = r.userOrNull();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.rows("diy_modules")) {
            JsonObject o = new JsonObject();
            o.addProperty("game_module_name", s(m, "game_module_name"));
            o.addProperty("game_module_desc", s(m, "game_module_desc"));
            JsonArray games = new JsonArray();
            for (JsonElement id : arr(m, "game_ids")) {
                JsonObject g = store.game(id.getAsString());
                if (g != null) {
                    games.add(store.gameRow(r, g, user));
                }
            }
            o.add("game_module_game", games);
            rows.add(o);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    // ---- welfare / trading tabs ----

    /** Coupons bought with points (point_price > 0), with the caller's claimed count. */
    private Result pointCoupons(Request r) {
        JsonObject u = r.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.rows("coupons", c -> i(c, "point_price") > 0)) {
            JsonObject g = store.game(s(c, "game_id"));
            JsonObject p = store.find("platforms", "platform_id", s(c, "platform_id"));
            int received = 0;
            for (JsonElement e : arr(u, "coupons")) {
                if (s(e.getAsJsonObject(), "coupon_id").equals(s(c, "coupon_id"))) {
                    received++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("coupon_id", i(c, "coupon_id"));
            o.addProperty("coupon_name", s(c, "coupon_name"));
            o.addProperty("game_name", s(g, "name"));
            o.addProperty("platform_name", s(p, "platform_name"));
            o.addProperty("man", money(Store.d(c, "man")));
            o.addProperty("jian", money(Store.d(c, "jian")));
            o.addProperty("num", i(c, "num"));
            o.addProperty("all_num", i(c, "all_num"));
            o.addProperty("start_time", l(c, "start_time"));
            o.addProperty("end_time", l(c, "end_time"));
            o.addProperty("coupon_draw_num", i(c, "draw_num"));
            o.addProperty("coupon_min_user_level", i(c, "point_price"));
            o.addProperty("receiveNum", received);
            rows.add(o);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    /** Featured listings on sale, newest update first. */
    private Result businessFeature(Request r) {
        List<JsonObject> picked = store.rows("listings", b -> i(b, "business_is_feature") == 1
                && i(b, "business_status") == 1 && i(b, "business_store_num") > 0);
        picked.sort(by("business_update_time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : picked) {
            JsonObject g = store.game(s(b, "game_id"));
            JsonObject p = store.find("platforms", "platform_id", s(b, "platform_id"));
            JsonObject o = new JsonObject();
            o.addProperty("business_id", i(b, "business_id"));
            o.addProperty("business_name", s(b, "business_name"));
            o.addProperty("business_game_name", s(g, "name"));
            o.addProperty("business_price", s(b, "business_price"));
            o.addProperty("business_discount_price", s(b, "business_discount_price"));
            o.addProperty("business_game_icon", r.url(s(g, "iconurl")));
            o.addProperty("business_update_time", s(b, "business_update_time"));
            o.addProperty("business_desc", s(b, "business_desc"));
            o.addProperty("type", i(b, "business_parent_type"));
            o.addProperty("account_used_money", s(b, "account_used_money"));
            o.addProperty("platform_name", s(p, "platform_name"));
            rows.add(o);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    // ---- mine tab ----

    private Result wallet(Request r) {
        JsonObject u = r.requireUser();
        JsonObject o = new JsonObject();
        o.addProperty("balance", money(Store.d(u, "balance")));
        o.addProperty("profit", money(Store.d(u, "profit")));
        o.addProperty("pay_balance", money(Store.d(u, "pay_balance")));
        return Result.ok("获取成功", o);
    }

    private static JsonObject message(JsonObject m, int type, String content, String intro, long time, boolean read) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(m, "id"));
        o.addProperty("title", s(m, "title"));
        o.addProperty("content", content);
        o.addProperty("introduction", intro);
        o.addProperty("type", type);
        o.addProperty("time", time);
        o.addProperty("is_read", read ? 1 : 0);
        o.addProperty("classify", i(m, "classify"));
        return o;
    }

    /** System notices (type 0) or activity notices (type 1), newest first, read per user. */
    private Result notices(Request r, int type) {
        JsonObject u = r.requireUser();
        List<JsonObject> picked = store.rows("notices", n -> i(n, "type") == type);
        picked.sort(by("time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : picked) {
            rows.add(message(n, type, s(n, "content"), s(n, "introduction"), l(n, "time"),
                    contains(arr(u, "read_notices"), s(n, "id"))));
        }
        return Result.ok("获取成功", r.page(rows));
    }

    private Result orderArticles(Request r) {
        String uuid = s(r.requireUser(), "uuid");
        List<JsonObject> picked = store.rows("order_articles", a -> uuid.equals(s(a, "user_id")));
        picked.sort(by("time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : picked) {
            rows.add(message(a, 3, s(a, "content"), s(a, "introduction"), l(a, "time"), i(a, "read") == 1));
        }
        return Result.ok("获取成功", r.page(rows));
    }

    /** Official replies to the caller's feedback. */
    private Result opinionReplies(Request r) {
        String uuid = s(r.requireUser(), "uuid");
        List<JsonObject> picked = store.rows("opinions", o -> uuid.equals(s(o, "user_id")) && !s(o, "reply").isEmpty());
        picked.sort(by("reply_time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : picked) {
            rows.add(message(o, 2, s(o, "reply"), s(o, "question"), l(o, "reply_time"), i(o, "read") == 1));
        }
        return Result.ok("获取成功", r.page(rows));
    }

    /** With game_id: comments on that game; without: unread replies to the caller's comments. */
    private Result commentNum(Request r) {
        String uuid = s(r.requireUser(), "uuid");
        int num = 0;
        if (r.has("game_id")) {
            num = store.rows("comments", c -> s(c, "game_id").equals(r.p("game_id"))).size();
        } else {
            for (JsonObject c : store.rows("comments")) {
                JsonObject parent = store.find("comments", "id", s(c, "parent_id"));
                if (parent != null && uuid.equals(s(parent, "user_id")) && !uuid.equals(s(c, "user_id"))
                        && !"true".equals(s(c, "read"))) {
                    num++;
                }
            }
        }
        return Result.ok("获取成功", obj("num", num));
    }

    /** Unread trade notices of the caller and the latest one. */
    private Result businessArticle(Request r) {
        String uuid = s(r.requireUser(), "uuid");
        List<JsonObject> mine = store.rows("business_articles", a -> uuid.equals(s(a, "user_id")));
        mine.sort(by("time").reversed());
        JsonObject data = new JsonObject();
        data.addProperty("num", (int) mine.stream().filter(a -> !"true".equals(s(a, "read"))).count());
        JsonObject one = new JsonObject();
        if (!mine.isEmpty()) {
            one.addProperty("title", s(mine.get(0), "title"));
            one.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(l(mine.get(0), "time") * 1000)));
        }
        data.add("one", one);
        return Result.ok("获取成功", data);
    }
}
