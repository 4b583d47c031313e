package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import static backend.Store.arr;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.money;
import static backend.Store.s;

/**
 * Stands in for the app's backend (stubs/server): accounts - SMS codes (to the outbox), register,
 * login, password reset/change, profile, avatar, phone change, payout account, notification settings,
 * about/agreement pages. A login issues a new token; only the account's current token is accepted
 * afterwards (else code 111).
 */
class AccountRoutes {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,12}$");

    private final BackendServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** phone -> {code, type, time (ms)} of the last code sent. */
    private final Map<String, JsonObject> codes = new HashMap<>();

    AccountRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("/app.php/v3.login/sendCode", this::sendCode);
        server.route("/app.php/v3.login/verifyCode", this::verifyCode);
        server.route("/app.php/v3.login/userRegister", this::userRegister);
        server.route("/app.php/v3.login/userLogin", this::userLogin);
        server.route("/app.php/v3.login/resetPassword", this::resetPassword);
        server.logged("/app.php/v3.user/userChangePassword", this::changePassword);
        server.logged("/app.php/v3.user/getUserInfo", r -> Result.ok("获取成功", userInfo(r, r.requireUser())));
        server.logged("/app.php/v3.user/updateUserInfo", this::updateUserInfo);
        server.logged("/app.php/v3.user/headerImgEdit", this::headerImgEdit);
        server.logged("/app.php/v3.user/changeUserTelOne", this::changeUserTelOne);
        server.logged("/app.php/v3.user/changeUserTelTwo", this::changeUserTelTwo);
        server.logged("/app.php/v3.user/getSettle", this::getSettle);
        server.logged("/app.php/v3.user/settleAdd", this::settleAdd);
        server.logged("/app.php/v3.user/configurationAdd", this::configurationAdd);
        server.route("/app.php/v3.game/about", this::page);
    }

    // ---- SMS codes ----

    /**
     * type 1 register and 4 bind a new phone (phone must be new), 2 reset password and 3 verify old
     * phone (phone must be known).
     */
    private Result sendCode(Request r) {
        String phone = r.p("phone"), type = r.p("type");
        if (!PHONE.matcher(phone).matches()) {
            return Result.fail("手机号格式不正确");
        }
        boolean known = store.userByAccount(phone) != null;
        switch (type) {
            case "1":
            case "4":
                if (known) {
                    return Result.fail("该手机号已注册");
                }
                break;
            case "2":
            case "3":
                if (!known) {
                    return Result.fail("该手机号未注册");
                }
                break;
            default:
                return Result.fail("验证码类型错误");
        }
        JsonObject last = codes.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - l(last, "time") < 1000L * i(store.cfg("sms"), "interval_seconds")) {
            return new Result(999, "请求频繁,请稍后再试", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        JsonObject rec = new JsonObject();
        rec.addProperty("code", code);
        rec.addProperty("type", type);
        rec.addProperty("time", now);
        codes.put(phone, rec);
        // No text message goes out here: sendSms only files the code in the server's outbox, where
        // outbox() and lastCode() read it back, and prints it, so unlike a real SMS gateway
        // nothing reaches the phone.
        server.sendSms(phone, code, type);
        return Result.ok("验证码发送成功", null);
    }

    /** Fails unless code is the last one sent to phone for type and still valid. */
    private void checkCode(String phone, String code, String type) {
        JsonObject rec = codes.get(phone);
        if (rec == null || !type.equals(s(rec, "type"))) {
            throw new Result.Fail(-1, "请先获取验证码");
        }
        if (System.currentTimeMillis() - l(rec, "time") > 1000L * i(store.cfg("sms"), "valid_seconds")) {
            throw new Result.Fail(-1, "验证码已过期");
        }
        if (!s(rec, "code").equals(code)) {
            throw new Result.Fail(-1, "验证码错误");
        }
    }

    private Result verifyCode(Request r) {
        if (store.userByAccount(r.p("account")) == null) {
            return Result.fail("该账号不存在");
        }
        checkCode(r.p("account"), r.p("phone_code"), "2");
        return Result.ok("验证成功", null);
    }

    // ---- register / login / passwords ----

    private Result userRegister(Request r) {
        String phone = r.p("account"), password = r.p("password");
        if (!PHONE.matcher(phone).matches()) {
            return Result.fail("手机号格式不正确");
        }
        if (store.userByAccount(phone) != null) {
            return Result.fail("该手机号已注册");
        }
        if (!PASSWORD.matcher(password).matches()) {
            return Result.fail("密码须为6-12位字母或数字");
        }
        checkCode(phone, r.p("phone_code"), "1");
        codes.remove(phone);
        JsonObject u = new JsonObject();
        u.addProperty("uuid", String.valueOf(Math.max(10001, store.nextId("users", "uuid"))));
        u.addProperty("account", phone);
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("nick_name", r.has("nick_name") ? r.p("nick_name") : "玩家" + phone.substring(7));
        u.addProperty("header_img_url", "");
        u.addProperty("balance", "0.00");
        u.addProperty("profit", "0.00");
        u.addProperty("pay_balance", "0.00");
        u.addProperty("point", 0);
        u.addProperty("growth", 0);
        u.addProperty("balance_status", "1");
        u.addProperty("sell_business", 1);
        u.addProperty("auto_down_business", 0);
        u.addProperty("cs_unread", 0);
        u.addProperty("token", "");
        u.addProperty("promote_user_id", r.p("uid"));
        u.addProperty("promote_media_id", r.p("media_id"));
        u.addProperty("promote_tg", r.p("tg"));
        u.addProperty("register_time", Store.now());
        store.list("users").add(u);
        return Result.ok("注册成功", StartRoutes.obj("uuid", s(u, "uuid")));
    }

    private Result userLogin(Request r) {
        JsonObject u = store.userByAccount(r.p("account"));
        if (u == null) {
            return Result.fail("账号不存在");
        }
        if (!s(u, "password").equals(r.p("password"))) {
            return Result.fail("账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        u.addProperty("last_login", Store.now());
        u.addProperty("login_device", r.p("phone_type"));
        u.addProperty("login_location", r.p("location"));
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("uuid", s(u, "uuid"));
        data.addProperty("nick_name", s(u, "nick_name"));
        return Result.ok("登录成功", data);
    }

    private Result resetPassword(Request r) {
        JsonObject u = store.userByAccount(r.p("account"));
        if (u == null) {
            return Result.fail("该账号不存在");
        }
        if (!PASSWORD.matcher(r.p("password")).matches()) {
            return Result.fail("密码须为6-12位字母或数字");
        }
        checkCode(r.p("account"), r.p("phone_code"), "2");
        codes.remove(r.p("account"));
        u.addProperty("password", r.p("password"));
        u.addProperty("token", "");
        return Result.ok("密码修改成功", null);
    }

    private Result changePassword(Request r) {
        JsonObject u = r.requireUser();
        if (!s(u, "password").equals(r.p("old_pwd"))) {
            return Result.fail("原密码错误");
        }
        String pwd = r.p("new_pwd");
        if (!PASSWORD.matcher(pwd).matches()) {
            return Result.fail("密码须为6-12位字母或数字");
        }
        if (pwd.equals(r.p("old_pwd"))) {
            return Result.fail("新密码不能与原密码相同");
        }
        u.addProperty("password", pwd);
        u.addProperty("token", "");
        return Result.ok("密码修改成功，请重新登录", null);
    }

    // ---- profile ----

    /** The profile as getUserInfo answers it, VIP level worked out from the growth points. */
    private JsonObject userInfo(Request r, JsonObject u) {
        JsonObject vip = store.cfg("vip");
        JsonArray thresholds = arr(vip, "thresholds");
        int growth = i(u, "growth");
        int level = 0;
        while (level < thresholds.size() && growth >= thresholds.get(level).getAsInt()) {
            level++;
        }
        JsonArray names = arr(vip, "names");
        JsonArray images = new JsonArray();
        for (int k = 0; k < arr(vip, "images").size(); k++) {
            images.add(r.url(arr(vip, "images").get(k).getAsString()));
        }
        JsonObject invite = store.cfg("invite");
        JsonObject o = new JsonObject();
        o.addProperty("nick_name", s(u, "nick_name"));
        o.addProperty("account", s(u, "account"));
        o.addProperty("header_img_url", r.url(s(u, "header_img_url")));
        o.addProperty("balance", money(Store.d(u, "balance")));
        o.addProperty("point", i(u, "point"));
        o.addProperty("vip_level", level);
        o.addProperty("vip_level_name", level < names.size() ? names.get(level).getAsString() : "");
        o.addProperty("vip_level_url", level < images.size() ? images.get(level).getAsString() : "");
        o.addProperty("vip_progress", String.valueOf(growth));
        o.addProperty("vip_now_level", level == 0 ? 0 : thresholds.get(level - 1).getAsInt());
        o.addProperty("vip_up_level", thresholds.size() == 0 ? 0
                : thresholds.get(Math.min(level, thresholds.size() - 1)).getAsInt());
        o.add("level_image", images);
        o.addProperty("hx_id", s(u, "hx_id"));
        o.addProperty("balance_status", s(u, "balance_status"));
        o.addProperty("share_start_time", l(invite, "share_start_time"));
        o.addProperty("share_end_time", l(invite, "share_end_time"));
        o.addProperty("share_parent_profit", s(invite, "share_parent_profit"));
        o.addProperty("share_super_profit", s(invite, "share_super_profit"));
        o.addProperty("sell_business", i(u, "sell_business"));
        o.addProperty("auto_down_business", i(u, "auto_down_business"));
        return o;
    }

    private Result updateUserInfo(Request r) {
        JsonObject u = r.requireUser();
        String name = r.p("nickname");
        if (name.isEmpty()) {
            return Result.fail("昵称不能为空");
        }
        if (name.length() > 16) {
            return Result.fail("昵称不能超过16个字");
        }
        u.addProperty("nick_name", name);
        return Result.ok("修改成功", userInfo(r, u));
    }

    /** Stores the data-URL image as the avatar and answers its address on this server. */
    private Result headerImgEdit(Request r) {
        JsonObject u = r.requireUser();
        String image = r.p("image");
        int comma = image.indexOf(',');
        if (!image.startsWith("data:image/") || comma < 0 || !image.substring(0, comma).endsWith(";base64")) {
            return Result.fail("头像格式错误");
        }
        String mime = image.substring(5, image.indexOf(';'));
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image.substring(comma + 1));
        } catch (IllegalArgumentException e) {
            return Result.fail("头像格式错误");
        }
        if (bytes.length == 0) {
            return Result.fail("头像不能为空");
        }
        String ext = mime.substring(mime.indexOf('/') + 1);
        String path = "/uploads/avatar/" + s(u, "uuid") + "_" + System.currentTimeMillis() + "." + ext;
        store.putFile(path, bytes, mime);
        u.addProperty("header_img_url", path);
        return Result.ok("头像修改成功", StartRoutes.obj("header_img_url", r.url(path)));
    }

    /** Step one of changing the phone: the code sent (type 3) to the account's current phone. */
    private Result changeUserTelOne(Request r) {
        JsonObject u = r.requireUser();
        String phone = r.p("account");
        if (!phone.equals(s(u, "phone"))) {
            return Result.fail("手机号与当前绑定手机号不一致");
        }
        checkCode(phone, r.p("phone_code"), "3");
        codes.remove(phone);
        u.addProperty("phone_verified_at", Store.now());
        return Result.ok("验证成功", null);
    }

    /** Step two: binds a new phone (code type 4) after step one verified the old one. */
    private Result changeUserTelTwo(Request r) {
        JsonObject u = r.requireUser();
        String phone = r.p("account");
        long verified = l(u, "phone_verified_at");
        if (verified == 0 || Store.now() - verified > i(store.cfg("sms"), "valid_seconds")) {
            return Result.fail("请先验证原手机号");
        }
        if (!PHONE.matcher(phone).matches()) {
            return Result.fail("手机号格式不正确");
        }
        if (store.userByAccount(phone) != null) {
            return Result.fail("该手机号已注册");
        }
        checkCode(phone, r.p("phone_code"), "4");
        codes.remove(phone);
        if (s(u, "account").equals(s(u, "phone"))) {
            u.addProperty("account", phone);
        }
        u.addProperty("phone", phone);
        u.remove("phone_verified_at");
        return Result.ok("绑定成功", null);
    }

    // ---- payout account / settings ----

    /** The bound payout account; -1 when none is set. */
    private Result getSettle(Request r) {
        JsonObject u = r.requireUser();
        if (s(u, "settle_account").isEmpty()) {
            return Result.fail("未设置提现账户");
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", s(u, "settle_type"));
        o.addProperty("settle", s(u, "settle_account"));
        o.addProperty("name", s(u, "settle_name"));
        return Result.ok("获取成功", o);
    }

    /** Binds the payout account; type 1 = Alipay, the only kind the client offers. */
    private Result settleAdd(Request r) {
        JsonObject u = r.requireUser();
        if (!"1".equals(r.p("type"))) {
            return Result.fail("暂不支持该账户类型");
        }
        if (!r.has("real_name")) {
            return Result.fail("请输入真实姓名");
        }
        if (!r.has("account")) {
            return Result.fail("请输入支付宝账号");
        }
        u.addProperty("settle_type", r.p("type"));
        u.addProperty("settle_account", r.p("account"));
        u.addProperty("settle_name", r.p("real_name"));
        return Result.ok("设置成功", getSettle(r).data);
    }

    /** Saves the two trade SMS switches ("1"/"0") and echoes them. */
    private Result configurationAdd(Request r) {
        JsonObject u = r.requireUser();
        for (String key : new String[]{"sell_business", "auto_down_business"}) {
            String v = r.p(key);
            if (!v.equals("0") && !v.equals("1")) {
                return Result.fail("参数错误");
            }
            u.addProperty(key, Integer.parseInt(v));
        }
        JsonObject o = new JsonObject();
        o.addProperty("sell_business", i(u, "sell_business"));
        o.addProperty("auto_down_business", i(u, "auto_down_business"));
        return Result.ok("设置成功", o);
    }

    /** The address of a static page: a "" = about, xi_yi = user agreement, tiao_kuan = privacy terms. */
    private Result page(Request r) {
        String key = r.p("a").isEmpty() ? "about" : r.p("a");
        String path = s(store.cfg("pages"), key);
        if (path.isEmpty()) {
            return Result.fail("页面不存在");
        }
        return Result.ok("获取成功", new JsonPrimitive(r.url(path)));
    }
}
