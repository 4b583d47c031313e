/*
 * Robolectric tests that drive the app's wallet screens against a local backend started fresh for
 * each test, checking both what the screens show and what the backend recorded. Before each test,
 * logIn starts the server and stores a login row in the app's database. After each test, stop
 * shuts the server down. The private helpers open screens, tap, type, read visible text and wait
 * until a condition holds. The tests either start from the Mine tab of MainActivity or build an
 * activity directly, then compare the UI with the balances and orders read back through
 * WalletState.
 */
package com.bribelor.huiwanchongya.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.TestBackend;
import com.bribelor.huiwanchongya.bean.PayRecordlistBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.diy.activity.MyWalletActivity;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.base.MainActivity;
import com.bribelor.huiwanchongya.ui.activity.home.YanZhengZActivity;
import com.bribelor.huiwanchongya.ui.activity.my.CapitaldetailsActivity;
import com.bribelor.huiwanchongya.ui.activity.my.ChooseCouponActivity;
import com.bribelor.huiwanchongya.ui.activity.my.PayRecordActivity;
import com.bribelor.huiwanchongya.ui.activity.my.PtbPayActivity;
import com.bribelor.huiwanchongya.ui.activity.my.ReimburseActivity;
import com.bribelor.huiwanchongya.ui.activity.my.ShouyiTixianActivity;
import com.bribelor.huiwanchongya.ui.activity.my.StartPayActivity;
import com.bribelor.huiwanchongya.ui.adapter.my.PayRecordListAdapter;
import com.bribelor.huiwanchongya.ui.fragment.main.MineFragment;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.WalletState;

/** Wallet, top-up, game recharge checkout, refund, withdrawal and pay records, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * User id passed to every WalletState query, so balance, profit and order checks all read this
     * one user's record.
     */
    private static final String UID = "10001";
    /**
     * Not final because the capital-details test replaces it with a reconfigured server; stop()
     * shuts down whichever instance is current.
     */
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        // A new server per test, so each test begins from the same balances (128.50 recharge,
        // 12.00 income, 140.50 total) regardless of what earlier tests spent.
        server = TestBackend.start();
        // Granted on the application before any activity is built, so screens created later in a
        // test already hold these permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        storeLogin();
    }

    /** As LoginActivity stores a login the stand-in answered. */
    private void storeLogin() throws Exception {
        // Logs in through the backend's real endpoint, so the stored token is one this server
        // issued; token, uuid and nick_name are copied from its data object.
        JSONObject data = TestBackend.call(server, null, "v3.login/userLogin", "account", "13800138000", "password", "demo1234")
                .getJSONObject("data");
        UserInfo user = new UserInfo();
        user.id = 1;
        user.token = data.getString("token");
        user.uid = data.getString("uuid");
        user.nickname = data.getString("nick_name");
        user.account = "13800138000";
        // Deleting every UserInfo row first leaves exactly one stored login, which is the row
        // findFirst returns in the Mine header test.
        DbUtils.getDB().delete(UserInfo.class);
        DbUtils.getDB().saveOrUpdate(user);
    }

    @After
    public void stop() {
        // Stops the current server field, so the restarted server from the capital-details test is
        // the one shut down.
        TestBackend.stop(server);
    }

    // ---- helpers ----

    private static List<String> texts(View view) {
        // Collects texts depth first and recurses only into visible views, so anything under a
        // GONE or INVISIBLE parent is left out; EditText and Button count because they extend
        // TextView.
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static boolean shows(Activity a, String text) {
        // Matches whole strings only: "支付成功" is found only when some visible TextView reads
        // exactly that, not when it is part of a longer text.
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        // Advances the main looper clock 3 s so delayed work posted by earlier steps runs before
        // the tap. Afterwards, idle() runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pay and refund buttons drop a tap that comes within 1-2 s (wall clock) of the last one. */
    private static void tapAgain(View v) throws InterruptedException {
        // 2100 ms clears the 2 s window. The looper clock advance in click does not move the wall
        // clock, so a real sleep is needed.
        Thread.sleep(2100);
        click(v);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static <T extends Activity> T next(Class<T> type) {
        // Each call takes one intent off the started-activity queue, so calls must follow the
        // order in which screens were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, wanted " + type.getSimpleName(), intent);
        // A null component is turned into the string "null", so a wrong start fails with the
        // intent in the message instead of a NullPointerException.
        assertEquals(intent.toString(), type.getName(), String.valueOf(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        // The activity is built with the captured intent, so the extras the caller put in reach
        // the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void toast(String text) {
        // Waits for a toast with exactly this text to have been shown at any point, not only for
        // the latest one.
        TestBackend.idleUntil(() -> ShadowToast.showedToast(text));
    }

    /** Waits until a field the screen fills from the backend's answer is set. */
    private static void loaded(Object screen, String field, Object unset) {
        TestBackend.idleUntil(() -> {
            try {
                // getDeclaredField sees only fields declared on the screen's own class, not
                // inherited ones. A missing name fails the test at once through AssertionError
                // instead of waiting.
                java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
                f.setAccessible(true);
                Object v = f.get(screen);
                // With unset 0.0 the wait ends only when the boxed Double read back differs from
                // 0.0. With unset null, any loaded value ends it.
                return v != null && !v.equals(unset);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static View row(RecyclerView list, int position) {
        // A holder exists only once that position is bound and laid out, so callers scroll far
        // rows into view first.
        TestBackend.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String user(String key) {
        // Returns the backend's stored value as a string, such as "balance", "profit" or
        // "pay_balance", formatted like "128.50".
        return WalletState.user(server, UID, key);
    }

    /** MainActivity, Mine tab, the user's info loaded. */
    private MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom_navigation)).getTabAt(3).select();
        String name = user("nick_name");
        // The nickname appearing in the header is the signal that the user-info reply has been
        // handled.
        TestBackend.idleUntil(() -> name.equals(text(main, R.id.mine_user_name_tv)));
        return main;
    }

    private MyWalletActivity wallet() {
        click(mine().findViewById(R.id.mine_user_mywallet_rl));
        MyWalletActivity wallet = next(MyWalletActivity.class);
        // The expected text carries a trailing space and must match exactly. 140.50 is 128.50
        // recharge plus 12.00 income.
        TestBackend.idleUntil(() -> "140.50 ".equals(text(wallet, R.id.my_wallet_money)));
        return wallet;
    }

    private PayRecordActivity payRecords() {
        // Row 5 of the Mine table is the entry that opens pay records. The wait below makes sure
        // the first page has arrived.
        click(row(mine().findViewById(R.id.mine_table_1_rv), 5));
        PayRecordActivity records = next(PayRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return records;
    }

    /** The one-key recharge button of the record of the game, scrolled into view. */
    private static View oneKey(PayRecordActivity records, String game) {
        RecyclerView list = records.findViewById(R.id.recycler_view);
        List<PayRecordlistBean> rows = ((PayRecordListAdapter) list.getAdapter()).getList();
        int at = 0;
        // Linear search by exact game name. If no row matches, rows.get runs past the end and
        // throws, failing the test.
        while (!rows.get(at).game_name.equals(game)) {
            at++;
        }
        // Scrolls first so that row() can find a bound holder for a position beyond the first
        // screen.
        list.scrollToPosition(at);
        return row(list, at).findViewById(R.id.tv_one_key_buy);
    }

    /** The checkout for the recorded game, through the record's one-key recharge. */
    private StartPayActivity checkout() {
        click(oneKey(payRecords(), "星河战纪"));
        // The verification screen starts only after a backend reply, so the wait on
        // peekNextStartedActivity comes before next() consumes the intent.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        YanZhengZActivity verify = next(YanZhengZActivity.class);
        click(verify.findViewById(R.id.next));
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        StartPayActivity pay = next(StartPayActivity.class);
        // The checkout is treated as loaded once its zongyue field is non-null.
        loaded(pay, "zongyue", null);
        return pay;
    }

    private static void payFromWallet(StartPayActivity pay) {
        // Row 2 of the payment methods is selected before pay-now is tapped, so the order is paid
        // from the wallet.
        click(row(pay.findViewById(R.id.payment_method_list), 2).findViewById(R.id.payment_method_view));
        click(pay.findViewById(R.id.payment_by_now));
    }

    // ---- jobs ----

    @Test
    public void walletShowsBalancesAndBothLedgers() {
        MyWalletActivity wallet = wallet();
        assertEquals("128.50", text(wallet, R.id.my_wallet_recharge_balance));
        assertEquals("12.00", text(wallet, R.id.my_wallet_income_balance));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.my_wallet_restore).getVisibility());
        // The income entry and the spending entry are both visible at once, since both ledger
        // pages are attached to the ViewPager.
        TestBackend.idleUntil(() -> shows(wallet, "出售账号收入") && shows(wallet, "游戏充值-星河战纪"));
        click(wallet.findViewById(R.id.my_wallet_select_zhichu));
        // Tapping the spending selector moves the pager to page 1.
        assertEquals(1, ((ViewPager) wallet.findViewById(R.id.my_wallet_view_pager)).getCurrentItem());
    }

    @Test
    public void legacyWalletOpensCapitalDetails() {
        // as the legacy My page opens it
        com.bribelor.huiwanchongya.ui.activity.my.MyWalletActivity wallet = Robolectric.buildActivity(
                com.bribelor.huiwanchongya.ui.activity.my.MyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.bribelor.huiwanchongya.ui.activity.my.MyWalletActivity.class)
                        .putExtra("balance_status", 0)).setup().get();
        // Waits for both the total and the withdraw button, since they may be filled by separate
        // replies.
        TestBackend.idleUntil(() -> "140.50 ".equals(text(wallet, R.id.zong_yue))
                && wallet.findViewById(R.id.to_tixian).getVisibility() == View.VISIBLE);
        click(wallet.findViewById(R.id.chaxun));
        CapitaldetailsActivity details = next(CapitaldetailsActivity.class);
        TestBackend.idleUntil(() -> shows(details, "出售账号收入"));
    }

    @Test
    public void capitalDetailsLoadAPageAgainAfterItFailed() throws Exception {
        TestBackend.stop(server);
        JSONObject seed = TestBackend.seed();
        // A page size of 2 leaves the income list with further pages, so load-more has something
        // to fetch.
        seed.put("page_size", 2);
        server = TestBackend.startOn(seed.toString());
        // Logs in again so the stored token comes from the new server.
        storeLogin();
        CapitaldetailsActivity details = Robolectric.buildActivity(CapitaldetailsActivity.class).setup().get();
        TestBackend.idleUntil(() -> shows(details, "邀请好友收益"));
        // Fragment 0 is taken as the income ledger, whose refresh layout drives the load-more.
        SmartRefreshLayout income = details.getSupportFragmentManager().getFragments().get(0)
                .requireView().findViewById(R.id.smart_refresh_layout);

        // Points requests at port 1 on loopback, so the next page request fails and the screen
        // shows its network-error toast.
        System.setProperty(HttpCom.SERVER_PROPERTY, "http://127.0.0.1:1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // autoLoadMore(delay 0, duration 1, drag rate 1f, not animation-only) returns true only if
        // a load was actually triggered.
        assertTrue(income.autoLoadMore(0, 1, 1f, false));
        toast("网络异常");
        System.setProperty(HttpCom.SERVER_PROPERTY, server.baseUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(income.autoLoadMore(0, 1, 1f, false));
        // "平台币充值" appears only once the failed page has been requested again and loaded from the
        // restored server.
        TestBackend.idleUntil(() -> shows(details, "平台币充值"));
    }

    @Test
    public void topUpStaysUnpaidUntilThePaymentServiceSaysPaid() throws Exception {
        click(wallet().findViewById(R.id.my_wallet_add_money));
        // Kept as a controller so the screen can later be paused and resumed, which makes it check
        // the order again.
        ActivityController<PtbPayActivity> controller = Robolectric.buildActivity(PtbPayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        PtbPayActivity pay = controller.get();
        TestBackend.idleUntil(() -> pay.findViewById(R.id.cordRl).getVisibility() == View.GONE);
        click(pay.findViewById(R.id.text_chongzdy));
        click(pay.findViewById(R.id.queren));
        // With the custom amount chosen and nothing typed, confirm is refused with an enter-amount
        // toast.
        toast("请输入充值金额");

        click(pay.findViewById(R.id.text_chong30));
        click(pay.findViewById(R.id.wx));
        // tapAgain, because confirm was tapped moments before and a second tap inside the window
        // would be dropped.
        tapAgain(pay.findViewById(R.id.queren));
        toast("请先安装微信");
        JsonObject order = WalletState.lastOrder(server, UID);
        assertEquals("ptb", order.get("kind").getAsString());
        assertEquals("500.00", order.get("amount").getAsString());
        // The order exists with status 0 even though WeChat could not open, and the balance is
        // untouched.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("128.50", user("balance"));

        WalletState.markPaid(server, order.get("order_id").getAsString());
        controller.pause().resume();
        TestBackend.idleUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 128.50 plus the 500.00 order gives 628.50, credited only after markPaid.
        assertEquals("628.50", user("balance"));
    }

    @Test
    public void gameRechargeWithACouponPaidFromTheWalletDeductsAndIsRecorded() {
        StartPayActivity pay = checkout();
        type(pay, R.id.payment_input_amount_edit, "100");
        // The coupon hint appears only after the typed 100 has been processed.
        TestBackend.idleUntil(() -> "有1可用优惠券".equals(text(pay, R.id.payment_discount_content)));
        click(pay.findViewById(R.id.payment_discount_container));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChooseCouponActivity choose = Robolectric.buildActivity(ChooseCouponActivity.class, chooser).setup().get();
        click(row(choose.findViewById(R.id.recycler_view), 0).findViewById(R.id.parent_layout));
        // The chooser's result is handed back to the checkout by hand, since both screens were
        // built separately.
        shadowOf(pay).receiveResult(chooser, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("满100减10", text(pay, R.id.payment_discount_content));
        // The price is read after the coupon is applied, so it is the amount actually charged.
        String price = text(pay, R.id.payment_amount);

        payFromWallet(pay);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        click(confirm.findViewById(R.id.tv_confirm));
        toast("支付成功");
        next(PayRecordActivity.class);
        // Wallet total minus price must equal balance plus profit. For example, a price of 90.00
        // needs the sum to be 50.50.
        assertEquals(String.format("%.2f", 140.50 - Double.parseDouble(price)),
                String.format("%.2f", Double.parseDouble(user("balance")) + Double.parseDouble(user("profit"))));
        JsonObject order = WalletState.lastOrder(server, UID);
        assertEquals("100.00", order.get("amount").getAsString());
        assertEquals(price, order.get("price").getAsString());
        assertEquals("301", order.get("coupon_id").getAsString());
        assertEquals(1, order.get("status").getAsInt());
    }

    @Test
    public void walletTooLowForTheCheckoutOffersATopUp() {
        StartPayActivity pay = checkout();
        type(pay, R.id.payment_input_amount_edit, "1000");
        // 1000 exceeds the 140.50 total, so the confirm dialog offers a top-up instead of paying.
        payFromWallet(pay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("立即充值", ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
        click(dialog.findViewById(R.id.tv_confirm));
        next(PtbPayActivity.class);
        assertEquals("128.50", user("balance"));
    }

    @Test
    public void payRecordsListThePaidRechargesAndRechargeAgain() {
        PayRecordActivity records = payRecords();
        // A returned order and its reason are listed alongside the paid recharges.
        TestBackend.idleUntil(() -> shows(records, "订单退回"));
        assertTrue(shows(records, "账号信息有误，请核对后重新提交"));
        click(oneKey(records, "星河战纪"));
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        YanZhengZActivity verify = next(YanZhengZActivity.class);
        // The one-key recharge fills the verification screen with the recorded game account and
        // account type.
        assertEquals("xh_10001", text(verify, R.id.account));
        assertEquals("官方游戏账号", text(verify, R.id.tv_account_number));
    }

    @Test
    public void mineHeaderShowsTheWalletTotalWhicheverReplyComesLast() throws Exception {
        MainActivity main = mine();
        TestBackend.idleUntil(() -> "140.50".equals(text(main, R.id.user_money_count_tv)));
        // the user-info reply (balance 128.50) handled after the wallet reply
        UserInfo u = DbUtils.getDB().findFirst(UserInfo.class);
        // Fetches a real user-info reply, which carries balance 128.50, to replay after the wallet
        // total has been shown.
        String info = TestBackend.call(server, u, "v3.user/getUserInfo").toString();
        Fragment mineTab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        java.lang.reflect.Field handler = MineFragment.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(mineTab)).obtainMessage(1, info).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("140.50", text(main, R.id.user_money_count_tv));
    }

    @Test
    public void refundChecksAmountAndNameThenHoldsTheMoney() throws Exception {
        click(wallet().findViewById(R.id.my_wallet_restore));
        ReimburseActivity refund = next(ReimburseActivity.class);
        // Waits until the refundable balance read from the backend differs from 0.0 before any
        // checks run.
        loaded(refund, "pay_balance", 0.0);
        type(refund, R.id.reimburse_money, "101");
        type(refund, R.id.reimburse_account, "player@example.com");
        type(refund, R.id.reimburse_cause, "不玩了");
        // The amount 101 is set too, yet the missing real name is reported first.
        click(refund.findViewById(R.id.queren));
        toast("请输入真实姓名");
        type(refund, R.id.reimburse_real_name, "张三");
        tapAgain(refund.findViewById(R.id.queren));
        // With the name filled in, 101 is rejected as over the refundable balance.
        toast("可退款余额不足");
        type(refund, R.id.reimburse_money, "50");
        tapAgain(refund.findViewById(R.id.queren));
        toast("退款成功,等待审核");
        assertTrue(refund.isFinishing());
        // 128.50 minus the 50 refund gives 78.50, and the 50.00 moves to pay_balance to be held.
        assertEquals("78.50", user("balance"));
        assertEquals("50.00", user("pay_balance"));
    }

    @Test
    public void withdrawalChecksMinimumAndIncomeThenHoldsTheMoney() {
        com.bribelor.huiwanchongya.ui.activity.my.MyWalletActivity wallet = Robolectric.buildActivity(
                com.bribelor.huiwanchongya.ui.activity.my.MyWalletActivity.class).setup().get();
        TestBackend.idleUntil(() -> wallet.findViewById(R.id.to_tixian).getVisibility() == View.VISIBLE);
        click(wallet.findViewById(R.id.to_tixian));
        ShouyiTixianActivity withdraw = next(ShouyiTixianActivity.class);
        loaded(withdraw, "ketixian", null);
        type(withdraw, R.id.tixian_real_name, "张三");
        type(withdraw, R.id.tixian_account, "player@example.com");
        type(withdraw, R.id.tixian_money, "9");
        click(withdraw.findViewById(R.id.queren));
        // 9 is below the 10 minimum.
        toast("提现金额必须大于10元");
        type(withdraw, R.id.tixian_money, "13");
        click(withdraw.findViewById(R.id.queren));
        // 13 exceeds the 12.00 income, and the screen stays open.
        toast("可提现余额不足");
        assertFalse(withdraw.isFinishing());
        type(withdraw, R.id.tixian_money, "10");
        click(withdraw.findViewById(R.id.queren));
        toast("提现成功,等待审核");
        // 12.00 income minus the 10 withdrawn leaves 2.00 profit.
        assertEquals("2.00", user("profit"));
    }
}
