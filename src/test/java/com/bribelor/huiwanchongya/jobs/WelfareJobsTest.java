/*
 * Drives the welfare, coupon, gift, coin, invite, VIP and survey screens under Robolectric against
 * a BackendServer started fresh for each test, then checks what the UI shows and what the backend
 * reports afterwards. A test logs in through the backend's login call, which stores a UserInfo row
 * as the app would. It then builds MainActivity on a bottom tab and follows started intents into
 * further screens with next(). Views are found by visible text or id after a fixed 1080x1920
 * layout. Because network results arrive asynchronously, waits go through TestBackend.idleUntil
 * polling.
 */
package com.bribelor.huiwanchongya.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.TestBackend;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.ui.activity.base.MainActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyPrivilegeActivity2;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import backend.BackendServer;

/** Welfare tab, points coupons, coupons, gift codes, coins, invitations, VIP and survey jobs. */
@RunWith(RobolectricTestRunner.class)
public class WelfareJobsTest {

    /**
     * Reassigned when a test restarts the backend with its own seed, so stopBackend always stops
     * the current server.
     */
    private BackendServer server;
    /**
     * Null until login; call hands it to TestBackend.call, so a second login switches the identity
     * used by later calls.
     */
    private UserInfo user;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
        // Clears any stored login, so every test starts as a guest until it calls login; the guest
        // test relies on this.
        DbUtils.getDB().delete(UserInfo.class);
    }

    @After
    public void stopBackend() {
        TestBackend.stop(server);
    }

    // ---- helpers ----

    /** Calls the stand-in as the app does, with the stored login. */
    private JSONObject call(String path, String... kv) throws Exception {
        // kv holds alternating key and value strings, e.g. "account", account, "password",
        // password.
        return TestBackend.call(server, user, path, kv);
    }

    /** Logs in at the stand-in and stores the user as LoginActivity does. */
    private void login(String account, String password) throws Exception {
        JSONObject data = call("v3.login/userLogin", "account", account, "password", password).getJSONObject("data");
        user = new UserInfo();
        // A fixed id of 1 means a second login in the same test, as in the survey test, saves over
        // the same row.
        user.id = 1;
        user.token = data.getString("token");
        user.uid = data.getString("uuid");
        user.nickname = data.getString("nick_name");
        user.account = account;
        DbUtils.getDB().saveOrUpdate(user);
    }

    private int points() throws Exception {
        // Reads the balance from the backend's "point" field, not from the stored UserInfo, so it
        // reflects redemptions made through the UI.
        return call("v3.user/getUserInfo").getJSONObject("data").getInt("point");
    }

    private static void idle() {
        // Runs the main looper's queued tasks, so work posted by a click or tab switch has
        // finished before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View laidOut(View v) {
        // Adapter-backed lists only create their row views during layout, so searches lay the tree
        // out at a fixed screen size first.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    private static TextView findText(View v, String text) {
        // Hidden views and their whole subtrees are skipped, so a label in a gone or invisible
        // section never matches.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Whole-text match; contentEquals also compares styled CharSequence text by its
        // characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View root, String text) {
        return findText(laidOut(root), text) != null;
    }

    /** Waits until the text is shown, then taps the nearest clickable view holding it. */
    private static void tap(View root, String text) {
        TestBackend.idleUntil(() -> shows(root, text));
        View v = findText(root, text);
        // Labels are usually not clickable themselves, so the search climbs to the first ancestor
        // that has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** The price label (tv_gold, "<price><coin name>") of a points coupon row. */
    private static TextView price(View v, int price) {
        // The text is cut at its first non-digit, so "250" followed by the coin name becomes "250"
        // and matches price 250.
        if (v instanceof TextView && v.getId() == R.id.tv_gold
                && ((TextView) v).getText().toString().replaceAll("\\D.*", "").equals(String.valueOf(price))) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = price(((ViewGroup) v).getChildAt(i), price);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the points coupon priced at price coins, once shown. */
    private static View couponRow(View root, int price) {
        // The layout happens inside the poll, so rows that arrive after a later network response
        // are also found.
        TestBackend.idleUntil(() -> price(laidOut(root), price) != null);
        View row = price(root, price);
        // Climbs from the price label to the first ancestor that contains a tv_convert button,
        // which is the whole coupon row.
        while (row.findViewById(R.id.tv_convert) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the view with this id inside the row that shows the text. */
    private static void tapInRow(View root, String text, int id) {
        TestBackend.idleUntil(() -> shows(root, text));
        View row = findText(root, text);
        // Climbs until the ancestor contains the wanted id, so the button found is the one in the
        // same row as the text.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
        idle();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits for from to start a screen named name (other intents are skipped) and returns its intent. */
    private static Intent started(Activity from, String name) {
        // A one-element array lets the polling lambda hand its result back out.
        Intent[] found = new Intent[1];
        TestBackend.idleUntil(() -> {
            // Drains the queue of started intents; intents that do not match are consumed, so a
            // later call never sees them.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                // Matching "." plus the name keeps, for example, "CouponActivity" from matching a
                // class named "MyCouponActivity".
                if (i.getComponent() != null && i.getComponent().getClassName().endsWith("." + name)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Builds the screen named name that from started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, String name) throws Exception {
        Intent intent = started(from, name);
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs the create, start and resume steps with the started intent, so the screen
        // gets the extras the app passed.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Tab indexes as used here: 0 holds the home game list, 1 is welfare and 3 is the user's own
     * page.
     */
    private static MainActivity tab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom_navigation)).getTabAt(index).view.performClick();
        idle();
        return main;
    }

    private static <T extends Activity> T fromMine(String item, String screen) throws Exception {
        MainActivity main = tab(3);
        tap(root(main), item);
        return next(main, screen);
    }

    private static View popup() {
        // Takes the most recently shown popup, which is the redeem popup opened by the coupon row
        // click just before.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Waits for a shown dialog holding the text. */
    private static Dialog dialog(String text) {
        Dialog[] d = new Dialog[1];
        TestBackend.idleUntil(() -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                // Robolectric keeps every dialog ever shown in this list, so only those still
                // showing are searched.
                if (x.isShowing() && shows(x.getWindow().getDecorView(), text)) {
                    d[0] = x;
                    return true;
                }
            }
            return false;
        });
        return d[0];
    }

    /** The stand-in's coin balance of the logged-in user once it equals expected (the daily login lands async). */
    private void pointsReach(int expected) {
        // Polls the backend, because the daily login credit lands asynchronously after the screen
        // opens.
        TestBackend.idleUntil(() -> {
            try {
                return points() == expected;
            } catch (Exception e) {
                // points() throws checked exceptions that the polling lambda cannot declare, so
                // they are rethrown unchecked.
                throw new AssertionError(e);
            }
        });
    }

    private static void toastShown(String text) {
        try {
            TestBackend.idleUntil(() -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            // On a timeout the failure names the latest toast, showing what appeared instead of
            // the expected text.
            throw new AssertionError("toast " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    private JSONObject coupon(String id) throws Exception {
        // Searches the whole list by coupon_id and returns null when no entry has that id.
        JSONArray all = call("v3.coupon/getPointCouponList").getJSONArray("data");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("coupon_id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    // ---- jobs ----

    @Test
    public void welfareTabRedeemsPointCouponsWithinTheirLimit() throws Exception {
        login("13800138000", "demo1234");
        MainActivity main = tab(1);
        View r = root(main);
        // The row priced at 100 coins is coupon "313", as the backend checks at the end show.
        couponRow(r, 100).performClick();
        View p = popup();
        // Three taps reach 3, the per-user cap, after which the amount field is asserted disabled.
        click(p, R.id.tv_add);
        click(p, R.id.tv_add);
        click(p, R.id.tv_add);
        TextView amount = p.findViewById(R.id.tv_amount);
        assertEquals("3", amount.getText().toString());
        assertFalse(amount.isEnabled());
        // Back to 2, so the redemption costs 2 x 100 = 200 coins.
        click(p, R.id.tv_minus);
        assertEquals("2", amount.getText().toString());
        // Waits for the full 270, so the daily credit cannot land mid-test and throw off the
        // expected 270 - 200 = 70.
        pointsReach(270);
        click(p, R.id.tv_convert);
        // Confirming the success dialog makes the welfare screen open CouponActivity, checked
        // next.
        dialog("兑换成功").findViewById(R.id.ok).performClick();
        started(main, "CouponActivity");
        assertEquals(70, points());
        // The redeemed 2 appear both as lower stock and as this user's receive count.
        assertEquals(18, coupon("313").getInt("num"));
        assertEquals(2, coupon("313").getInt("receiveNum"));
    }

    @Test
    public void redeemingPastTheLimitTheCoinsOrTheStockIsRefused() throws Exception {
        login("13800138000", "demo1234");
        // Redeems 2 of coupon 313 through the backend first, so a further 2 would exceed the cap
        // of 3 shown in the toast.
        call("v3.coupon/receivePointCoupon", "coupon_id", "313", "coupon_num", "2");
        View r = root(tab(1));
        couponRow(r, 100).performClick();
        // One tap raises the amount to 2, and 2 already redeemed plus 2 passes the cap.
        click(popup(), R.id.tv_add);
        click(popup(), R.id.tv_convert);
        toastShown("每人限兑换3次");
        // After the two 100-coin redemptions the balance is 70, below the price of the 150-coin
        // coupon.
        couponRow(r, 150).performClick();
        click(popup(), R.id.tv_convert);
        toastShown("积分不足");
        // The 50-coin row is out of stock: its button shows the stock text and is disabled, yet
        // tapping the row still opens a popup that is refused.
        TextView soldOut = couponRow(r, 50).findViewById(R.id.tv_convert);
        assertEquals("库存不足", soldOut.getText().toString());
        assertFalse(soldOut.isEnabled());
        couponRow(r, 50).performClick();
        click(popup(), R.id.tv_convert);
        toastShown("库存不足");
        // The refusals leave the balance at 270 less the 200 spent before the UI opened.
        assertEquals(70, points());
        assertEquals(19, coupon("314").getInt("num"));
    }

    @Test
    public void guestsSeeTheLoginPromptOnTheWelfareTab() {
        MainActivity main = tab(1);
        View r = root(main);
        // No login ran, so the empty UserInfo table makes the tab show the login prompt.
        TestBackend.idleUntil(() -> shows(r, "请登录后查看"));
        tap(r, "请登录后查看");
        started(main, "LoginActivity");
        // The coin area also routes a guest to LoginActivity instead of the mall.
        click(r, R.id.welfare_bi_ll);
        started(main, "LoginActivity");
    }

    @Test
    public void pointsMallRedeemsACouponAndOpensMyCoupons() throws Exception {
        login("13800138000", "demo1234");
        MainActivity main = tab(1);
        click(root(main), R.id.welfare_bi_ll);
        Activity mall = next(main, "ShangChengActivity");
        // Waits for 270 so that, after the 250-coin coupon, the expected balance is 270 - 250 =
        // 20.
        pointsReach(270);
        couponRow(root(mall), 250).findViewById(R.id.tv_convert).performClick();
        click(popup(), R.id.tv_convert);
        dialog("兑换成功").findViewById(R.id.ok).performClick();
        assertEquals(20, points());
        Activity coupons = next(mall, "CouponActivity");
        // Reads coupon 316's name from the backend, then waits for it on the user's coupon list.
        String name = coupon("316").getString("coupon_name");
        TestBackend.idleUntil(() -> shows(root(coupons), name));
    }

    @Test
    public void claimingAGameCouponFromItsActivityTab() throws Exception {
        // five more free coupons of game 101, so its coupons take two pages
        TestBackend.stop(server);
        // Copies the seed so the first coupon can be cloned before a new backend starts on it.
        JSONObject seed = TestBackend.seed();
        JSONArray all = seed.getJSONArray("coupons");
        for (int i = 1; i <= 5; i++) {
            // Clones the first coupon five times with ids 3901 to 3905 and new names.
            all.put(new JSONObject(all.getJSONObject(0).toString()).put("coupon_id", 3900 + i).put("coupon_name", "星河战纪加赠券" + i));
        }
        // The field is reassigned, so @After stops this server and not the one already stopped.
        server = TestBackend.startOn(seed.toString());
        login("13800138000", "demo1234");
        MainActivity main = tab(0);
        android.widget.ListView list = main.findViewById(R.id.listView_jingpin);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Lays the home screen out so the list has a child view to pass to performItemClick.
        laidOut(root(main));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity game = next(main, "GameInfoNewActivity");
        // Waits until the game's name is shown before switching to the activity tab, whose content
        // comes from the same load.
        TestBackend.idleUntil(() -> ((TextView) game.findViewById(R.id.tv_game_name)).getText().length() > 0);
        click(root(game), R.id.game_detail_activity);
        tap(root(game), "更多");
        Activity claim = next(game, "CouponReceiveActivity");
        View r = root(claim);
        // Presses coupon_action in the row of the named coupon, so the claim goes to that coupon
        // and not a clone.
        tapInRow(r, "星河战纪续充券", R.id.coupon_action);
        toastShown("领取成功，请到我的优惠劵查看");
        JSONObject mine = call("v3.coupon/myCouponList", "type", "1", "p", "1");
        assertTrue(mine.getJSONArray("data").toString().contains("星河战纪续充券"));
        JSONArray listed = call("v3.coupon/getCouponList", "game_id", "101", "p", "1").getJSONArray("data");
        // Entry 1 of the game's first page is the claimed coupon: its stock shows 29 and isCollect
        // shows 1.
        assertEquals(29, listed.getJSONObject(1).getInt("num"));
        assertEquals(1, listed.getJSONObject(1).getInt("isCollect"));

        RecyclerView claimable = claim.findViewById(R.id.recycler_view);
        // The first page holds 6 of the game's coupons; the rest come by loading more.
        assertEquals(6, claimable.getAdapter().getItemCount());
        // Lets delayed main-looper work from the first load run before the load-more is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // autoLoadMore returns true only when it actually starts a load.
        assertTrue(((SmartRefreshLayout) claim.findViewById(R.id.smart_refresh_layout)).autoLoadMore(0, 1, 1f, false));
        // The second page adds one coupon, giving 6 + 1 = 7 rows.
        TestBackend.idleUntil(() -> claimable.getAdapter().getItemCount() == 7);
    }

    @Test
    public void myCouponsListsTheClaimedOnesAndExplainsTheirUse() throws Exception {
        login("13800138000", "demo1234");
        Activity coupons = fromMine("我的优惠券", "CouponActivity");
        TestBackend.idleUntil(() -> shows(root(coupons), "星河战纪首充券"));
        click(root(coupons), R.id.chaxun);
        Activity help = next(coupons, "HowToUseActivity");
        WebView web = help.findViewById(R.id.webview);
        // The help screen loads its page from the backend's base URL, so the expected URL is built
        // from it.
        TestBackend.idleUntil(() -> (server.baseUrl() + "/static/app/coupon_help.html").equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void myGiftCodesShowTheClaimedCodeToCopy() throws Exception {
        login("13800138000", "demo1234");
        Activity gifts = fromMine("我的礼包", "MyGiftActivity");
        // Pressing "look" in the gift row with this code puts the bare code on the clipboard.
        tapInRow(root(gifts), "激活码：G108K10001", R.id.look);
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("G108K10001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        ((ViewPager) gifts.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The second pager page has no claimed gifts and shows the empty-state text.
        TestBackend.idleUntil(() -> shows(root(gifts), "您还没有领取过礼包哦"));
    }

    @Test
    public void coinsShowTheLedgerAndTheDailyTaskIsDoneOncePerDay() throws Exception {
        login("13800138000", "demo1234");
        MainActivity main = tab(3);
        // Waits for 270 first, so the ledger lists the daily login entry when the coin screen
        // loads.
        pointsReach(270);
        click(root(main), R.id.mine_user_bi_rl);
        Activity coins = next(main, "MyBribeLorBiActivity");
        View r = root(coins);
        TestBackend.idleUntil(() -> shows(r, "270") && shows(r, "每日登录") && shows(r, "+10") && shows(r, "新手任务") && shows(r, "+200"));
        click(r, R.id.my_huiwanbi_goto_renwu);
        Activity tasks = next(coins, "SigninActivity");
        // The daily task was already completed that day, so signing is refused with a toast, the
        // button turns disabled and the balance stays 270.
        click(root(tasks), R.id.tv_sign);
        toastShown("今日已签到");
        assertFalse(tasks.findViewById(R.id.tv_sign).isEnabled());
        assertEquals(270, points());
    }

    @Test
    public void inviteShowsIncomeInviteesAndAQrCodeOfTheShareLink() throws Exception {
        login("13800138000", "demo1234");
        Activity invite = fromMine("邀请好友", "MyInviteActivity");
        View r = root(invite);
        // "10.00 " keeps the trailing space because findText matches the whole text exactly.
        TestBackend.idleUntil(() -> shows(r, "10.00 ") && "1".contentEquals(((TextView) invite.findViewById(R.id.all_invite_persons)).getText()));
        click(r, R.id.look_invite_list);
        Activity list = next(invite, "MyInviteListActivity");
        TestBackend.idleUntil(() -> shows(root(list), "135****5000") && shows(root(list), "一级"));

        click(r, R.id.qrcode_invite);
        Activity ftf = next(invite, "FaceToFaceInvitationActivity");
        // Reads the shown QR bitmap's ARGB pixels and decodes them with ZXing to get the encoded
        // link.
        Bitmap qr = ((BitmapDrawable) ((ImageView) ftf.findViewById(R.id.qrcode_img)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // 10001 is this user's uuid, the same value the survey URL carries.
        assertTrue(link, link.endsWith("/share/10001"));
        click(root(ftf), R.id.save_qrcode);
        toastShown("图片已保存到相册");
        // The picture folder starts empty, so exactly one file proves a single save.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        byte[] head = Arrays.copyOf(Files.readAllBytes(saved[0].toPath()), 4);
        // A PNG file begins with byte 0x89 followed by "PNG"; ISO-8859-1 maps each byte to one
        // character, so the 4 bytes compare as a string.
        assertEquals("\u0089PNG", new String(head, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void vipPrivilegesOpenAtTheUsersLevel() throws Exception {
        login("13800138000", "demo1234");
        MainActivity main = tab(3);
        click(root(main), R.id.user_login_click_rl);
        // The controller is kept so the screen can be recreated later in this test.
        ActivityController<MyPrivilegeActivity2> controller = Robolectric.buildActivity(MyPrivilegeActivity2.class,
                started(main, "MyPrivilegeActivity2")).setup();
        Activity vip = controller.get();
        TestBackend.idleUntil(() -> "v2".contentEquals(((TextView) vip.findViewById(R.id.tv_vip_rank)).getText()));
        // At level v2 the privilege pager opens on page index 2.
        assertEquals(2, ((ViewPager) vip.findViewById(R.id.view_pager)).getCurrentItem());
        click(root(vip), R.id.layout_sheng_ji);
        dialog("升级礼包");
        // turning the phone rebuilds the screen with its pages
        Activity turned = controller.recreate().get();
        // After recreate, the rebuilt screen must show the level again.
        TestBackend.idleUntil(() -> "v2".contentEquals(((TextView) turned.findViewById(R.id.tv_vip_rank)).getText()));
    }

    @Test
    public void surveyOpensOnceAUserHasNotAnsweredIt() throws Exception {
        login("13800138000", "demo1234");
        MainActivity main = tab(3);
        tap(root(main), "有奖调查");
        Activity survey = next(main, "QuestionnaireActivity");
        WebView web = survey.findViewById(R.id.questionnaire_content);
        // The survey URL carries survey id 1 and the user's uuid 10001.
        assertEquals(server.baseUrl() + "/static/app/survey.html?id=1&user_uuid=10001", shadowOf(web).getLastLoadedUrl());

        // The second account saves over the same UserInfo row, so the next MainActivity runs as
        // that user.
        login("13900139000", "sell1234");
        tap(root(tab(3)), "有奖调查");
        toastShown("已经参与过本次调查，下个版本再会");
    }
}
