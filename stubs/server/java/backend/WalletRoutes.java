/*
 * Keeps the wallet in in-memory store tables: money_log holds ledger rows, withdrawals holds
 * refund and withdrawal requests left at status 0, and pay_orders holds orders that start unpaid.
 * Within this code, only settle() marks an order paid, and yuePay calls it right after taking the
 * price from balance first and then profit.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Store.arr;
import static backend.Store.d;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.money;
import static backend.Store.s;

/**
 * Stands in for the app's backend (stubs/server): the wallet, top-ups, game recharges, refunds, withdrawals and pay records.
 * Orders for Alipay / WeChat / SwiftPass / union QR are created unpaid and stay so: no payment service
 * notifies this stand-in. settle() is what such a notice would do: wallet payments settle at once,
 * any other order only when a test delivers the notice (src/test/java/backend/WalletState).
 */
class WalletRoutes {

    private final BackendServer server;
    private final Store store;
    private int orderSeq;

    WalletRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.logged("/app.php/v3.user/getIsPromote", r -> Result.ok("获取成功", StartRoutes.obj("is_promote", i(r.requireUser(), "is_promote"))));
        server.logged("/app.php/v3.user/getInMoney", r -> ledger(r, "in"));
        server.logged("/app.php/v3.user/getOutMoney", r -> ledger(r, "out"));
        server.logged("/app.php/v3.user/balanceTixian", this::refund);
        server.logged("/app.php/v3.user/profitTixian", this::withdraw);
        server.logged("/app.php/v3.user/isUnion", r -> Result.ok("获取成功", StartRoutes.obj("is_union", i(store.cfg("pay"), "is_union"))));
        server.logged("/app.php/v3.user/ptbPay", this::ptbPay);
        server.logged("/app.php/v3.pay/unionPay", this::unionPay);
        server.logged("/app.php/v3.pay/yuePay", this::yuePay);
        server.logged("/app.php/v3.pay/getUnionNativePayOrderInfo", this::orderInfo);
        server.logged("/app.php/v3.coupon/myPayCouponCount", r -> Result.ok("获取成功", usableCoupons(r).size()));
        server.logged("/app.php/v3.coupon/myPayCouponList", this::couponList);
        server.logged("/app.php/v3.order/getOrderList", this::orderList);
    }

    // ---- ledger ----

    static void log(Store store, JsonObject u, String dir, String message, double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", s(u, "uuid"));
        o.addProperty("dir", dir);
        o.addProperty("message", message);
        o.addProperty("money", money(amount));
        o.addProperty("time", Store.now());
        store.list("money_log").add(o);
    }

    /** Income ("in") or expense ("out") rows of the caller, newest first, page p. */
    private Result ledger(Request r, String dir) {
        String uuid = s(r.requireUser(), "uuid");
        List<JsonObject> rows = store.rows("money_log", o -> uuid.equals(s(o, "uuid")) && dir.equals(s(o, "dir")));
        rows.sort(Store.by("time").reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            JsonObject row = new JsonObject();
            row.addProperty("message", s(o, "message"));
            row.addProperty("money", s(o, "money"));
            row.addProperty("time", l(o, "time"));
            out.add(row);
        }
        return Result.ok("获取成功", r.page(out));
    }

    // ---- refund / withdrawal requests (held for review) ----

    /** Whole yuan >= min, or a Fail. */
    private static int amount(Request r, int min, String tooSmall) {
        int m;
        try {
            m = Integer.parseInt(r.p("money"));
        } catch (NumberFormatException e) {
            throw new Result.Fail(-1, "金额格式错误");
        }
        if (m < min) {
            throw new Result.Fail(-1, tooSmall);
        }
        if (r.p("real_name").isEmpty() || r.p("account").isEmpty()) {
            throw new Result.Fail(-1, "请填写真实姓名和账号");
        }
        if (!r.p("type").equals("1") && !r.p("type").equals("2")) {
            throw new Result.Fail(-1, "请选择一种支付方式");
        }
        return m;
    }

    private JsonObject request(Request r, JsonObject u, String kind, int m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", store.nextId("withdrawals", "id"));
        o.addProperty("uuid", s(u, "uuid"));
        o.addProperty("kind", kind);
        o.addProperty("money", m);
        o.addProperty("type", r.p("type"));
        o.addProperty("account", r.p("account"));
        o.addProperty("real_name", r.p("real_name"));
        o.addProperty("message", r.p("message"));
        o.addProperty("status", 0);
        o.addProperty("time", Store.now());
        store.list("withdrawals").add(o);
        return o;
    }

    /** Refund of recharged balance: at most the balance and its refundable part; held until reviewed. */
    private Result refund(Request r) {
        JsonObject u = r.requireUser();
        int m = amount(r, 1, "退款金额必须大于1元");
        if (r.p("message").isEmpty()) {
            return Result.fail("请输入退款原因");
        }
        if (!"0".equals(s(u, "balance_status"))) {
            return Result.fail("暂不支持退款");
        }
        if (m > d(u, "balance") || m > d(u, "pay_balance")) {
            return Result.fail("可退款余额不足");
        }
        u.addProperty("balance", money(d(u, "balance") - m));
        u.addProperty("pay_balance", money(d(u, "pay_balance") - m));
        log(store, u, "out", "余额退款(审核中)", m);
        return Result.ok("申请成功,等待审核", request(r, u, "refund", m));
    }

    /** Withdrawal of invite income: at least 10, at most the profit; held until reviewed. */
    private Result withdraw(Request r) {
        JsonObject u = r.requireUser();
        int m = amount(r, 10, "提现金额必须大于10元");
        if (m > d(u, "profit")) {
            return Result.fail("可提现余额不足");
        }
        u.addProperty("profit", money(d(u, "profit") - m));
        log(store, u, "out", "收益提现(审核中)", m);
        return Result.ok("申请成功,等待审核", request(r, u, "profit", m));
    }

    // ---- orders ----

    private JsonObject newOrder(JsonObject u, String kind, String payType, double amount, double price) {
        JsonObject o = new JsonObject();
        o.addProperty("order_id", String.format("%d%04d", Store.now(), ++orderSeq % 10000));
        o.addProperty("uuid", s(u, "uuid"));
        o.addProperty("kind", kind);
        o.addProperty("pay_type", payType);
        o.addProperty("amount", money(amount));
        o.addProperty("price", money(price));
        o.addProperty("status", 0);
        o.addProperty("create_time", Store.now());
        store.list("pay_orders").add(o);
        return o;
    }

    /** The answer that hands an unpaid order to its payment channel. */
    private static Result handOff(Request r, JsonObject order, String channel) {
        String id = s(order, "order_id");
        String price = s(order, "price");
        JsonObject data = new JsonObject();
        switch (channel) {
            case "alipay":
                // the Alipay app-pay order string (unsigned: no merchant key here)
                return Result.ok("下单成功", "app_id=" + s(r.store.cfg("pay"), "alipay_app_id")
                        + "&method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\"" + id
                        + "\",\"total_amount\":\"" + price + "\",\"subject\":\"" + s(order, "subject") + "\"}");
            case "wechat":
                data.addProperty("appid", s(r.store.cfg("pay"), "wechat_app_id"));
                data.addProperty("partnerid", s(r.store.cfg("pay"), "wechat_partner_id"));
                // WeChat Pay issues the prepayid from its own unified order call; here it is built
                // locally from the order id, and WeChat is never contacted.
                data.addProperty("prepayid", "wx" + id);
                data.addProperty("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
                data.addProperty("timestamp", String.valueOf(Store.now()));
                data.addProperty("package", "Sign=WXPay");
                // WeChat Pay's app payment expects a sign computed with the merchant key; this
                // stub sends an empty one.
                data.addProperty("sign", "");
                data.addProperty("order_id", id);
                break;
            case "swiftpass":
                data.addProperty("token_id", "wft" + id);
                data.addProperty("order_id", id);
                break;
            case "wx_native":
                data.addProperty("codeUrl", r.url("/pay/qr/" + id));
                data.addProperty("orderNumber", id);
                data.addProperty("money", price);
                break;
            default: // union QR
                data.addProperty("code_url", r.url("/pay/qr/" + id));
                data.addProperty("order_id", id);
                data.addProperty("pay_amount", d(order, "price"));
                break;
        }
        return Result.ok("下单成功", data);
    }

    /** Platform-balance top-up: type 1 Alipay, 2 WeChat app, 4 WeChat QR, 5 union QR. */
    private Result ptbPay(Request r) {
        JsonObject u = r.requireUser();
        double m = num(r, "money");
        if (m <= 0 || m > 50000) {
            return Result.fail("充值金额错误");
        }
        String[] channels = {"", "alipay", "wechat", "", "wx_native", "union"};
        int t = (int) num(r, "pay_type");
        if (t < 1 || t > 5 || channels[t].isEmpty()) {
            return Result.fail("请选择一种支付方式");
        }
        JsonObject order = newOrder(u, "ptb", r.p("pay_type"), m, m);
        order.addProperty("subject", "平台币充值");
        return handOff(r, order, channels[t]);
    }

    private static double num(Request r, String key) {
        try {
            return Double.parseDouble(r.p(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The platform game a recharge is for (game_id = platform_game_id), checked with amount and coupon. */
    private JsonObject gameOrder(Request r, JsonObject u, String payType) {
        JsonObject pg = store.find("platform_games", "platform_game_id", r.p("game_id"));
        if (pg == null) {
            throw new Result.Fail(-1, "游戏不存在");
        }
        if (r.p("account").isEmpty()) {
            throw new Result.Fail(-1, "请输入游戏账号");
        }
        double amount = num(r, "pay_amount");
        double price;
        try {
            price = Double.parseDouble(r.p("real_pay_amount").replace("元", "").trim());
        } catch (NumberFormatException e) {
            throw new Result.Fail(-1, "实付金额错误");
        }
        if (amount <= 0 || price <= 0 || price > amount) {
            throw new Result.Fail(-1, "实付金额错误");
        }
        JsonObject coupon = null;
        if (!r.p("coupon_id").isEmpty() && !r.p("coupon_id").equals("0")) {
            coupon = owned(u, r.p("coupon_id"));
            JsonObject c = store.find("coupons", "coupon_id", r.p("coupon_id"));
            if (coupon == null || !usable(c, coupon, pg, amount)) {
                throw new Result.Fail(-1, "优惠券不可用");
            }
        }
        JsonObject g = store.game(s(pg, "game_id"));
        JsonObject p = store.find("platforms", "platform_id", s(pg, "platform_id"));
        JsonObject o = newOrder(u, "game", payType, amount, price);
        o.addProperty("subject", s(pg, "platform_game_name"));
        o.addProperty("platform_game_id", s(pg, "platform_game_id"));
        o.addProperty("game_id", s(pg, "game_id"));
        o.addProperty("game_name", s(pg, "platform_game_name"));
        o.addProperty("game_icon", s(g, "iconurl"));
        o.addProperty("platform_name", s(p, "platform_name"));
        o.addProperty("platform_icon", s(p, "platform_icon"));
        o.addProperty("agent_type", s(pg, "is_fast"));
        o.addProperty("coupon_id", coupon == null ? "0" : r.p("coupon_id"));
        for (String k : new String[]{"account", "password", "server_name", "role_name", "message"}) {
            o.addProperty(k, r.p(k));
        }
        return o;
    }

    /** Game recharge through Alipay (1), WeChat via SwiftPass (2) or union QR (3). */
    private Result unionPay(Request r) {
        JsonObject u = r.requireUser();
        String type = r.p("pay_type");
        String channel = type.equals("1") ? "alipay" : type.equals("2") ? "swiftpass" : type.equals("3") ? "union" : "";
        if (channel.isEmpty()) {
            return Result.fail("请选择一种支付方式");
        }
        return handOff(r, gameOrder(r, u, type), channel);
    }

    /** Game recharge paid from the wallet: balance first, then profit. */
    private Result yuePay(Request r) {
        JsonObject u = r.requireUser();
        JsonObject o = gameOrder(r, u, "3");
        double price = d(o, "price");
        double balance = d(u, "balance"), profit = d(u, "profit");
        if (balance + profit < price) {
            store.list("pay_orders").remove(o);
            return Result.fail("余额不足");
        }
        double fromBalance = Math.min(balance, price);
        u.addProperty("balance", money(balance - fromBalance));
        u.addProperty("pay_balance", money(Math.min(d(u, "pay_balance"), balance - fromBalance)));
        u.addProperty("profit", money(profit - (price - fromBalance)));
        log(store, u, "out", "游戏充值-" + s(o, "game_name"), price);
        settle(store, o);
        return Result.ok("支付成功", StartRoutes.obj("order_id", s(o, "order_id")));
    }

    /**
     * What a payment service's notice does to a paid order: a top-up credits the wallet, a game
     * recharge becomes a pay record waiting for delivery and uses up its coupon.
     */
    static void settle(Store store, JsonObject order) {
        if (i(order, "status") == 1) {
            return;
        }
        JsonObject u = store.user(s(order, "uuid"));
        order.addProperty("status", 1);
        order.addProperty("pay_time", Store.now());
        if (s(order, "kind").equals("ptb")) {
            double m = d(order, "amount");
            u.addProperty("balance", money(d(u, "balance") + m));
            u.addProperty("pay_balance", money(d(u, "pay_balance") + m));
            log(store, u, "in", "平台币充值", m);
        } else {
            order.addProperty("notify_status", "未发货");
            JsonObject c = owned(u, s(order, "coupon_id"));
            if (c != null) {
                c.addProperty("status", 1);
            }
        }
    }

    /** Poll of an order's state (QR dialogs, return from a payment app). */
    private Result orderInfo(Request r) {
        JsonObject u = r.requireUser();
        JsonObject o = store.find("pay_orders", "order_id", r.p("id"));
        boolean paid;
        double price;
        if (o != null && s(o, "uuid").equals(s(u, "uuid"))) {
            paid = i(o, "status") == 1;
            price = d(o, "price");
        } else {
            // a trade order (TradeRoutes' business_orders)
            o = store.find("business_orders", "business_order_number", r.p("id"));
            if (o == null || !s(o, "buyer_id").equals(s(u, "uuid"))) {
                return Result.fail("订单不存在");
            }
            paid = i(o, "pay_status") == 1;
            price = d(o, "business_order_pay_amount") * i(o, "business_order_num");
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_id", r.p("id"));
        data.addProperty("total_fee", String.valueOf(Math.round(price * 100)));
        return Result.ok(paid ? "支付成功" : "订单未支付", data);
    }

    // ---- coupons at checkout ----

    /** The caller's unused copy of a claimed coupon ({coupon_id, get_time, status 0 unused / 1 used}), null when none. */
    static JsonObject owned(JsonObject u, String couponId) {
        for (int k = 0; u != null && k < Store.claimedCoupons(u).size(); k++) {
            JsonObject c = Store.claimedCoupons(u).get(k).getAsJsonObject();
            if (s(c, "coupon_id").equals(couponId) && i(c, "status") == 0) {
                return c;
            }
        }
        return null;
    }

    /** Coupon c (claimed as mine) fits a recharge of amount for platform game pg (null = any) now. */
    private static boolean usable(JsonObject c, JsonObject mine, JsonObject pg, double amount) {
        if (c == null) {
            return false;
        }
        long now = Store.now();
        long end = i(c, "coupon_time_type") == 1 ? l(mine, "get_time") + 86400L * i(c, "coupon_time_day") : l(c, "end_time");
        boolean game = pg == null || (s(c, "game_id").equals(s(pg, "game_id"))
                && (s(c, "platform_id").isEmpty() || s(c, "platform_id").equals(s(pg, "platform_id"))));
        return game && now >= l(c, "start_time") && now <= end && (amount <= 0 || i(c, "man") <= amount);
    }

    private List<JsonObject> usableCoupons(Request r) {
        JsonObject u = r.requireUser();
        JsonObject pg = r.has("game_id") ? store.find("platform_games", "platform_game_id", r.p("game_id")) : null;
        double amount = num(r, "mianzhi");
        List<JsonObject> out = new ArrayList<>();
        if (r.has("game_id") && pg == null) {
            return out;
        }
        for (int k = 0; k < Store.claimedCoupons(u).size(); k++) {
            JsonObject mine = Store.claimedCoupons(u).get(k).getAsJsonObject();
            JsonObject c = store.find("coupons", "coupon_id", s(mine, "coupon_id"));
            if (i(mine, "status") == 0 && usable(c, mine, pg, amount)) {
                JsonObject g = store.game(s(c, "game_id"));
                JsonObject p = store.find("platforms", "platform_id", s(c, "platform_id"));
                JsonObject o = new JsonObject();
                for (String key : new String[]{"coupon_id", "man", "jian", "start_time", "end_time", "coupon_time_type", "coupon_time_day"}) {
                    o.addProperty(key, i(c, key));
                }
                o.addProperty("coupon_name", s(c, "coupon_name"));
                o.addProperty("is_shouxu", s(c, "is_shouxu"));
                o.addProperty("game_name", s(g, "name"));
                o.addProperty("platform_name", s(p, "platform_name"));
                o.addProperty("isCollect", 1);
                out.add(o);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> i(o, "jian")).reversed());
        return out;
    }

    private Result couponList(Request r) {
        JsonArray page = r.page(usableCoupons(r));
        return page.size() == 0 ? Result.fail("暂无可用优惠券") : Result.ok("获取成功", page);
    }

    // ---- pay records ----

    /** The caller's paid game recharges, newest first, page p. */
    private Result orderList(Request r) {
        String uuid = s(r.requireUser(), "uuid");
        List<JsonObject> rows = store.rows("pay_orders",
                o -> uuid.equals(s(o, "uuid")) && s(o, "kind").equals("game") && i(o, "status") == 1);
        rows.sort(Store.by("pay_time").reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            JsonObject pg = store.find("platform_games", "platform_game_id", s(o, "platform_game_id"));
            JsonObject row = new JsonObject();
            row.addProperty("order_number", s(o, "order_id"));
            row.addProperty("pay_account", s(o, "account"));
            row.addProperty("account", s(o, "account"));
            row.addProperty("game_name", s(o, "game_name"));
            row.addProperty("game_icon", r.url(s(o, "game_icon")));
            row.addProperty("order_amount", s(o, "amount"));
            row.addProperty("pay_time", String.valueOf(l(o, "pay_time")));
            row.addProperty("pay_status", "已支付");
            row.addProperty("notify_status", s(o, "notify_status"));
            row.addProperty("message", s(o, "reject_message"));
            row.addProperty("order_message", s(o, "message"));
            row.addProperty("order_game_id", s(o, "game_id"));
            row.addProperty("platform_game_id", s(o, "platform_game_id"));
            row.addProperty("platform_game_status", pg == null ? "1" : String.valueOf(i(pg, "status")));
            row.addProperty("platform_name", s(o, "platform_name"));
            row.addProperty("platform_icon", r.url(s(o, "platform_icon")));
            GameRoutes.platformTickets(row, store.find("platforms", "platform_id", s(pg, "platform_id")));
            row.addProperty("agent_type", s(o, "agent_type"));
            row.addProperty("account_password", s(o, "password"));
            row.addProperty("account_server_name", s(o, "server_name"));
            row.addProperty("account_role_name", s(o, "role_name"));
            out.add(row);
        }
        return Result.ok("获取成功", r.page(out));
    }
}
