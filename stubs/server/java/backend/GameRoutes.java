package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static backend.Store.arr;
import static backend.Store.by;
import static backend.Store.contains;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.money;
import static backend.Store.s;

/**
 * Stands in for the app's backend (stubs/server): the game detail screen and everything under it -
 * detail, favourites, reservations, servers and reminders, gift codes, news, activities and
 * coupons, comments and likes, share, platform list, download links and files, recharge-account
 * checks.
 */
class GameRoutes {

    /** Size of the package served at each platform game's down_url (the app rejects under 1 MB). */
    private static final int APK_SIZE = 1_200_000;

    private final BackendServer server;
    private final Store store;

    GameRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.pair("/app.php/v3.game/getGameInfo", "/app.php/v3.user/getGameInfo", this::gameInfo);
        server.logged("/app.php/v3.user/setCollectionStatus", this::collect);
        server.logged("/app.php/v3.user/bookingGame", this::bookGame);
        server.pair("/app.php/v3.server/getServerList", "/app.php/v3.user/getServerList", this::servers);
        server.logged("/app.php/v3.user/bookingServer", this::bookServer);
        server.route("/app.php/v3.article/getFanliUrl", this::rebate);
        server.pair("/app.php/v3.game/getGiftList", "/app.php/v3.gift/getGiftList", this::gifts);
        server.logged("/app.php/v3.gift/receiveGift", this::receiveGift);
        server.route("/app.php/v3.game/getZXGLList", this::news);
        server.pair("/app.php/v3.game/getCouponList", "/app.php/v3.coupon/getCouponList", this::coupons);
        server.logged("/app.php/v3.coupon/receiveCoupon", this::receiveCoupon);
        server.route("/app.php/v3.game/getGameActiveList", this::activities);
        server.route("/app.php/v3.game/getGameTypeActiveList", this::typedActivities);
        server.pair("/app.php/v3.game/getNewComment", "/app.php/v3.user/getNewComment", this::comments);
        server.logged("/app.php/v3.user/userComment", this::postComment);
        server.pair("/app.php/v3.game/getChildComment", "/app.php/v3.user/getChildComment", this::replies);
        server.logged("/app.php/v3.user/commentLike", this::like);
        server.logged("/app.php/v3.user/shareCallBack", this::shared);
        server.logged("/app.php/v3.PlatformGame/getNewPlatformGameList", this::platforms);
        server.pair("/app.php/v3.game/getDownUrl", "/app.php/v3.user/getDownUrl", this::downUrl);
        server.route("/app.php/down/downGame", this::downloaded);
        server.route("/app.php/v3.game/getGameSize", this::gameSize);
        server.logged("/app.php/v3.user/userDownGame", this::downloadTask);
        server.logged("/app.php/v3.user/downLineOrder", this::badLink);
        server.logged("/app.php/v3.pay/getPlatform", this::rechargeHelp);
        server.logged("/app.php/v3.pay/getDiscount", this::checkAccount);
        // Each platform game's package, served by GET at its down_url (one shared buffer).
        byte[] apk = new byte[APK_SIZE];
        // Every byte of the package is the same filler value, so the file has only the size of an
        // Android package and cannot be installed, unlike a real APK, which is a ZIP archive.
        Arrays.fill(apk, (byte) 0x5a);
        for (JsonObject pg : store.rows("platform_games")) {
            String path = s(pg, "down_url");
            if (path.startsWith("/")) {
                store.putFile(path, apk, "application/vnd.android.package-archive");
            }
        }
    }

    // ---- helpers ----

    private JsonObject game(String id) {
        JsonObject g = store.game(id);
        if (g == null) {
            throw new Result.Fail(-1, "游戏不存在");
        }
        return g;
    }

    private JsonObject platformGame(String id) {
        JsonObject pg = store.find("platform_games", "platform_game_id", id);
        if (pg == null) {
            throw new Result.Fail(-1, "平台游戏不存在");
        }
        return pg;
    }

    private int level(JsonObject u) {
        JsonArray thresholds = arr(store.cfg("vip"), "thresholds");
        int growth = i(u, "growth"), level = 0;
        while (level < thresholds.size() && growth >= thresholds.get(level).getAsInt()) {
            level++;
        }
        return level;
    }

    /** Toggles v in the array: present when on, absent when off. */
    private static void toggle(JsonArray a, JsonElement v, boolean on) {
        for (int k = a.size() - 1; k >= 0; k--) {
            if (a.get(k).getAsString().equals(v.getAsString())) {
                a.remove(k);
            }
        }
        if (on) {
            a.add(v);
        }
    }

    /** Awards a task's points (task_points.<task>) once a day; returns the points given. */
    private int award(JsonObject u, String task, String label) {
        int n = i(store.cfg("task_points"), task);
        String today = LocalDate.now().toString();
        JsonObject days = u.has("task_days") ? u.getAsJsonObject("task_days") : new JsonObject();
        u.add("task_days", days);
        if (n <= 0 || today.equals(s(days, task))) {
            return 0;
        }
        days.addProperty(task, today);
        u.addProperty("point", i(u, "point") + n);
        JsonObject rec = new JsonObject();
        rec.addProperty("point_record_type", label);
        rec.addProperty("point_record_num", String.valueOf(n));
        rec.addProperty("point_record_last_time", String.valueOf(Store.now()));
        arr(u, "point_records").add(rec);
        return n;
    }

    // ---- detail ----

    private Result gameInfo(Request r) {
        JsonObject user = r.userOrNull();
        JsonObject g = game(r.p("game_id"));
        JsonObject o = store.gameRow(r, g, user);
        o.addProperty("is_new", i(g, "game_status") == 2 ? 0 : 1);
        o.addProperty("introduction", s(g, "introduction"));
        o.addProperty("game_firm_name", s(g, "game_firm_name"));
        o.addProperty("is_collection", user != null && contains(arr(user, "collections"), s(g, "id")) ? 1 : 0);
        o.addProperty("commnetNum", store.rows("comments", c -> s(c, "game_id").equals(s(g, "id"))).size());
        JsonArray shots = new JsonArray();
        for (JsonElement e : arr(g, "screenshot")) {
            shots.add(r.url(e.getAsString()));
        }
        o.add("screenshot", shots);
        o.addProperty("video", r.url(s(g, "video")));
        JsonObject data = new JsonObject();
        data.add("game", o);
        data.add("vip_sheet", arr(g, "vip_sheet").deepCopy());
        return Result.ok("获取成功", data);
    }

    private Result collect(Request r) {
        JsonObject u = r.requireUser();
        JsonObject g = game(r.p("game_id"));
        boolean on = "1".equals(r.p("status"));
        toggle(arr(u, "collections"), g.get("id"), on);
        return Result.ok(on ? "收藏成功" : "取消收藏成功", StartRoutes.obj("status", on ? 1 : 0));
    }

    /** Reserves an upcoming game (game_status 2) once. */
    private Result bookGame(Request r) {
        JsonObject u = r.requireUser();
        JsonObject g = game(r.p("game_id"));
        if (i(g, "game_status") != 2) {
            return Result.fail("该游戏已上线，可直接下载");
        }
        if (contains(arr(u, "reserved_games"), s(g, "id"))) {
            return Result.fail("您已预约过该游戏");
        }
        arr(u, "reserved_games").add(g.get("id"));
        return Result.ok("预约成功", null);
    }

    // ---- servers ----

    /** The game's servers, latest opening first. */
    private Result servers(Request r) {
        JsonObject user = r.userOrNull();
        JsonObject g = game(r.p("game_id"));
        List<JsonObject> picked = store.rows("servers", sv -> s(sv, "game_id").equals(s(g, "id")));
        picked.sort(by("start_time").reversed());
        JsonArray out = new JsonArray();
        for (JsonObject sv : picked) {
            JsonObject o = new JsonObject();
            o.addProperty("server_id", s(sv, "server_id"));
            o.addProperty("server_name", s(sv, "server_name"));
            o.addProperty("game_name", s(g, "name"));
            o.addProperty("start_time", String.valueOf(l(sv, "start_time")));
            o.addProperty("server_type", i(sv, "server_type"));
            o.addProperty("reserve_server", user != null && contains(arr(user, "server_reminders"), s(sv, "server_id")) ? 1 : 0);
            out.add(o);
        }
        return Result.ok("获取成功", out);
    }

    /** status 1 sets an opening reminder (only before the server opens), 0 cancels it. */
    private Result bookServer(Request r) {
        JsonObject u = r.requireUser();
        JsonObject sv = store.find("servers", "server_id", r.p("server_id"));
        if (sv == null) {
            return Result.fail("区服不存在");
        }
        boolean on = "1".equals(r.p("status"));
        if (on && l(sv, "start_time") <= Store.now()) {
            return Result.fail("该区服已开服");
        }
        toggle(arr(u, "server_reminders"), sv.get("server_id"), on);
        return Result.ok(on ? "开服提醒设置成功" : "取消开服提醒成功", on ? "1" : "0");
    }

    private Result rebate(Request r) {
        JsonObject g = game(r.p("game_id"));
        JsonArray out = new JsonArray();
        if (!s(g, "fanli_url").isEmpty()) {
            out.add(StartRoutes.obj("url", r.url(s(g, "fanli_url"))));
        }
        return Result.ok("获取成功", out);
    }

    // ---- gift codes ----

    private static JsonObject claimed(JsonObject gift) {
        if (!gift.has("claimed") || !gift.get("claimed").isJsonObject()) {
            gift.add("claimed", new JsonObject());
        }
        return gift.getAsJsonObject("claimed");
    }

    private static int left(JsonObject gift) {
        return arr(gift, "codes").size() - claimed(gift).size();
    }

    private Result gifts(Request r) {
        JsonObject user = r.userOrNull();
        JsonObject g = game(r.p("game_id"));
        JsonArray out = new JsonArray();
        for (JsonObject gift : store.rows("gifts", x -> s(x, "game_id").equals(s(g, "id")))) {
            JsonObject o = new JsonObject();
            o.addProperty("gift_id", i(gift, "gift_id"));
            o.addProperty("giftbag_name", s(gift, "giftbag_name"));
            o.addProperty("icon", r.url(s(g, "iconurl")));
            o.addProperty("jieshao", s(gift, "jieshao"));
            o.addProperty("num", String.valueOf(left(gift)));
            o.addProperty("isCollect", user != null && claimed(gift).has(s(user, "uuid")) ? 1 : 0);
            o.addProperty("game_name", s(g, "name"));
            o.addProperty("start_time", s(gift, "start_time"));
            o.addProperty("stop_time", s(gift, "stop_time"));
            out.add(o);
        }
        return Result.ok("获取成功", out);
    }

    /** Hands the caller the next unclaimed code of the gift, once per account. */
    private Result receiveGift(Request r) {
        String uuid = s(r.requireUser(), "uuid");
        JsonObject gift = store.find("gifts", "gift_id", r.p("gift_id"));
        if (gift == null) {
            return Result.fail("礼包不存在");
        }
        JsonObject claimed = claimed(gift);
        if (claimed.has(uuid)) {
            return Result.fail("您已领取过该礼包");
        }
        long now = Store.now();
        if (now < l(gift, "start_time") || now > l(gift, "stop_time")) {
            return Result.fail("不在礼包领取时间内");
        }
        List<String> taken = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : claimed.entrySet()) {
            taken.add(e.getValue().getAsString());
        }
        for (JsonElement code : arr(gift, "codes")) {
            if (!taken.contains(code.getAsString())) {
                claimed.addProperty(uuid, code.getAsString());
                return Result.ok("领取成功", code.getAsString());
            }
        }
        return Result.fail("礼包已领完");
    }

    private Result news(Request r) {
        JsonObject g = game(r.p("game_id"));
        List<JsonObject> picked = store.rows("articles", a -> s(a, "game_id").equals(s(g, "id")));
        picked.sort(by("create_time").reversed());
        JsonArray out = new JsonArray();
        for (JsonObject a : picked) {
            JsonObject o = StartRoutes.resolved(r, a, "imageUrl", "infoUrl");
            o.remove("game_id");
            out.add(o);
        }
        return Result.ok("获取成功", out);
    }

    // ---- activities and coupons ----

    private int claimedCount(JsonObject u, String couponId) {
        int n = 0;
        for (JsonElement e : Store.claimedCoupons(u)) {
            if (s(e.getAsJsonObject(), "coupon_id").equals(couponId)) {
                n++;
            }
        }
        return n;
    }

    /** The game's free coupons (no point price), with the caller's claimed flag; paged. */
    private Result coupons(Request r) {
        JsonObject user = r.userOrNull();
        JsonObject g = game(r.p("game_id"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.rows("coupons", c -> s(c, "game_id").equals(s(g, "id")) && i(c, "point_price") == 0)) {
            JsonObject p = store.find("platforms", "platform_id", s(c, "platform_id"));
            JsonObject o = new JsonObject();
            o.addProperty("coupon_id", i(c, "coupon_id"));
            o.addProperty("man", i(c, "man"));
            o.addProperty("jian", i(c, "jian"));
            o.addProperty("coupon_name", s(c, "coupon_name"));
            o.addProperty("is_shouxu", s(c, "is_shouxu"));
            o.addProperty("platform_name", s(p, "platform_name"));
            o.addProperty("game_name", s(g, "name"));
            o.addProperty("start_time", l(c, "start_time"));
            o.addProperty("end_time", l(c, "end_time"));
            o.addProperty("coupon_time_type", i(c, "coupon_time_type"));
            o.addProperty("coupon_time_day", i(c, "coupon_time_day"));
            o.addProperty("num", i(c, "num"));
            o.addProperty("isCollect", user != null && claimedCount(user, s(c, "coupon_id")) > 0 ? 1 : 0);
            rows.add(o);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    /** Claims a free coupon: within stock and the per-account limit (draw_num). */
    private Result receiveCoupon(Request r) {
        JsonObject u = r.requireUser();
        JsonObject c = store.find("coupons", "coupon_id", r.p("coupon_id"));
        if (c == null || i(c, "point_price") > 0) {
            return Result.fail("优惠券不存在");
        }
        if (Store.now() > l(c, "end_time")) {
            return Result.fail("优惠券已过期");
        }
        if (claimedCount(u, s(c, "coupon_id")) >= Math.max(1, i(c, "draw_num"))) {
            return Result.fail("您已领取过该优惠券");
        }
        if (i(c, "num") <= 0) {
            return Result.fail("优惠券已抢完");
        }
        c.addProperty("num", i(c, "num") - 1);
        JsonObject mine = new JsonObject();
        mine.add("coupon_id", c.get("coupon_id"));
        mine.addProperty("get_time", Store.now());
        mine.addProperty("status", 0);
        Store.claimedCoupons(u).add(mine);
        return Result.ok("领取成功", null);
    }

    /** Activity cards of the older kind (type 1): a picture and a web page. */
    private Result activities(Request r) {
        JsonObject g = game(r.p("game_id"));
        JsonArray out = new JsonArray();
        for (JsonObject a : store.rows("game_activities", a -> s(a, "game_id").equals(s(g, "id")) && i(a, "type") == 1)) {
            JsonObject o = new JsonObject();
            o.addProperty("title", s(a, "title"));
            o.addProperty("des", s(a, "des"));
            o.addProperty("imageUrl", r.url(s(a, "imageUrl")));
            o.addProperty("infoUrl", r.url(s(a, "content")));
            out.add(o);
        }
        return Result.ok("获取成功", out);
    }

    /** Welfare (3), daily (4) and event (5) entries of the game that have not ended. */
    private Result typedActivities(Request r) {
        JsonObject g = game(r.p("game_id"));
        long now = Store.now();
        JsonArray out = new JsonArray();
        for (JsonObject a : store.rows("game_activities", a -> s(a, "game_id").equals(s(g, "id")) && i(a, "type") >= 3
                && (l(a, "endtime") == 0 || l(a, "endtime") >= now))) {
            JsonObject o = new JsonObject();
            o.addProperty("type", s(a, "type"));
            o.addProperty("title", s(a, "title"));
            o.addProperty("content", i(a, "type") == 5 ? r.url(s(a, "content")) : s(a, "content"));
            o.addProperty("starttime", l(a, "starttime"));
            o.addProperty("endtime", l(a, "endtime"));
            out.add(o);
        }
        return Result.ok("获取成功", out);
    }

    // ---- comments ----

    private JsonObject root(JsonObject c) {
        JsonObject cur = c;
        for (int guard = 0; guard < 100 && i(cur, "parent_id") != 0; guard++) {
            JsonObject parent = store.find("comments", "id", s(cur, "parent_id"));
            if (parent == null) {
                break;
            }
            cur = parent;
        }
        return cur;
    }

    private JsonObject commentRow(Request r, JsonObject c, JsonObject viewer) {
        JsonObject author = store.user(s(c, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", i(c, "id"));
        o.addProperty("name", s(author, "nick_name"));
        o.addProperty("conte", s(c, "content"));
        o.addProperty("time", String.valueOf(l(c, "time")));
        o.addProperty("header_img_url", r.url(s(author, "header_img_url")));
        o.addProperty("user_level", author == null ? 0 : level(author));
        o.addProperty("gameid", i(c, "game_id"));
        o.addProperty("topicid", i(c, "topic_id"));
        o.addProperty("comment_islike", viewer != null && contains(arr(c, "likes"), s(viewer, "uuid")) ? 1 : 0);
        o.addProperty("comment_like_count", arr(c, "likes").size());
        o.addProperty("is_marvellous", i(c, "is_marvellous"));
        o.addProperty("marvellous_level", i(c, "marvellous_level"));
        return o;
    }

    private JsonObject replyRow(Request r, JsonObject c, JsonObject viewer) {
        JsonObject o = commentRow(r, c, viewer);
        JsonObject to = store.user(s(store.find("comments", "id", s(c, "parent_id")), "user_id"));
        o.addProperty("user_to_name", s(to, "nick_name"));
        o.addProperty("user_to_level", to == null ? 0 : level(to));
        o.addProperty("user_to_header_img_url", r.url(s(to, "header_img_url")));
        return o;
    }

    /** Replies anywhere under the top-level comment c, oldest first. */
    private List<JsonObject> repliesOf(JsonObject c) {
        List<JsonObject> out = store.rows("comments", x -> i(x, "parent_id") != 0
                && s(root(x), "id").equals(s(c, "id")));
        out.sort(by("time"));
        return out;
    }

    /** Page p of the top-level comments on a game (game_id) or topic (topic_id), newest first. */
    private Result comments(Request r) {
        JsonObject viewer = r.userOrNull();
        String key = r.has("topic_id") ? "topic_id" : "game_id";
        String target = r.p(key);
        List<JsonObject> picked = store.rows("comments", c -> i(c, "parent_id") == 0 && s(c, key).equals(target));
        picked.sort(by("time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : picked) {
            JsonObject o = commentRow(r, c, viewer);
            JsonArray child = new JsonArray();
            for (JsonObject reply : repliesOf(c)) {
                child.add(replyRow(r, reply, viewer));
            }
            o.add("child", child);
            rows.add(o);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    /** A comment (parent 0) on game_id/topic_id, or a reply whose target is its parent's. */
    private Result postComment(Request r) {
        JsonObject u = r.requireUser();
        String text = r.p("comment");
        if (text.length() < 3) {
            return Result.fail("评论内容不能少于3个字");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", store.nextId("comments", "id"));
        c.addProperty("user_id", s(u, "uuid"));
        JsonObject parent = null;
        if (!r.p("comment_parent_id").isEmpty() && !"0".equals(r.p("comment_parent_id"))) {
            parent = store.find("comments", "id", r.p("comment_parent_id"));
            if (parent == null) {
                return Result.fail("评论不存在");
            }
            c.addProperty("game_id", i(parent, "game_id"));
            c.addProperty("topic_id", i(parent, "topic_id"));
        } else if (r.has("topic_id")) {
            if (store.find("topics", "topic_id", r.p("topic_id")) == null) {
                return Result.fail("专题不存在");
            }
            c.addProperty("game_id", 0);
            c.addProperty("topic_id", Integer.parseInt(r.p("topic_id")));
        } else {
            c.add("game_id", game(r.p("game_id")).get("id"));
            c.addProperty("topic_id", 0);
        }
        c.addProperty("parent_id", parent == null ? 0 : i(parent, "id"));
        c.addProperty("content", text);
        c.addProperty("time", Store.now());
        c.addProperty("read", false);
        store.list("comments").add(c);
        return Result.ok("评论成功", StartRoutes.obj("returnNum", award(u, "comment", "评论任务")));
    }

    /** Page p of the replies under comment_id, oldest first. */
    private Result replies(Request r) {
        JsonObject viewer = r.userOrNull();
        JsonObject c = store.find("comments", "id", r.p("comment_id"));
        if (c == null) {
            return Result.fail("评论不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject reply : repliesOf(root(c))) {
            rows.add(replyRow(r, reply, viewer));
        }
        return Result.ok("获取成功", r.page(rows));
    }

    /** status 1 likes, 0 unlikes; answers the new count and the caller's state. */
    private Result like(Request r) {
        JsonObject u = r.requireUser();
        JsonObject c = store.find("comments", "id", r.p("comment_id"));
        if (c == null) {
            return Result.fail("评论不存在");
        }
        boolean on = "1".equals(r.p("status"));
        toggle(arr(c, "likes"), u.get("uuid"), on);
        JsonObject data = new JsonObject();
        data.addProperty("count", arr(c, "likes").size());
        data.addProperty("status", on ? 1 : 0);
        return Result.ok(on ? "点赞成功" : "取消点赞", data);
    }

    private Result shared(Request r) {
        JsonObject u = r.requireUser();
        if (r.p("share_platform").isEmpty()) {
            return Result.fail("分享平台不能为空");
        }
        return Result.ok("分享成功", StartRoutes.obj("returnNum", award(u, "share", "分享任务")));
    }

    // ---- platforms and downloads ----

    /** The platforms carrying the game; msg is the caller's id, shown as a watermark. */
    private Result platforms(Request r) {
        JsonObject u = r.requireUser();
        JsonObject g = game(r.p("game_id"));
        JsonArray out = new JsonArray();
        for (JsonObject pg : store.rows("platform_games", x -> s(x, "game_id").equals(s(g, "id")))) {
            JsonObject p = store.find("platforms", "platform_id", s(pg, "platform_id"));
            String id = s(pg, "platform_game_id");
            JsonObject o = new JsonObject();
            o.addProperty("platform_game_id", id);
            o.addProperty("platform_game_name", s(pg, "platform_game_name"));
            o.addProperty("down_url", r.url(s(pg, "down_url")));
            o.addProperty("html_url", r.url(s(pg, "html_url")));
            o.addProperty("platform_id", s(pg, "platform_id"));
            o.addProperty("platform_name", s(p, "platform_name"));
            o.addProperty("platform_icon", r.url(s(p, "platform_icon")));
            o.addProperty("is_fast", i(pg, "is_fast"));
            o.addProperty("discount", s(pg, "discount"));
            o.addProperty("continue_discount", s(pg, "continue_discount"));
            o.addProperty("is_vip", 0);
            platformTickets(o, p);
            boolean played = false;
            for (JsonElement a : arr(u, "bound_accounts")) {
                played |= s(a.getAsJsonObject(), "platform_game_id").equals(id);
            }
            o.addProperty("is_order", played ? 1 : 0);
            o.addProperty("is_activity", store.rows("coupons", c -> s(c, "game_id").equals(s(g, "id"))
                    && s(c, "platform_id").equals(s(pg, "platform_id")) && i(c, "num") > 0).isEmpty() ? 0 : 1);
            o.addProperty("is_vip_special", 0);
            out.add(o);
        }
        return Result.ok(s(u, "uuid"), out);
    }

    private Result downUrl(Request r) {
        JsonObject pg = platformGame(r.p("platform_game_id"));
        if (s(pg, "down_url").isEmpty()) {
            return Result.fail("下载地址不存在");
        }
        return Result.ok("获取成功", StartRoutes.obj("url", r.url(s(pg, "down_url"))));
    }

    /** A download started: counts it on the game. */
    private Result downloaded(Request r) {
        JsonObject g = game(r.p("game_id"));
        platformGame(r.p("platform_game_id"));
        g.addProperty("downNum", i(g, "downNum") + 1);
        return Result.ok("下载记录成功", null);
    }

    private Result gameSize(Request r) {
        JsonObject g = game(r.p("gameId"));
        long size = 0;
        try {
            size = Long.parseLong(r.p("gameSize"));
        } catch (NumberFormatException e) {
            return Result.fail("游戏大小错误");
        }
        g.addProperty("game_size", String.format(java.util.Locale.ROOT, "%.1fMB", size / 1048576.0));
        return Result.ok("上传成功", null);
    }

    /** A finished download: the download task's points, once a day. */
    private Result downloadTask(Request r) {
        JsonObject u = r.requireUser();
        platformGame(r.p("platform_game_id"));
        return Result.ok("获取成功", StartRoutes.obj("returnNum", award(u, "download", "下载任务")));
    }

    private Result badLink(Request r) {
        JsonObject u = r.requireUser();
        platformGame(r.p("platform_game_id"));
        JsonObject o = new JsonObject();
        o.addProperty("uuid", s(u, "uuid"));
        o.addProperty("platform_game_id", r.p("platform_game_id"));
        o.addProperty("game_id", r.p("game_id"));
        o.addProperty("address", r.p("address"));
        o.addProperty("time", Store.now());
        store.list("bad_links").add(o);
        return Result.ok("提交成功", null);
    }

    /** A platform game's amount setting, def when the seed gives none. */
    private static double limit(JsonObject pg, String key, double def) {
        return s(pg, key).isEmpty() ? def : Store.d(pg, key);
    }

    // ---- recharge account checks (game_id = platform_game_id) ----

    private Result rechargeHelp(Request r) {
        r.requireUser();
        JsonObject p = store.find("platforms", "platform_id", s(platformGame(r.p("game_id")), "platform_id"));
        if (s(p, "platform_recharge_message").isEmpty()) {
            return Result.fail("暂无说明");
        }
        JsonObject data = new JsonObject();
        data.addProperty("platform_recharge_message", s(p, "platform_recharge_message"));
        data.addProperty("platform_search_img", r.url(s(p, "platform_search_img")));
        return Result.ok("获取成功", data);
    }

    /**
     * check_account: 1 the account was registered through the app (-1 the same, but the platform
     * credits by hand), 0 unknown; bind_user 1 when it is bound to the caller.
     */
    private Result checkAccount(Request r) {
        JsonObject u = r.requireUser();
        String pgId = r.p("game_id"), account = r.p("account");
        JsonObject pg = platformGame(pgId);
        if (account.isEmpty()) {
            return Result.fail("请输入游戏账号");
        }
        JsonObject owner = null;
        for (JsonObject other : store.rows("users")) {
            for (JsonElement a : arr(other, "bound_accounts")) {
                JsonObject acc = a.getAsJsonObject();
                if (s(acc, "platform_game_id").equals(pgId) && s(acc, "account").equals(account)) {
                    owner = other;
                }
            }
        }
        boolean paidBefore = !store.rows("pay_orders", o -> s(o, "uuid").equals(s(u, "uuid"))
                && s(o, "platform_game_id").equals(pgId) && s(o, "account").equals(account) && i(o, "status") == 1).isEmpty();
        JsonObject data = new JsonObject();
        data.addProperty("check_account", owner == null ? "0" : i(pg, "is_fast") == 0 ? "1" : "-1");
        data.addProperty("bind_user", owner != null && owner == u ? "1" : "0");
        data.addProperty("is_first", paidBefore ? "0" : "1");
        data.addProperty("vip_discount", money(limit(pg, "vip_discount", 10)));
        data.addProperty("platform_game_first_up_amount", money(limit(pg, "first_up_amount", 5000)));
        data.addProperty("platform_game_first_low_amount", money(limit(pg, "first_low_amount", 6)));
        data.addProperty("platform_game_follow_up_amount", money(limit(pg, "follow_up_amount", 5000)));
        data.addProperty("platform_game_follow_low_amount", money(limit(pg, "follow_low_amount", 1)));
        // One tier up to the highest amount, at the first-charge or the continued discount.
        JsonArray tiers = new JsonArray();
        JsonObject tier = new JsonObject();
        tier.addProperty("money", limit(pg, paidBefore ? "follow_up_amount" : "first_up_amount", 5000));
        tier.addProperty("discount", Store.d(pg, paidBefore ? "continue_discount" : "discount"));
        tiers.add(tier);
        data.add("discount", tiers);
        return Result.ok("获取成功", data);
    }

    /** The platform's account name and its ticket texts, as the recharge screens show them. */
    static void platformTickets(JsonObject o, JsonObject platform) {
        for (String k : new String[]{"platform_account", "platform_ticket", "platform_ticket_time",
                "platform_ticket_control", "platform_ticket_more"}) {
            o.addProperty(k, s(platform, k));
        }
    }
}
