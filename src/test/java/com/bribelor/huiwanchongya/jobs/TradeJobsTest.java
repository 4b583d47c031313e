/*
 * Robolectric tests cover buying and selling game accounts and in-game props, starting from the
 * trade tab (index 2) and the Mine tab (index 3) of the main screen. The screen is set to 360 by
 * 2000 dp so tall forms fit, and each test starts a fresh local backend server and grants
 * phone-state and storage permissions. Screens are found by substring match on visible text. A tap
 * climbs to the nearest clickable ancestor, and each next screen is built from the intent its
 * parent started, once its class has been checked. Purchases are paid from the balance through a
 * confirm dialog, and the result is then checked against balance, stock and order lists read
 * straight from the server.
 */
package com.bribelor.huiwanchongya.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bribelor.huiwanchongya.dialog.AlipayAccountDialog;
import com.bribelor.huiwanchongya.ui.activity.my.BuyOrderActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyCommodityActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyCommodityDecActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.ImagePreviewActivity;
import com.bribelor.huiwanchongya.ui.activity.my.SellOrderActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.AgainPayActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.ChooseGameActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.ChoosePlatformActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.CommodityCommitActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.CommodityCommitEditActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.CommoditySubmitSuccessActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.DescriptionOfSaleActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.TradingRulesActivity;
import java.io.File;
import java.nio.file.Files;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.TestBackend;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.ui.activity.base.MainActivity;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.CommodityActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.DaoJuActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.OrderActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.PropTradingActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.SelectGameActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.SreachGameActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.SubmitOrderActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.TransactionSuccessActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.ZhangHaoActivity;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Account and prop trading, from the trade tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TradeJobsTest {

    private BackendServer server;
    /**
     * Null until login runs, so the guest steps and calls made before login carry no login.
     */
    private UserInfo user;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
        // Granting these permissions up front keeps permission prompts from getting in the way of
        // the screens under test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        TestBackend.stop(server);
    }

    // ---- helpers ----

    /** One call to the stand-in as the app makes it; the decoded answer. */
    private JSONObject call(String path, String... kv) throws Exception {
        return TestBackend.call(server, user, path, kv);
    }

    /** Logs in at the stand-in and stores the user row as LoginActivity does. */
    private void login(String account, String password) throws Exception {
        JSONObject data = call("v3.login/userLogin", "account", account, "password", password).getJSONObject("data");
        user = new UserInfo();
        // The fixed id 1 and the delete before the save leave exactly one stored user.
        user.id = 1;
        user.token = data.getString("token");
        user.uid = data.getString("uuid");
        user.nickname = data.getString("nick_name");
        user.account = account;
        DbUtils.getDB().delete(UserInfo.class);
        DbUtils.getDB().saveOrUpdate(user);
    }

    private String balance() throws Exception {
        // Returns the balance string exactly as the server formats it, for example "128.50", so
        // tests compare text rather than numbers.
        return call("v3.user/getMoney").getJSONObject("data").getString("balance");
    }

    /**
     * Walks the tree depth-first and keeps only visible views. A parent that is not VISIBLE hides
     * its whole subtree, even when its children are visible themselves.
     */
    static List<TextView> texts(View view) {
        List<TextView> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add((TextView) view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    static boolean shows(Activity a, String text) {
        return find(a, text) != null;
    }

    static TextView find(Activity a, String text) {
        for (TextView t : texts(a.getWindow().getDecorView())) {
            // Matches on a substring, so a search for "88.00" would also hit "188.00". The first
            // match in tree order is the one returned.
            if (t.getText().toString().contains(text)) {
                return t;
            }
        }
        return null;
    }

    /** Waits for text, then taps it (or the row holding it) as a finger would. */
    static void tap(Activity a, String text) {
        // Waits until the text is shown, then climbs to a clickable ancestor. The loop stops at
        // the top view, which is clicked even if it has no listener.
        TestBackend.idleUntil(() -> shows(a, text));
        View v = find(a, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen a just started, built from the intent it sent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity a, Class<T> type) {
        // Waits until some activity has been started, then removes its intent. The class assertion
        // makes a wrong screen fail with both class names.
        TestBackend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private MainActivity tradeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        // Index 2 is the trade tab, chosen with select() rather than a click on its view.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * entry is the view id of one of the trade tab's entry points, and each one opens the listing
     * screen.
     */
    private CommodityActivity commodity(int entry) {
        MainActivity main = tradeTab();
        click(main, entry);
        return next(main, CommodityActivity.class);
    }

    private ZhangHaoActivity account(String name) {
        CommodityActivity list = commodity(R.id.business_zhanghao_ll);
        tap(list, name);
        ZhangHaoActivity detail = next(list, ZhangHaoActivity.class);
        // The stock label appearing marks that the listing detail has loaded from the server.
        TestBackend.idleUntil(() -> shows(detail, "库存："));
        return detail;
    }

    private DaoJuActivity prop(String name) {
        CommodityActivity list = commodity(R.id.business_daoju_ll);
        tap(list, name);
        DaoJuActivity detail = next(list, DaoJuActivity.class);
        TestBackend.idleUntil(() -> shows(detail, "库存："));
        return detail;
    }

    // ---- jobs ----

    @Test
    public void tradeTabShowsFeaturedListingsAndOpensThem() {
        MainActivity main = tradeTab();
        tap(main, "星河战纪 钻石x6480");
        assertEquals(DaoJuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, "超变传奇 VIP8 账号");
        Intent account = shadowOf(main).getNextStartedActivity();
        assertEquals(ZhangHaoActivity.class.getName(), account.getComponent().getClassName());
        // The featured account opens its detail with business_id 402 in the intent extras.
        assertEquals("402", account.getStringExtra("business_id"));
    }

    @Test
    public void browsingAccountsListsOnlyAccountsOnSale() {
        CommodityActivity list = commodity(R.id.business_zhanghao_ll);
        TestBackend.idleUntil(() -> shows(list, "梦幻三国 开局号"));
        assertEquals("账号", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertTrue(shows(list, "剑影江湖 全门派账号"));
        // Prop listings, and accounts that are not for sale, must stay out of the account list.
        assertFalse(shows(list, "钻石x6480"));
        assertFalse(shows(list, "60级战士号"));
    }

    @Test
    public void pickingAGameShowsItsListingsAndSearchFindsIt() {
        CommodityActivity list = commodity(R.id.business_daoju_ll);
        click(list, R.id.chaxun);
        SelectGameActivity games = next(list, SelectGameActivity.class);
        tap(games, "龙域觉醒");
        PropTradingActivity game = next(games, PropTradingActivity.class);
        TestBackend.idleUntil(() -> shows(game, "龙域觉醒 坐骑礼包"));
        assertFalse(shows(game, "钻石x6480"));

        // The search is started from the same listing screen, which stays usable after the game
        // picker was opened from it.
        click(list, R.id.search_layout);
        SreachGameActivity search = next(list, SreachGameActivity.class);
        ((TextView) search.findViewById(R.id.edit_text)).setText("机甲");
        click(search, R.id.sreach);
        TestBackend.idleUntil(() -> shows(search, "机甲风暴"));
        assertFalse(shows(search, "龙域觉醒"));
    }

    @Test
    public void buyingAnAccountWithTheBalanceTakesItOffSale() throws Exception {
        login("13800138000", "demo1234");
        ZhangHaoActivity detail = account("梦幻三国 开局号");
        assertTrue(shows(detail, "战神403"));
        ((ViewPager) detail.findViewById(R.id.view_pager)).getChildAt(0).performClick();
        ImagePreviewActivity preview = next(detail, ImagePreviewActivity.class);
        assertEquals(2, preview.getIntent().getStringArrayExtra("imgUrls").length);
        click(detail, R.id.tv_pay);
        OrderActivity order = next(detail, OrderActivity.class);
        assertTrue(shows(order, "88.00"));
        payWithBalance(order);
        next(order, TransactionSuccessActivity.class);
        // The balance goes from 128.50 to 40.50, which is 128.50 less the 88.00 price.
        assertEquals("40.50", balance());
        // With one unit in stock, the listing's stock falls to 0 after the sale.
        assertEquals(0, call("v3.business/getBusinessInfo", "business_id", "403").getJSONObject("data").getInt("business_store_num"));
        JSONArray bought = call("v3.user/businessOrderList", "business_order_type", "1").getJSONArray("data");
        assertEquals("梦幻三国 开局号", bought.getJSONObject(0).getString("business_order_name"));
    }

    @Test
    public void buyingRulesGuestLoginAndShortBalance() throws Exception {
        ZhangHaoActivity guest = account("星河战纪 满级账号");
        // Without a login, the buy button starts LoginActivity instead of an order.
        click(guest, R.id.tv_pay);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login("13800138000", "demo1234");
        ZhangHaoActivity detail = account("星河战纪 满级账号");
        click(detail, R.id.tv_pay);
        OrderActivity order = next(detail, OrderActivity.class);
        payWithBalance(order);
        TestBackend.idleUntil(() -> ShadowToast.showedToast("余额不足"));
        // The failed payment leaves the balance at 128.50.
        assertEquals("128.50", balance());
    }

    @Test
    public void buyingPropsKeepsTheQuantityInBoundsAndSendsTheAnswers() throws Exception {
        login("13800138000", "demo1234");
        DaoJuActivity detail = prop("星河战纪 钻石x6480");
        TextView count = detail.findViewById(R.id.tv_buy_count);
        // The count already stands at 1, so pressing minus leaves it there and never drops below
        // 1.
        click(detail, R.id.iv_minus);
        assertEquals("1", count.getText().toString());
        click(detail, R.id.iv_plus);
        assertEquals("2", count.getText().toString());
        click(detail, R.id.iv_minus);
        click(detail, R.id.tv_pay);
        SubmitOrderActivity submit = next(detail, SubmitOrderActivity.class);
        // The total for one unit is 108.00.
        assertTrue(shows(submit, "￥108.00"));
        click(submit, R.id.tv_next);
        // Submitting with the answers still empty is refused with a toast that asks for the role
        // name.
        assertEquals("请输入角色名", ShadowToast.getTextOfLatestToast());
        answer(submit, "星河小鸭", "双线1区");
        click(submit, R.id.tv_next);
        OrderActivity order = next(submit, OrderActivity.class);
        payWithBalance(order);
        TransactionSuccessActivity done = next(order, TransactionSuccessActivity.class);
        click(done, R.id.back);
        // The success screen's back button returns to the main screen.
        next(done, MainActivity.class);
        // The balance goes from 128.50 to 20.50, which is 128.50 less 108.00 for one unit.
        assertEquals("20.50", balance());
        // The prop's stock reads 19 after the sale of one unit.
        assertEquals(19, call("v3.business/getBusinessInfo", "business_id", "404").getJSONObject("data").getInt("business_store_num"));
    }

    /** Types the answers into the order form's inputs, in order. */
    private static void answer(SubmitOrderActivity submit, String... answers) {
        List<TextView> inputs = new ArrayList<>();
        // Collects the visible EditTexts of the order form's list in tree order. Passing more
        // answers than there are inputs throws IndexOutOfBoundsException.
        for (TextView v : texts(submit.findViewById(R.id.recycler_view))) {
            if (v instanceof EditText) {
                inputs.add(v);
            }
        }
        for (int i = 0; i < answers.length; i++) {
            inputs.get(i).setText(answers[i]);
        }
    }

    private static void payWithBalance(Activity order) {
        ((CheckBox) order.findViewById(R.id.yue)).setChecked(true);
        click(order, R.id.btn_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    private <T extends Activity> T mine(String entry, Class<T> type) {
        return mineScreen(entry, type).get();
    }

    /**
     * Returns the controller rather than the activity so tests can recreate the screen.
     */
    private <T extends Activity> ActivityController<T> mineScreen(String entry, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom_navigation)).getTabAt(3).select();
        tap(main, entry);
        TestBackend.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void anOrderLeftUnpaidByWeChatIsPaidAgainFromMyPurchases() throws Exception {
        login("13800138000", "demo1234");
        ZhangHaoActivity detail = account("梦幻三国 开局号");
        click(detail, R.id.tv_pay);
        OrderActivity order = next(detail, OrderActivity.class);
        ((CheckBox) order.findViewById(R.id.wx)).setChecked(true);
        click(order, R.id.btn_pay);
        TestBackend.idleUntil(() -> ShadowToast.showedToast("请先安装微信"));
        // Nothing was charged, so the balance is still 128.50.
        assertEquals("128.50", balance());

        Activity bought = mine("我买到的", BuyOrderActivity.class);
        tap(bought, "梦幻三国 开局号");
        AgainPayActivity again = next(bought, AgainPayActivity.class);
        assertTrue(shows(again, "88.00"));
        payWithBalance(again);
        next(again, TransactionSuccessActivity.class);
        assertEquals("40.50", balance());
        // After the second payment, type 5 lists no orders and type 1 lists 2.
        assertEquals(0, call("v3.user/businessOrderList", "business_order_type", "5").getJSONArray("data").length());
        assertEquals(2, call("v3.user/businessOrderList", "business_order_type", "1").getJSONArray("data").length());
    }

    @Test
    public void anUnpaidOrderOfTwoPropsAsksToConfirmItsTotal() throws Exception {
        login("13800138000", "demo1234");
        DaoJuActivity detail = prop("星河战纪 钻石x6480");
        // One plus press makes the order two units.
        click(detail, R.id.iv_plus);
        click(detail, R.id.tv_pay);
        SubmitOrderActivity submit = next(detail, SubmitOrderActivity.class);
        answer(submit, "星河小鸭", "双线1区");
        click(submit, R.id.tv_next);
        OrderActivity order = next(submit, OrderActivity.class);
        ((CheckBox) order.findViewById(R.id.wx)).setChecked(true);
        click(order, R.id.btn_pay);
        TestBackend.idleUntil(() -> ShadowToast.showedToast("请先安装微信"));

        ActivityController<BuyOrderActivity> bought = mineScreen("我买到的", BuyOrderActivity.class);
        // The row is tapped on the recreated instance, so the list must be shown again after
        // recreation.
        bought.recreate();
        tap(bought.get(), "星河战纪 钻石x6480");
        AgainPayActivity again = next(bought.get(), AgainPayActivity.class);
        // The total is 216.00, which is 2 units at 108.00.
        assertTrue(shows(again, "216.00"));
        ((CheckBox) again.findViewById(R.id.yue)).setChecked(true);
        click(again, R.id.btn_pay);
        // The confirm dialog repeats that total in its question before anything is paid.
        assertEquals("您确认支付216.00元吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.context)).getText().toString());
    }

    @Test
    public void theSellerSeesTheSaleAwaitingDelivery() throws Exception {
        login("13900139000", "sell1234");
        ActivityController<SellOrderActivity> sold = mineScreen("我卖出的", SellOrderActivity.class);
        ((TabLayout) sold.get().findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestBackend.idleUntil(() -> shows(sold.get(), "龙域觉醒 坐骑礼包"));
        assertTrue(shows(sold.get(), "x2"));
        // turned sideways, the screen comes back on the same tab with the same orders
        sold.recreate();
        TestBackend.idleUntil(() -> shows(sold.get(), "龙域觉醒 坐骑礼包"));
    }

    @Test
    public void aRejectedListingIsEditedAndGoesBackToReview() throws Exception {
        login("13800138000", "demo1234");
        Activity goods = mine("我的商品", MyCommodityActivity.class);
        ((ViewPager) goods.findViewById(R.id.view_pager)).setCurrentItem(4);
        tap(goods, "截图不清晰");
        CommodityCommitEditActivity edit = next(goods, CommodityCommitEditActivity.class);
        // A filled price field marks that the listing has loaded into the edit form.
        TestBackend.idleUntil(() -> ((TextView) edit.findViewById(R.id.et_price)).getText().length() > 0);
        assertEquals("星河小鸭", ((TextView) edit.findViewById(R.id.et_role_name)).getText().toString());
        // its screenshots show from the stand-in
        View form = edit.getWindow().getDecorView();
        // A 6000-pixel-tall layout gives the screenshot list room to create its rows so the first
        // image can be clicked.
        form.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        form.layout(0, 0, 1080, 6000);
        ((RecyclerView) edit.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.iv_image).performClick();
        String shot = shadowOf(edit).getNextStartedActivity().getStringArrayExtra("imgUrls")[0];
        // Screenshot paths are turned into full URLs on the server's base URL.
        assertEquals(server.baseUrl() + "/image/business_img/408_1.jpg", shot);
        // The server really serves the image, with content type image/png.
        assertEquals("image/png", new URL(shot).openConnection().getContentType());
        ((TextView) edit.findViewById(R.id.et_price)).setText("280");
        click(edit, R.id.tv_submit);
        next(edit, CommoditySubmitSuccessActivity.class);
        JSONObject pending = call("v3.user/myBusinessList", "business_status", "1").getJSONArray("data").getJSONObject(0);
        // The new price comes back formatted with two decimals, 280 becoming "280.00", and the
        // listing is now pending review.
        assertEquals("280.00", pending.getString("business_discount_price"));
        // All three existing screenshot paths are kept, in order, and joined by commas.
        assertEquals("image/business_img/408_1.jpg,image/business_img/408_2.jpg,image/business_img/408_3.jpg", pending.getString("business_thumb_image"));
    }

    @Test
    public void listedGoodsShowOnSaleWithTheirDetail() throws Exception {
        login("13900139000", "sell1234");
        MyCommodityActivity goods = mine("我的商品", MyCommodityActivity.class);
        ((ViewPager) goods.findViewById(R.id.view_pager)).setCurrentItem(1);
        tap(goods, "超变传奇 VIP8 账号");
        MyCommodityDecActivity detail = next(goods, MyCommodityDecActivity.class);
        TestBackend.idleUntil(() -> shows(detail, "战神402"));
        // The detail screen shows a stock of 1 for the listing.
        assertTrue(shows(detail, "库存：1"));
    }

    private CommodityCommitActivity sellForm() {
        MainActivity main = tradeTab();
        click(main, R.id.business_fabu_ll);
        DescriptionOfSaleActivity rules = next(main, DescriptionOfSaleActivity.class);
        ((CheckBox) rules.findViewById(R.id.cb_description)).setChecked(true);
        click(rules, R.id.btn_apply);
        ChooseGameActivity games = next(rules, ChooseGameActivity.class);
        // Needs a logged-in user. The seller, uid 10002, picks a different game than the demo user
        // does.
        tap(games, user.uid.equals("10002") ? "超变传奇" : "星河战纪");
        ChoosePlatformActivity platforms = next(games, ChoosePlatformActivity.class);
        tap(platforms, "官方");
        return next(platforms, CommodityCommitActivity.class);
    }

    @Test
    public void sellingAnAccountSubmitsItForReview() throws Exception {
        login("13900139000", "sell1234");
        CommodityCommitActivity form = sellForm();
        // Waiting for the zero price and the payout account marks that the form has loaded its
        // data.
        TestBackend.idleUntil(() -> shows(form, "￥0.00") && shows(form, "seller@example.com"));
        assertTrue(shows(form, "cb_10002"));
        click(form, R.id.tv_submit);
        // Submitting the empty form is refused first for the missing title.
        assertEquals("请输入商品标题", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_commodity_name)).setText("超变传奇 VIP9 满级号");
        ((TextView) form.findViewById(R.id.et_server_name)).setText("超变1区");
        ((TextView) form.findViewById(R.id.et_role_name)).setText("鸭鸭战神");
        ((TextView) form.findViewById(R.id.et_price)).setText("1500");
        ((TextView) form.findViewById(R.id.et_commodity_info)).setText("VIP9 满级账号，全套神装，三只坐骑，诚心出售。");
        click(form, R.id.iv_add_photo);
        ArrayList<String> shots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File f = File.createTempFile("shot", ".jpg");
            // Three temp files, each starting with the JPEG start-of-image bytes and a distinct
            // third byte, so every file differs.
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            shots.add(f.getPath());
        }
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", shots));
        // Removes an activity started after the picker result so that the next() below finds the
        // submit-success screen.
        shadowOf(form).getNextStartedActivity();
        Thread.sleep(1100);
        // Submitting now sends the title, server, role, price, description and the three images.
        click(form, R.id.tv_submit);
        next(form, CommoditySubmitSuccessActivity.class);
        JSONObject pending = call("v3.user/myBusinessList", "business_status", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("超变传奇 VIP9 满级号", pending.getString("business_name"));
        // The pending listing keeps all three uploaded images in its comma-separated list.
        assertEquals(3, pending.getString("business_thumb_image").split(",").length);

        click(form, R.id.tv_rule);
        TradingRulesActivity rules = next(form, TradingRulesActivity.class);
        // The trading-rules screen loads a page whose URL ends in business_rule.html into its
        // WebView.
        TestBackend.idleUntil(() -> String.valueOf(shadowOf((WebView) rules.findViewById(R.id.tv_info)).getLastLoadedUrl()).endsWith("business_rule.html"));
    }

    @Test
    public void sellingWithoutAPayoutAccountAsksToSetOne() throws Exception {
        login("13800138000", "demo1234");
        CommodityCommitActivity form = sellForm();
        // The demo user has no payout account, so opening the sell form brings up the dialog for
        // setting one.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlipayAccountDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
