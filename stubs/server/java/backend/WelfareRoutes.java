package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static backend.Store.arr;
import static backend.Store.d;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.money;
import static backend.Store.s;

/**
 * Stands in for the app's backend (stubs/server): the welfare tab, points, coupons, gift codes, invitations, VIP and surveys.
 */
class WelfareRoutes {

    private final BackendServer server;
    private final Store store;

    WelfareRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.logged("/app.php/v3.coupon/receivePointCoupon", this::receivePointCoupon);
        server.logged("/app.php/v3.coupon/myCouponList", this::myCoupons);
        server.logged("/app.php/v3.gift/getGiftRecordList", this::giftRecords);
        server.logged("/app.php/v3.user/pointRecord", this::pointRecords);
        server.logged("/app.php/v3.user/getInviteInfo", this::inviteInfo);
        server.logged("/app.php/v3.user/getInviteInfoList", this::inviteList);
        server.logged("/app.php/v3.user/getAskPaper", this::askPaper);
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** Adds a line to the caller's coin ledger (num signed). */
    static void pointRecord(JsonObject u, String type, int num) {
        JsonObject rec = new JsonObject();
        rec.addProperty("point_record_type", type);
        rec.addProperty("point_record_num", String.valueOf(num));
        rec.addProperty("point_record_last_time", String.valueOf(Store.now()));
        arr(u, "point_records").add(rec);
    }

    // ---- coupons ----

    /** Buys coupon_num copies of a points coupon: within stock, the per-account limit and the caller's coins. */
    private Result receivePointCoupon(Request r) {
        JsonObject u = r.requireUser();
        JsonObject c = store.find("coupons", "coupon_id", r.p("coupon_id"));
        if (c == null || i(c, "point_price") <= 0) {
            return Result.fail("优惠券不存在");
        }
        int n;
        try {
            n = Integer.parseInt(r.p("coupon_num"));
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1) {
            return Result.fail("兑换数量错误");
        }
        long now = Store.now();
        if (now < l(c, "start_time") || now > l(c, "end_time")) {
            return Result.fail("不在兑换时间内");
        }
        int mine = 0;
        for (JsonElement e : Store.claimedCoupons(u)) {
            if (s(e.getAsJsonObject(), "coupon_id").equals(s(c, "coupon_id"))) {
                mine++;
            }
        }
        if (mine + n > i(c, "draw_num")) {
            return Result.fail("每人限兑换" + i(c, "draw_num") + "次");
        }
        if (i(c, "num") < n) {
            return Result.fail("库存不足");
        }
        int cost = i(c, "point_price") * n;
        if (i(u, "point") < cost) {
            return Result.fail("积分不足");
        }
        u.addProperty("point", i(u, "point") - cost);
        c.addProperty("num", i(c, "num") - n);
        for (int k = 0; k < n; k++) {
            JsonObject got = new JsonObject();
            got.add("coupon_id", c.get("coupon_id"));
            got.addProperty("get_time", now);
            got.addProperty("status", 0);
            Store.claimedCoupons(u).add(got);
        }
        pointRecord(u, "兑换" + s(c, "coupon_name"), -cost);
        return Result.ok("兑换成功", null);
    }

    /** The caller's coupons: type 1 usable, 2 used, 3 expired (unused past their end); page p. */
    private Result myCoupons(Request r) {
        JsonObject u = r.requireUser();
        String type = r.p("type");
        long now = Store.now();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Store.claimedCoupons(u)) {
            JsonObject mine = e.getAsJsonObject();
            JsonObject c = store.find("coupons", "coupon_id", s(mine, "coupon_id"));
            if (c == null) {
                continue;
            }
            boolean timed = i(c, "coupon_time_type") == 1;
            long start = timed ? l(mine, "get_time") : l(c, "start_time");
            long end = timed ? l(mine, "get_time") + 86400L * i(c, "coupon_time_day") : l(c, "end_time");
            boolean used = i(mine, "status") == 1;
            String state = used ? "2" : now > end ? "3" : "1";
            if (!state.equals(type)) {
                continue;
            }
            JsonObject g = store.game(s(c, "game_id"));
            JsonObject p = store.find("platforms", "platform_id", s(c, "platform_id"));
            JsonObject o = new JsonObject();
            o.addProperty("coupon_id", i(c, "coupon_id"));
            o.addProperty("man", i(c, "man"));
            o.addProperty("jian", i(c, "jian"));
            o.addProperty("coupon_name", s(c, "coupon_name"));
            o.addProperty("is_shouxu", s(c, "is_shouxu"));
            o.addProperty("platform_name", s(p, "platform_name"));
            o.addProperty("game_name", s(g, "name"));
            o.addProperty("start_time", start);
            o.addProperty("end_time", end);
            o.addProperty("isCollect", 1);
            rows.add(0, o);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    // ---- gift codes ----

    /** Gift codes the caller claimed: type "1" those past their stop time, else the usable ones; page p. */
    private Result giftRecords(Request r) {
        String uuid = s(r.requireUser(), "uuid");
        boolean expired = r.p("type").equals("1");
        long now = Store.now();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject gift : store.rows("gifts")) {
            JsonElement claimed = gift.get("claimed");
            if (claimed == null || !claimed.isJsonObject() || !claimed.getAsJsonObject().has(uuid)
                    || (l(gift, "stop_time") < now) != expired) {
                continue;
            }
            JsonObject g = store.game(s(gift, "game_id"));
            JsonObject o = new JsonObject();
            o.addProperty("gift_id", i(gift, "gift_id"));
            o.addProperty("giftbag_name", s(gift, "giftbag_name"));
            o.addProperty("game_name", s(g, "name"));
            o.addProperty("icon", r.url(s(g, "iconurl")));
            o.addProperty("jieshao", s(gift, "jieshao"));
            o.addProperty("num", String.valueOf(arr(gift, "codes").size() - claimed.getAsJsonObject().size()));
            o.addProperty("start_time", String.valueOf(l(gift, "start_time")));
            o.addProperty("end_time", String.valueOf(l(gift, "stop_time")));
            o.addProperty("jihuoma", s(claimed.getAsJsonObject(), uuid));
            o.addProperty("isCollect", 1);
            rows.add(o);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    // ---- coins ----

    /** The caller's coin balance and ledger, newest first; page p. */
    private Result pointRecords(Request r) {
        JsonObject u = r.requireUser();
        List<JsonObject> recs = new ArrayList<>();
        for (JsonElement e : arr(u, "point_records")) {
            recs.add(e.getAsJsonObject());
        }
        recs.sort(Store.by("point_record_last_time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : recs) {
            int num = i(rec, "point_record_num");
            JsonObject o = new JsonObject();
            o.addProperty("point_record_user_id", i(u, "uuid"));
            o.addProperty("point_record_last_time", time(l(rec, "point_record_last_time")));
            o.addProperty("point_record_times", 1);
            o.addProperty("point_record_type", s(rec, "point_record_type"));
            o.addProperty("point_record_num", (num > 0 ? "+" : "") + num);
            o.addProperty("user_name", s(u, "nick_name"));
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_point", i(u, "point"));
        data.add("list", r.page(rows));
        return Result.ok("获取成功", data);
    }

    // ---- invitations ----

    /** Accounts registered through uuid's share link. */
    private List<JsonObject> invitees(String uuid) {
        return store.rows("users", u -> uuid.equals(s(u, "promote_user_id")));
    }

    /** What an invitee has paid for game recharges. */
    private double paid(JsonObject invitee) {
        double sum = 0;
        for (JsonObject o : store.rows("pay_orders", o -> s(o, "uuid").equals(s(invitee, "uuid")) && i(o, "status") == 1)) {
            sum += d(o, "price");
        }
        return sum;
    }

    /** Level 1 = invited by the caller, level 2 = invited by those; income = their paid recharges x the level's rate. */
    private List<JsonObject> inviteRows(JsonObject u) {
        JsonObject invite = store.cfg("invite");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject one : invitees(s(u, "uuid"))) {
            rows.add(inviteRow(one, 1, paid(one) * d(invite, "share_parent_profit")));
            for (JsonObject two : invitees(s(one, "uuid"))) {
                rows.add(inviteRow(two, 2, paid(two) * d(invite, "share_super_profit")));
            }
        }
        return rows;
    }

    private static JsonObject inviteRow(JsonObject invitee, int level, double money) {
        String acc = s(invitee, "account");
        JsonObject o = new JsonObject();
        o.addProperty("account", acc.length() > 7 ? acc.substring(0, 3) + "****" + acc.substring(7) : acc);
        o.addProperty("user_level", level == 1 ? "一级" : "二级");
        o.addProperty("money", money(money));
        o.addProperty("level", level);
        return o;
    }

    private Result inviteInfo(Request r) {
        int[] count = new int[3];
        double[] sum = new double[3];
        for (JsonObject o : inviteRows(r.requireUser())) {
            count[i(o, "level")]++;
            sum[i(o, "level")] += d(o, "money");
        }
        JsonObject data = new JsonObject();
        data.addProperty("level_one_count", count[1]);
        data.addProperty("level_two_count", count[2]);
        data.addProperty("level_one_money", money(sum[1]));
        data.addProperty("level_two_money", money(sum[2]));
        return Result.ok("获取成功", data);
    }

    private Result inviteList(Request r) {
        List<JsonObject> rows = inviteRows(r.requireUser());
        rows.forEach(o -> o.remove("level"));
        return Result.ok("获取成功", r.page(rows));
    }

    // ---- survey ----

    /** The current survey's address, unless the caller has answered it already. */
    private Result askPaper(Request r) {
        JsonObject u = r.requireUser();
        JsonObject survey = store.cfg("survey");
        if (s(survey, "url").isEmpty()) {
            return Result.fail("暂无问卷调查");
        }
        if (Store.contains(arr(u, "surveys_done"), s(survey, "id"))) {
            return Result.fail("已经参与过本次调查");
        }
        return Result.ok("获取成功", new JsonPrimitive(r.url(s(survey, "url")) + "?id=" + s(survey, "id") + "&user_uuid=" + s(u, "uuid")));
    }
}
