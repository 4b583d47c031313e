package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static backend.Store.arr;
import static backend.Store.by;
import static backend.Store.d;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.money;
import static backend.Store.s;

/**
 * Stands in for the app's backend (stubs/server): account and prop trading - listings, the
 * buyer's order and payment (balance pays at once; Alipay/WeChat/union hand-offs leave the order
 * unpaid), order lists of buyer and seller, and selling an account (apply, edit, my goods). The
 * payout account (settle_account) is AccountRoutes'; bound game accounts are users' bound_accounts.
 * Listing business_status: 0 pending review, 1 on sale (sold out when stock is 0), 2 taken off,
 * 3 rejected. Order pay_status: 0 unpaid, 1 paid, 4 cancelled, -1 refunded; notify_status 1 =
 * delivered. Paths in listings are relative to the server root (img_url).
 */
class TradeRoutes {

    private final BackendServer server;
    private final Store store;

    TradeRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("/app.php/v3.business/getBusinessListByIdType", this::listings);
        server.route("/app.php/v3.business/getBusinessGameList", this::listingGames);
        server.route("/app.php/v3.business/getBusinessInfo", this::listingInfo);
        server.route("/app.php/v3.game/businessRule", r -> Result.ok("获取成功", r.url(s(store.cfg("trade"), "rule_url"))));
        server.logged("/app.php/v3.user/BusinessPayAccount", this::orderPreview);
        server.logged("/app.php/v3.user/BusinessPay", this::pay);
        server.logged("/app.php/v3.user/businessOrderPay", this::payAgain);
        server.logged("/app.php/v3.user/businessOrderList", r -> orders(r, "buyer_id"));
        server.logged("/app.php/v3.user/businessSellOrderList", r -> orders(r, "seller_id"));
        // selling an account
        server.logged("/app.php/v3.user/getBusinessGame", this::sellableGames);
        server.logged("/app.php/v3.user/getBusinessPlatform", this::sellablePlatforms);
        server.logged("/app.php/v3.pay/getBindAccounts", this::bindAccounts);
        server.logged("/app.php/v3.user/getMyBusinessAccountAmount", this::accountAmount);
        server.logged("/app.php/v3.user/businessAccountApply", this::apply);
        server.logged("/app.php/v3.user/getBusinessInfo", this::myListing);
        server.logged("/app.php/v3.user/editBusinessAccount", this::edit);
        server.logged("/app.php/v3.user/myBusinessList", this::myListings);
    }

    // ---- listings ----

    private static boolean onSale(JsonObject b) {
        return i(b, "business_status") == 1 && i(b, "business_store_num") > 0;
    }

    private JsonObject listing(String id) {
        JsonObject b = store.find("listings", "business_id", id);
        if (b == null) {
            throw new Result.Fail(-1, "商品不存在");
        }
        return b;
    }

    private static String rel(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /** A listing as the screens read it; icon and thumbs relative to img_url. */
    private JsonObject listingRow(Request r, JsonObject b) {
        JsonObject g = store.game(s(b, "game_id"));
        JsonObject p = store.find("platforms", "platform_id", s(b, "platform_id"));
        JsonObject seller = store.user(s(b, "user_id"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"business_id", "business_store_num", "business_type", "business_status",
                "business_sale_num", "business_parent_type", "business_is_feature", "business_online_end_time",
                "prop_business_level", "prop_currency_num", "prop_mix_buy_num"}) {
            o.addProperty(k, i(b, k));
        }
        for (String k : new String[]{"business_name", "business_price", "business_discount_price", "business_thumb_image",
                "business_desc", "business_content", "business_create_time", "business_update_time", "business_tips",
                "business_serve", "business_system", "business_sale_start_time", "business_sale_end_time",
                "account_name", "account_role", "account_used_money", "prop_send_time", "prop_use_style", "prop_currency_type"}) {
            o.addProperty(k, s(b, k));
        }
        o.addProperty("business_game_id", i(b, "game_id"));
        o.addProperty("business_operation_id", i(b, "platform_id"));
        o.addProperty("business_user_id", i(b, "user_id"));
        o.addProperty("business_game_name", s(g, "name"));
        o.addProperty("game_name", s(g, "name"));
        o.addProperty("business_game_icon", rel(s(g, "iconurl")));
        o.addProperty("member_real_name", s(seller, "nick_name"));
        o.addProperty("platform_name", s(p, "platform_name"));
        o.addProperty("business_platform_name", s(p, "platform_name"));
        o.addProperty("business_platform_icon", rel(s(p, "platform_icon")));
        o.addProperty("account_platform_id", i(b, "platform_id"));
        o.addProperty("img_url", r.url("/"));
        return o;
    }

    /** On-sale listings of business_type (1 accounts, 2 props), optionally of one game. */
    private Result listings(Request r) {
        String type = r.p("business_type"), game = r.p("game_id");
        List<JsonObject> picked = store.rows("listings", b -> onSale(b) && s(b, "business_parent_type").equals(type)
                && (game.isEmpty() || s(b, "game_id").equals(game)));
        picked.sort(by("business_update_time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : picked) {
            rows.add(listingRow(r, b));
        }
        return Result.ok("获取成功", r.page(rows));
    }

    /** Games with listings of type on sale, with their count; game_name filters by name. */
    private Result listingGames(Request r) {
        String type = r.p("type"), name = r.p("game_name");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject b : store.rows("listings", b -> onSale(b) && s(b, "business_parent_type").equals(type))) {
            counts.merge(s(b, "game_id"), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject g = store.game(e.getKey());
            if (g == null || !s(g, "name").contains(name)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("business_game_id", i(g, "id"));
            o.addProperty("business_game_name", s(g, "name"));
            o.addProperty("business_game_icon", rel(s(g, "iconurl")));
            o.addProperty("game_icon", r.url(s(g, "iconurl")));
            o.addProperty("business_num", e.getValue());
            o.addProperty("img_url", r.url("/"));
            out.add(o);
        }
        return Result.ok("获取成功", out);
    }

    private Result listingInfo(Request r) {
        JsonObject b = listing(r.p("business_id"));
        if (i(b, "business_status") != 1) {
            return Result.fail("商品已下架");
        }
        return Result.ok("获取成功", listingRow(r, b));
    }

    // ---- buying ----

    private static int num(Request r) {
        try {
            return Integer.parseInt(r.p("num"));
        } catch (NumberFormatException e) {
            throw new Result.Fail(-1, "购买数量有误");
        }
    }

    /** Fails unless user may buy num of b now. */
    private static void checkBuy(JsonObject user, JsonObject b, int num) {
        if (i(b, "business_status") != 1) {
            throw new Result.Fail(-1, "商品已下架");
        }
        if (s(b, "user_id").equals(s(user, "uuid"))) {
            throw new Result.Fail(-1, "不能购买自己发布的商品");
        }
        if (i(b, "business_store_num") < num) {
            throw new Result.Fail(-1, "商品库存不足");
        }
        if (num < Math.max(1, i(b, "prop_mix_buy_num"))) {
            throw new Result.Fail(-1, "最少购买" + Math.max(1, i(b, "prop_mix_buy_num")) + "件");
        }
    }

    /** Stock check before the order: the listing plus what the buyer must fill in. */
    private Result orderPreview(Request r) {
        JsonObject b = listing(r.p("business_id"));
        checkBuy(r.requireUser(), b, num(r));
        JsonObject o = listingRow(r, b);
        o.add("business_need", arr(b, "business_need").deepCopy());
        o.add("business_select", arr(b, "business_select").deepCopy());
        return Result.ok("库存充足", o);
    }

    private JsonObject newOrder(JsonObject user, JsonObject b, int num, String payType) {
        long now = Store.now();
        int id = store.nextId("business_orders", "business_order_id");
        JsonObject o = new JsonObject();
        o.addProperty("business_order_id", id);
        o.addProperty("business_order_number", "BO" + now + String.format("%04d", id));
        o.addProperty("business_id", i(b, "business_id"));
        o.addProperty("buyer_id", s(user, "uuid"));
        o.addProperty("seller_id", s(b, "user_id"));
        o.addProperty("business_order_name", s(b, "business_name"));
        o.addProperty("business_order_num", num);
        o.addProperty("business_order_pay_amount", s(b, "business_discount_price"));
        o.addProperty("pay_type", payType);
        o.addProperty("pay_status", 0);
        o.addProperty("notify_status", 0);
        o.addProperty("create_time", now);
        store.list("business_orders").add(o);
        return o;
    }

    /** Balance payment: deducts the buyer's balance, takes the stock, marks the order paid. */
    private void payFromBalance(JsonObject user, JsonObject order, JsonObject b) {
        int num = i(order, "business_order_num");
        checkBuy(user, b, num);
        BigDecimal total = new BigDecimal(s(order, "business_order_pay_amount")).multiply(BigDecimal.valueOf(num));
        BigDecimal balance = new BigDecimal(money(d(user, "balance")));
        if (balance.compareTo(total) < 0) {
            throw new Result.Fail(-1, "余额不足");
        }
        user.addProperty("balance", money(balance.subtract(total).doubleValue()));
        b.addProperty("business_store_num", i(b, "business_store_num") - num);
        b.addProperty("business_sale_num", i(b, "business_sale_num") + num);
        order.addProperty("pay_type", "3");
        order.addProperty("pay_status", 1);
        order.addProperty("pay_time", Store.now());
    }

    /** Hand-off to a payment app: the order stays unpaid (nothing here can complete it). */
    private Result handOff(Request r, JsonObject order, String payType) {
        String number = s(order, "business_order_number");
        String amount = money(d(order, "business_order_pay_amount") * i(order, "business_order_num"));
        switch (payType) {
            case "1":
                return Result.ok("下单成功", "out_trade_no=" + number + "&total_amount=" + amount
                        + "&subject=" + s(order, "business_order_name") + "&sign=stand-in-unsigned");
            case "2": {
                JsonObject o = new JsonObject();
                o.addProperty("appid", s(store.cfg("pay"), "wechat_app_id"));
                o.addProperty("partnerid", "stand-in");
                o.addProperty("prepayid", "prepay-" + number);
                o.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                o.addProperty("timestamp", String.valueOf(Store.now()));
                o.addProperty("package", "Sign=WXPay");
                o.addProperty("sign", "stand-in-unsigned");
                return Result.ok("下单成功", o);
            }
            case "4": {
                JsonObject o = new JsonObject();
                o.addProperty("code_url", r.url("/pay/qr/" + number));
                o.addProperty("order_id", number);
                o.addProperty("pay_amount", new BigDecimal(amount).movePointRight(2).intValue());
                return Result.ok("下单成功", o);
            }
            default:
                throw new Result.Fail(-1, "不支持的支付方式");
        }
    }

    /** Creates the order (the buyer's answers kept) and pays it: 3 balance, 1/2/4 hand-offs. */
    private Result pay(Request r) {
        JsonObject user = r.requireUser();
        JsonObject b = listing(r.p("business_id"));
        int num = num(r);
        checkBuy(user, b, num);
        String total = money(new BigDecimal(s(b, "business_discount_price")).multiply(BigDecimal.valueOf(num)).doubleValue());
        if (!total.equals(r.p("real_pay_amount"))) {
            return Result.fail("支付金额有误");
        }
        JsonObject answers = new JsonObject();
        for (JsonElement e : arr(b, "business_need")) {
            for (Map.Entry<String, JsonElement> need : e.getAsJsonObject().entrySet()) {
                if (!r.has(need.getKey())) {
                    return Result.fail("请输入" + need.getValue().getAsString());
                }
                answers.addProperty(need.getKey(), r.p(need.getKey()));
            }
        }
        for (JsonElement e : arr(b, "business_select")) {
            for (String key : e.getAsJsonObject().keySet()) {
                answers.addProperty(key, r.p(key));
            }
        }
        String payType = r.p("pay_type");
        if (!payType.matches("[1-4]")) {
            return Result.fail("不支持的支付方式");
        }
        JsonObject order = newOrder(user, b, num, payType);
        order.add("answers", answers);
        if (payType.equals("3")) {
            try {
                payFromBalance(user, order, b);
            } catch (Result.Fail f) {
                store.list("business_orders").remove(order);
                throw f;
            }
            return Result.ok("支付成功", StartRoutes.obj("order_id", s(order, "business_order_number")));
        }
        return handOff(r, order, payType);
    }

    /** Unpaid orders past the payment window become cancelled. */
    private void expire() {
        long window = l(store.cfg("trade"), "pay_window_seconds");
        for (JsonObject o : store.rows("business_orders", o -> i(o, "pay_status") == 0)) {
            if (Store.now() > l(o, "create_time") + window) {
                o.addProperty("pay_status", 4);
            }
        }
    }

    /** Pays the caller's unpaid order order_id (its number) again. */
    private Result payAgain(Request r) {
        JsonObject user = r.requireUser();
        expire();
        JsonObject order = store.find("business_orders", "business_order_number", r.p("order_id"));
        if (order == null || !s(order, "buyer_id").equals(s(user, "uuid"))) {
            return Result.fail("订单不存在");
        }
        if (i(order, "pay_status") == 4) {
            return Result.fail("订单已超时取消");
        }
        if (i(order, "pay_status") != 0) {
            return Result.fail("订单已支付");
        }
        String payType = r.p("pay_type");
        if (payType.equals("3")) {
            payFromBalance(user, order, listing(s(order, "business_id")));
            return Result.ok("支付成功", StartRoutes.obj("order_id", s(order, "business_order_number")));
        }
        return handOff(r, order, payType);
    }

    /** business_order_type: 5 unpaid, 1 awaiting delivery, 2 delivered, 4 cancelled, 3 refunded, absent all. */
    private static Predicate<JsonObject> orderType(String type) {
        switch (type) {
            case "5":
                return o -> i(o, "pay_status") == 0;
            case "1":
                return o -> i(o, "pay_status") == 1 && i(o, "notify_status") == 0;
            case "2":
                return o -> i(o, "pay_status") == 1 && i(o, "notify_status") == 1;
            case "4":
                return o -> i(o, "pay_status") == 4;
            case "3":
                return o -> i(o, "pay_status") == -1;
            default:
                return o -> true;
        }
    }

    /** The caller's orders as buyer or seller (side = buyer_id / seller_id), newest first. */
    private Result orders(Request r, String side) {
        String uuid = s(r.requireUser(), "uuid");
        expire();
        long window = l(store.cfg("trade"), "pay_window_seconds");
        Predicate<JsonObject> type = orderType(r.p("business_order_type"));
        List<JsonObject> picked = store.rows("business_orders", o -> uuid.equals(s(o, side)) && type.test(o));
        picked.sort(by("create_time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : picked) {
            JsonObject b = store.find("listings", "business_id", s(o, "business_id"));
            JsonObject g = store.game(s(b, "game_id"));
            JsonObject row = new JsonObject();
            row.addProperty("business_order_id", i(o, "business_order_id"));
            row.addProperty("business_order_number", s(o, "business_order_number"));
            row.addProperty("business_order_create_time", l(o, "create_time"));
            row.addProperty("business_order_name", s(o, "business_order_name"));
            row.addProperty("business_order_num", i(o, "business_order_num"));
            row.addProperty("business_order_bid", i(o, "business_id"));
            row.addProperty("business_order_pay_status", i(o, "pay_status"));
            row.addProperty("business_order_notify_status", i(o, "notify_status"));
            row.addProperty("business_order_pay_amount", s(o, "business_order_pay_amount"));
            row.addProperty("business_game_id", i(b, "game_id"));
            row.addProperty("business_game_name", s(g, "name"));
            row.addProperty("business_game_icon", r.url(s(g, "iconurl")));
            row.addProperty("oss", "");
            row.addProperty("end", l(o, "create_time") + window);
            row.addProperty("isErr", 0);
            rows.add(row);
        }
        return Result.ok("获取成功", r.page(rows));
    }

    // ---- selling an account ----

    /** The caller's bound game accounts: {platform_game_id, account, password, serverName, roleName, used_money}. */
    private static List<JsonObject> bound(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(user, "bound_accounts")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Games the caller holds a bound account of (the accounts it may sell). */
    private Result sellableGames(Request r) {
        String name = r.p("game_name");
        Map<String, JsonObject> games = new LinkedHashMap<>();
        for (JsonObject a : bound(r.requireUser())) {
            JsonObject pg = store.find("platform_games", "platform_game_id", s(a, "platform_game_id"));
            JsonObject g = store.game(s(pg, "game_id"));
            if (g != null && s(g, "name").contains(name)) {
                games.put(s(g, "id"), g);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : games.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(g, "id"));
            o.addProperty("name", s(g, "name"));
            o.addProperty("icon", r.url(s(g, "iconurl")));
            out.add(o);
        }
        return Result.ok("获取成功", out);
    }

    /** Platforms of game_id the caller holds a bound account on. */
    private Result sellablePlatforms(Request r) {
        String game = r.p("game_id"), name = r.p("platform_name");
        Map<String, JsonObject> seen = new LinkedHashMap<>();
        for (JsonObject a : bound(r.requireUser())) {
            JsonObject pg = store.find("platform_games", "platform_game_id", s(a, "platform_game_id"));
            JsonObject p = store.find("platforms", "platform_id", s(pg, "platform_id"));
            if (pg != null && p != null && s(pg, "game_id").equals(game) && s(p, "platform_name").contains(name)) {
                seen.put(s(pg, "platform_game_id"), pg);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject pg : seen.values()) {
            JsonObject p = store.find("platforms", "platform_id", s(pg, "platform_id"));
            JsonObject o = new JsonObject();
            o.addProperty("order_game_id", i(pg, "game_id"));
            o.addProperty("game_name", s(store.game(s(pg, "game_id")), "name"));
            o.addProperty("platform_game_name", s(pg, "platform_game_name"));
            o.addProperty("platform_game_id", i(pg, "platform_game_id"));
            o.addProperty("platform_id", i(p, "platform_id"));
            o.addProperty("platform_name", s(p, "platform_name"));
            o.addProperty("platform_icon", r.url(s(p, "platform_icon")));
            out.add(o);
        }
        return Result.ok("获取成功", out);
    }

    /** The caller's accounts bound on the platform game game_id. */
    private Result bindAccounts(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject a : bound(r.requireUser())) {
            if (s(a, "platform_game_id").equals(r.p("game_id"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"account", "password", "serverName", "roleName", "msg"}) {
                    o.addProperty(k, s(a, k));
                }
                out.add(o);
            }
        }
        return Result.ok("获取成功", out);
    }

    private static JsonObject boundAccount(JsonObject user, String platformGameId, String account) {
        for (JsonObject a : bound(user)) {
            if (s(a, "platform_game_id").equals(platformGameId) && s(a, "account").equals(account)) {
                return a;
            }
        }
        return null;
    }

    /** What user paid for game recharges of account on the platform game. */
    private String spent(JsonObject user, String platformGameId, String account) {
        double sum = 0;
        for (JsonObject o : store.rows("pay_orders", o -> s(o, "uuid").equals(s(user, "uuid")) && "game".equals(s(o, "kind"))
                && i(o, "status") == 1 && s(o, "platform_game_id").equals(platformGameId) && s(o, "account").equals(account))) {
            sum += d(o, "amount");
        }
        return money(sum);
    }

    private Result accountAmount(Request r) {
        JsonObject u = r.requireUser();
        if (boundAccount(u, r.p("platform_game_id"), r.p("account")) == null) {
            return Result.fail("账号未绑定");
        }
        return Result.ok("获取成功", StartRoutes.obj("amount", spent(u, r.p("platform_game_id"), r.p("account"))));
    }

    /** Names from customizeUploadTos (relative to the upload prefix) become root-relative paths. */
    private String thumbs(Request r) {
        String bucket = s(store.cfg("oss"), "bucketName");
        String[] names = r.p("business_thumb_image").split(",");
        if (r.p("business_thumb_image").isEmpty() || names.length < 3 || names.length > 5) {
            throw new Result.Fail(-1, "请上传3-5张游戏截图");
        }
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            String path = store.file("/" + bucket + "/" + rel(n.trim())) != null ? bucket + "/" + rel(n.trim()) : rel(n.trim());
            sb.append(sb.length() == 0 ? "" : ",").append(path);
        }
        return sb.toString();
    }

    /** Checks the fields apply and edit share; fills them into b. */
    private void fill(Request r, JsonObject b, String roleKey) {
        String name = r.p("name"), content = r.p("content"), price = r.p("discount_price");
        if (name.isEmpty() || name.length() > 30) {
            throw new Result.Fail(-1, "商品标题为1-30个字");
        }
        if (!r.has("server") || !r.has(roleKey)) {
            throw new Result.Fail(-1, "请填写区服和角色名");
        }
        if (content.length() < 20 || content.length() > 300) {
            throw new Result.Fail(-1, "商品描述为20-300个字");
        }
        BigDecimal p;
        try {
            p = new BigDecimal(price);
        } catch (NumberFormatException e) {
            throw new Result.Fail(-1, "请输入正确的价格");
        }
        if (p.signum() <= 0) {
            throw new Result.Fail(-1, "请输入正确的价格");
        }
        b.addProperty("business_thumb_image", thumbs(r));
        b.addProperty("business_name", name);
        b.addProperty("business_desc", name);
        b.addProperty("business_content", content);
        b.addProperty("business_serve", r.p("server"));
        b.addProperty("account_role", r.p(roleKey));
        b.addProperty("business_system", r.p("system"));
        b.addProperty("business_price", money(p.doubleValue()));
        b.addProperty("business_discount_price", money(p.doubleValue()));
        b.addProperty("password", r.p("password"));
        b.addProperty("business_status", 0);
        b.addProperty("business_update_time", Store.now());
    }

    /** A new account listing of one of the caller's bound accounts, pending review. */
    private Result apply(Request r) {
        JsonObject u = r.requireUser();
        if (s(u, "settle_account").isEmpty()) {
            return Result.fail("请先设置收款支付宝账号");
        }
        JsonObject pg = store.find("platform_games", "platform_game_id", r.p("platform_game_id"));
        JsonObject a = boundAccount(u, r.p("platform_game_id"), r.p("account_name"));
        if (pg == null || a == null || !s(pg, "game_id").equals(r.p("game_id"))) {
            return Result.fail("请选择您绑定的游戏账号");
        }
        JsonObject b = new JsonObject();
        fill(r, b, "role");
        b.addProperty("business_id", store.nextId("listings", "business_id"));
        b.addProperty("user_id", s(u, "uuid"));
        b.addProperty("game_id", i(pg, "game_id"));
        b.addProperty("platform_id", i(pg, "platform_id"));
        b.addProperty("platform_game_id", i(pg, "platform_game_id"));
        b.addProperty("account_name", s(a, "account"));
        b.addProperty("account_used_money", spent(u, s(pg, "platform_game_id"), s(a, "account")));
        b.addProperty("business_store_num", 1);
        b.addProperty("business_type", 1);
        b.addProperty("business_parent_type", 1);
        b.addProperty("business_is_feature", 0);
        b.addProperty("business_sale_num", 0);
        b.addProperty("prop_mix_buy_num", 1);
        b.addProperty("business_create_time", Store.now());
        b.add("business_need", new JsonArray());
        b.add("business_select", new JsonArray());
        store.list("listings").add(b);
        return Result.ok("提交成功，请等待审核", null);
    }

    private JsonObject own(Request r, String id) {
        JsonObject b = store.find("listings", "business_id", id);
        if (b == null || !s(b, "user_id").equals(s(r.requireUser(), "uuid"))) {
            throw new Result.Fail(-1, "商品不存在");
        }
        return b;
    }

    /** One of the caller's own listings, for its detail and edit screens. */
    private Result myListing(Request r) {
        JsonObject b = own(r, r.p("business_id"));
        JsonObject o = listingRow(r, b);
        o.addProperty("password", s(b, "password").isEmpty() ? 0 : 1);
        o.addProperty("settle", s(r.requireUser(), "settle_account"));
        return Result.ok("获取成功", o);
    }

    /** Edits a pending or rejected listing; it goes back to review. */
    private Result edit(Request r) {
        JsonObject b = own(r, r.p("id"));
        if (i(b, "business_status") != 0 && i(b, "business_status") != 3) {
            return Result.fail("商品当前状态不可修改");
        }
        fill(r, b, "account_role");
        b.remove("audit_reason");
        return Result.ok("修改成功，请等待审核", null);
    }

    /** business_status 1 pending, 2 on sale, 3 sold, 4 taken off, 5 rejected. */
    private static String shelf(JsonObject b) {
        switch (i(b, "business_status")) {
            case 0:
                return "1";
            case 1:
                return i(b, "business_store_num") > 0 ? "2" : "3";
            case 2:
                return "4";
            default:
                return "5";
        }
    }

    private static final String[] SHELF_NAMES = {"", "待审核", "已上架", "已售出", "已下架", "已驳回"};

    private Result myListings(Request r) {
        String uuid = s(r.requireUser(), "uuid"), status = r.p("business_status");
        List<JsonObject> picked = store.rows("listings", b -> uuid.equals(s(b, "user_id")) && shelf(b).equals(status));
        picked.sort(by("business_update_time").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : picked) {
            JsonObject o = listingRow(r, b);
            String reason = s(b, "audit_reason");
            o.addProperty("audit_status", status.equals("5") && !reason.isEmpty() ? reason : SHELF_NAMES[Integer.parseInt(status)]);
            rows.add(o);
        }
        return Result.ok("获取成功", r.page(rows));
    }
}
