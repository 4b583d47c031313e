package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Store.arr;
import static backend.Store.by;
import static backend.Store.contains;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.s;

/**
 * Stands in for the app's backend (stubs/server): messages, replies, feedback, customer service, FAQ, my games and favourites.
 */
class MineRoutes {

    /** Feedback categories as the app sends them in fk_type. */
    private static final String[] OPINION_TYPES = {"", "游戏问题", "充值问题", "BUG相关", "其他问题"};

    private final BackendServer server;
    private final Store store;

    MineRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.logged("/app.php/v3.user/getBusinessArticles", this::businessArticles);
        server.logged("/app.php/v3.user/getArticleInfo", this::articleInfo);
        server.logged("/app.php/v3.order/getOneOrder", this::oneOrder);
        server.logged("/app.php/v3.user/myNewestComment", r -> Result.ok("获取成功", r.page(replies(r, false))));
        server.logged("/app.php/v3.user/myComment", r -> Result.ok("获取成功", r.page(replies(r, true))));
        server.route("/app.php/v3.business/getBusinessType", this::businessType);
        server.logged("/app.php/v3.user/userOpinion", this::userOpinion);
        server.logged("/app.php/v3.user/myOpinionReply", this::myOpinions);
        server.logged("/app.php/v3.user/getChatLink", this::chatLink);
        server.route("/app.php/v3.article/getQuestion", this::questions);
        server.logged("/app.php/v3.user/myOrderGame", this::rechargedGames);
        server.logged("/app.php/v3.user/myReserveGame", this::reservedGames);
        server.logged("/app.php/v3.user/getMyCollection", this::collection);
    }

    // ---- messages ----

    /** The caller's trade notices, newest first. */
    private Result businessArticles(Request r) {
        String uuid = s(r.requireUser(), "uuid");
        List<JsonObject> picked = store.rows("business_articles", a -> uuid.equals(s(a, "user_id")));
        picked.sort(by("time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : picked) {
            JsonObject listing = store.find("listings", "business_id", s(a, "business_id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", i(a, "id"));
            o.addProperty("title", s(a, "title"));
            o.addProperty("content", s(a, "content"));
            o.addProperty("introduction", s(a, "content"));
            o.addProperty("type", 4);
            o.addProperty("time", l(a, "time"));
            o.addProperty("is_read", "true".equals(s(a, "read")) ? 1 : 0);
            o.addProperty("business_notice_type", i(a, "business_notice_type"));
            o.addProperty("audit_status", listing == null ? "" : s(listing, "business_status"));
            o.addProperty("business_id", i(a, "business_id"));
            rows.add(o);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    /**
     * One message, marked read for the caller. No type: a notice or activity (data = its page
     * URL); 1 a feedback reply; 2 an order notice; 4 a trade notice.
     */
    private Result articleInfo(Request r) {
        JsonObject u = r.requireUser();
        String uuid = s(u, "uuid"), id = r.p("articles_id");
        switch (r.p("type")) {
            case "": {
                JsonObject n = store.find("notices", "id", id);
                if (n == null) {
                    return Result.fail("消息不存在");
                }
                if (!contains(arr(u, "read_notices"), id)) {
                    arr(u, "read_notices").add(i(n, "id"));
                }
                return Result.ok("获取成功", r.url(s(n, "url")));
            }
            case "1": {
                JsonObject o = owned("opinions", id, uuid);
                o.addProperty("read", 1);
                return Result.ok("获取成功", s(o, "reply"));
            }
            case "2": {
                JsonObject a = owned("order_articles", id, uuid);
                a.addProperty("read", 1);
                JsonObject data = new JsonObject();
                data.addProperty("order_articles_title", s(a, "title"));
                data.addProperty("order_articles_description", s(a, "introduction"));
                data.addProperty("order_articles_create_time", l(a, "time"));
                return Result.ok("获取成功", data);
            }
            case "4": {
                JsonObject a = owned("business_articles", id, uuid);
                a.addProperty("read", true);
                JsonObject data = new JsonObject();
                data.addProperty("business_articles_title", s(a, "title"));
                data.addProperty("business_articles_create_time", l(a, "time"));
                data.addProperty("business_articles_content", s(a, "content"));
                return Result.ok("获取成功", data);
            }
            default:
                return Result.fail("消息类型错误");
        }
    }

    /** The row of list with that id when it belongs to the caller. */
    private JsonObject owned(String list, String id, String uuid) {
        JsonObject o = store.find(list, "id", id);
        if (o == null || !uuid.equals(s(o, "user_id"))) {
            throw new Result.Fail(-1, "消息不存在");
        }
        return o;
    }

    /** One of the caller's recharge orders. */
    private Result oneOrder(Request r) {
        String uuid = s(r.requireUser(), "uuid");
        JsonObject o = store.find("pay_orders", "order_id", r.p("order_id"));
        if (o == null || !uuid.equals(s(o, "uuid"))) {
            return Result.fail("订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_operate_message", s(o, "reject_message"));
        data.addProperty("game_name", s(o, "game_name"));
        data.addProperty("account", s(o, "account"));
        data.addProperty("create_time", l(o, "create_time"));
        data.addProperty("amount", s(o, "amount"));
        data.addProperty("notify_status", s(o, "notify_status"));
        data.addProperty("game_id", i(o, "game_id"));
        return Result.ok("获取成功", data);
    }

    // ---- replies to my comments ----

    /** Others' replies to the caller's comments, newest first; listing them (myComment) marks them read. */
    private List<JsonObject> replies(Request r, boolean markRead) {
        String uuid = s(r.requireUser(), "uuid");
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject c : store.rows("comments")) {
            JsonObject parent = store.find("comments", "id", s(c, "parent_id"));
            if (parent != null && uuid.equals(s(parent, "user_id")) && !uuid.equals(s(c, "user_id"))) {
                picked.add(c);
            }
        }
        picked.sort(by("time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : picked) {
            JsonObject parent = store.find("comments", "id", s(c, "parent_id"));
            JsonObject author = store.user(s(c, "user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", i(c, "id"));
            o.addProperty("comment_content", s(c, "content"));
            o.addProperty("name", s(author, "nick_name"));
            o.addProperty("header_img_url", r.url(s(author, "header_img_url")));
            o.addProperty("create_time", l(c, "time"));
            o.addProperty("comment_create_time", l(c, "time"));
            o.addProperty("main_content", s(parent, "content"));
            o.addProperty("main_content_id", i(parent, "id"));
            o.addProperty("user_level", level(author));
            o.addProperty("game_id", i(c, "game_id"));
            o.addProperty("topic_id", i(c, "topic_id"));
            rows.add(o);
        }
        if (markRead) {
            JsonArray page = r.page(rows);
            for (JsonElement e : page) {
                store.find("comments", "id", s(e.getAsJsonObject(), "id")).addProperty("read", true);
            }
        }
        return rows;
    }

    /** VIP level from growth points, as getUserInfo works it out. */
    private int level(JsonObject u) {
        JsonArray thresholds = arr(store.cfg("vip"), "thresholds");
        int growth = i(u, "growth"), level = 0;
        while (level < thresholds.size() && growth >= thresholds.get(level).getAsInt()) {
            level++;
        }
        return level;
    }

    private Result businessType(Request r) {
        JsonObject t = store.find("topics", "topic_id", r.p("topic_id"));
        if (t == null) {
            return Result.fail("专题不存在");
        }
        return Result.ok("获取成功", StartRoutes.obj("topic_type", i(t, "topic_type")));
    }

    // ---- feedback ----

    /** Stores a feedback; its text is required, its images are addresses uploaded before. */
    private Result userOpinion(Request r) {
        JsonObject u = r.requireUser();
        String text = r.p("fk_message");
        if (text.isEmpty()) {
            return Result.fail("请输入反馈信息");
        }
        int type = r.p("fk_type").matches("[1-4]") ? Integer.parseInt(r.p("fk_type")) : 0;
        if (type == 0) {
            return Result.fail("请选择反馈类型");
        }
        JsonArray images = new JsonArray();
        for (String img : r.p("fk_img").split(",")) {
            if (!img.trim().isEmpty()) {
                images.add(img.trim());
            }
        }
        if (images.size() > 5) {
            return Result.fail("最多上传5张图片");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", store.nextId("opinions", "id"));
        o.addProperty("user_id", s(u, "uuid"));
        o.addProperty("title", "意见反馈");
        o.addProperty("question", text);
        o.addProperty("opinion_type", OPINION_TYPES[type]);
        o.addProperty("ask_time", Store.now());
        o.addProperty("reply", "");
        o.addProperty("resource", r.p("fk_resource"));
        o.addProperty("game_id", r.p("fk_game_id"));
        o.add("images", images);
        store.list("opinions").add(o);
        return Result.ok("反馈成功", StartRoutes.obj("id", i(o, "id")));
    }

    /** The caller's feedback, newest first, with the reply when there is one. */
    private Result myOpinions(Request r) {
        String uuid = s(r.requireUser(), "uuid");
        List<JsonObject> picked = store.rows("opinions", o -> uuid.equals(s(o, "user_id")));
        picked.sort(by("ask_time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject op : picked) {
            boolean replied = !s(op, "reply").isEmpty();
            JsonArray images = new JsonArray();
            for (JsonElement e : arr(op, "images")) {
                images.add(r.url(e.getAsString()));
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", i(op, "id"));
            o.addProperty("title", s(op, "title"));
            o.addProperty("introduction", s(op, "question"));
            o.addProperty("content", s(op, "reply"));
            o.addProperty("opinion_type", s(op, "opinion_type"));
            o.addProperty("type", 2);
            o.addProperty("time", l(op, "reply_time"));
            o.addProperty("ask_time", l(op, "ask_time"));
            o.addProperty("is_read", i(op, "read"));
            o.addProperty("opinion_status", replied ? 1 : 0);
            o.add("opinion_img", images);
            rows.add(o);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    // ---- customer service, FAQ ----

    /** The online chat page of the caller. */
    private Result chatLink(Request r) {
        String link = s(store.cfg("service"), "chat_link");
        if (link.isEmpty()) {
            return Result.fail("在线客服暂未开放");
        }
        return Result.ok("获取成功", StartRoutes.obj("link", r.url(link) + "?uid=" + s(r.requireUser(), "uuid")));
    }

    private Result questions(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : store.rows("questions")) {
            JsonObject o = new JsonObject();
            o.addProperty("title", s(q, "title"));
            o.addProperty("content", s(q, "content"));
            rows.add(o);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    // ---- my games ----

    /** A game as the recharged/reserved lists read it; relation = release state for reservations. */
    private static JsonObject myGame(Request r, JsonObject g, String relation) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(g, "id"));
        o.addProperty("name", s(g, "name"));
        o.addProperty("features", s(g, "features"));
        o.addProperty("iconurl", r.url(s(g, "iconurl")));
        o.addProperty("bgurl", r.url(s(g, "bgurl")));
        o.addProperty("game_relation", relation);
        return o;
    }

    /** Games the caller has paid recharges for, latest payment first. */
    private Result rechargedGames(Request r) {
        String uuid = s(r.requireUser(), "uuid");
        List<JsonObject> paid = store.rows("pay_orders",
                o -> uuid.equals(s(o, "uuid")) && "game".equals(s(o, "kind")) && i(o, "status") == 1);
        paid.sort(by("pay_time").reversed());
        List<String> seen = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : paid) {
            JsonObject g = store.game(s(o, "game_id"));
            if (g != null && !seen.contains(s(g, "id"))) {
                seen.add(s(g, "id"));
                rows.add(myGame(r, g, ""));
            }
        }
        return Result.ok("获取成功", r.page(rows));
    }

    private Result reservedGames(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : arr(r.requireUser(), "reserved_games")) {
            JsonObject g = store.game(id.getAsString());
            if (g != null) {
                rows.add(myGame(r, g, i(g, "game_status") == 2 ? "未上线" : "已上线"));
            }
        }
        return Result.ok("获取成功", r.page(rows));
    }

    private Result collection(Request r) {
        JsonObject u = r.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : arr(u, "collections")) {
            JsonObject g = store.game(id.getAsString());
            if (g != null) {
                rows.add(store.gameRow(r, g, u));
            }
        }
        return Result.ok("获取成功", r.page(rows));
    }
}
