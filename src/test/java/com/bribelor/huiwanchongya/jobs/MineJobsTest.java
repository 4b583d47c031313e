/*
 * Robolectric tests drive the Mine tab of the main screen against a local backend server that is
 * started fresh for each test. A test logs in through the server's login endpoint and stores the
 * user row as the app reads it, or stays a guest when it skips that step. From there it selects
 * tab 3, taps grid items by their exact visible text and builds each screen the previous one
 * started, from its recorded intent. Checks cover both what the screens show and what the server
 * then reports. Posted UI work is run by idling the main looper, while work that ends after a
 * server reply is awaited through TestBackend.idleUntil.
 */
package com.bribelor.huiwanchongya.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.TestBackend;
import com.bribelor.huiwanchongya.bean.AtMeBean;
import com.bribelor.huiwanchongya.bean.NoticeActiveBean;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.dialog.FankuiDialog;
import com.bribelor.huiwanchongya.ui.activity.base.MainActivity;
import com.bribelor.huiwanchongya.ui.activity.my.NewsActivity;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.google.android.material.tabs.TabLayout;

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
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

/** Mine tab jobs: messages, replies, feedback, customer service, FAQ, my games. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private BackendServer server;
    /**
     * Stays null until login runs, so calls made before it, and every call in the guest test, go
     * out without a login.
     */
    private UserInfo user;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
        // Clearing every stored user makes the app treat the run as a guest unless the test then
        // calls login.
        DbUtils.getDB().delete(UserInfo.class);
    }

    @After
    public void stopBackend() throws Exception {
        TestBackend.stop(server);
        // Drops the download row with id 5005 that the my-games test saves, so it cannot show up
        // in later tests' download lists.
        DbUtils.getDB().deleteById(PlatformDownInfo.class, 5005);
    }

    // ---- helpers ----

    /** Calls the stand-in as the app does (Base64 JSON both ways), with the stored login when there is one. */
    private JSONObject call(String path, String... kv) throws Exception {
        // The current user, which may still be null, decides whether the call carries a login.
        return TestBackend.call(server, user, path, kv);
    }

    /** Logs in at the stand-in and stores the user as LoginActivity does. */
    private void login(String account, String password) throws Exception {
        // The reply's data object must hold token, uuid and nick_name, or getString throws
        // JSONException and the test fails here.
        JSONObject data = call("v3.login/userLogin", "account", account, "password", password).getJSONObject("data");
        user = new UserInfo();
        user.id = 1;
        user.token = data.getString("token");
        user.uid = data.getString("uuid");
        user.nickname = data.getString("nick_name");
        user.account = account;
        // Deleting before saving leaves exactly one UserInfo row, with the fixed id 1.
        DbUtils.getDB().delete(UserInfo.class);
        DbUtils.getDB().saveOrUpdate(user);
    }

    /** MainActivity with the Mine tab selected. */
    private static MainActivity mineTab() {
        // setup() takes the activity through create, start and resume, so its views and tabs exist
        // before the tab click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        // Tab index 3 is the Mine tab. The click goes through the tab's view, and the idle that
        // follows lets the tab switch finish.
        tabs.getTabAt(3).view.performClick();
        idle();
        return main;
    }

    private static void idle() {
        // Runs every task already queued on the main looper. It does not wait for replies from
        // background threads, which is what idleUntil is for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given text, or null when there is none.
     */
    private static TextView findText(View v, String text) {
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

    /** Clicks the clickable view holding the text, as a finger on it would. */
    private static void tap(Activity a, String text) {
        // The decor view is laid out first so RecyclerView rows exist and can be found.
        tap(laidOut(a.getWindow().getDecorView()), text);
    }

    private static void tap(View root, String text) {
        View v = findText(root, text);
        // Climbs from the matched TextView to the nearest ancestor with a click listener. The text
        // must be on screen and some ancestor must be clickable, or this throws.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static void tap(Activity a, int id) {
        // Clicks by id without any layout, which suits fixed views but not list rows.
        a.findViewById(id).performClick();
        idle();
    }

    /** Builds the activity the given one started last. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a later call sees the next
        // started activity, if any.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The recorded intent is passed on so the new screen receives the same extras as in the
        // app.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String startedClass(Activity from) {
        // Consumes the started intent just as next does, so the two must not both be used for the
        // same start.
        return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view laid out on a phone-sized screen, so lists have their rows. */
    private static View laidOut(View v) {
        // An exact 1080x1920 pass. Without measure and layout, a RecyclerView under Robolectric
        // creates no rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    private static View row(RecyclerView list, int i) {
        // Child i is the i-th row on screen, which matches adapter position i only while the list
        // is at its top.
        return ((ViewGroup) laidOut(list)).getChildAt(i);
    }

    private static String badge(RecyclerView grid, int item) {
        TextView count = row(grid, item).findViewById(R.id.tv_active_msg_count);
        // A hidden badge reads as "", so waiting for "6" waits for both the value and its
        // visibility.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static boolean shows(Activity a, String text) {
        return findText(laidOut(a.getWindow().getDecorView()), text) != null;
    }

    private static RecyclerView loadedList(View root, int count) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Waits until an adapter is attached and holds exactly count items, so a list that is
        // still loading or holds extra rows keeps the wait going.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Opens a Mine tab item as the user does and builds the screen it starts. */
    private static <T extends Activity> T fromMine(String item) throws Exception {
        MainActivity main = mineTab();
        tapMine(main, item);
        return next(main);
    }

    /** Taps an item of the Mine tab's two grids. */
    private static void tapMine(MainActivity main, String item) {
        // Searches the first grid and falls back to the second. An item found in neither makes tap
        // throw.
        View grid = laidOut(main.findViewById(R.id.mine_table_1_rv));
        tap(findText(grid, item) != null ? grid : laidOut(main.findViewById(R.id.mine_table_2_rv)), item);
    }

    private boolean backend(String path, java.util.function.Predicate<JSONObject> check, String... kv) {
        try {
            // Checked exceptions become AssertionError so this can serve as a condition inside
            // idleUntil lambdas.
            return check.test(call(path, kv));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---- jobs ----

    @Test
    public void messageCentreShowsLatestAndUnreadAndReadingANoticeMarksItRead() throws Exception {
        login("13800138000", "demo1234");
        MainActivity main = mineTab();
        RecyclerView grid = main.findViewById(R.id.mine_table_1_rv);
        // notices 1 + activities 2 + order 1 + feedback reply 1 + comment reply 1; customer service 1
        TestBackend.idleUntil(() -> badge(grid, 0).equals("6"));
        // The second grid item's badge counts the single customer-service message.
        assertEquals("1", badge(grid, 1));
        tapMine(main, "消息中心");
        // The controller is kept so the screen can be paused and resumed near the end of the test.
        ActivityController<NewsActivity> newsScreen = Robolectric.buildActivity(NewsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        NewsActivity news = newsScreen.get();
        TestBackend.idleUntil(() -> text(news, R.id.tv_notice_new).equals("充值优惠说明"));
        assertEquals("1", text(news, R.id.tv_notice_msg_count));

        tap(news, R.id.layout_notice);
        Activity notices = next(news);
        RecyclerView list = loadedList(notices.getWindow().getDecorView(), 2);
        row(list, 0).performClick();
        // The local row for notice 2 is marked read as soon as the row is clicked, before the
        // detail screen is built.
        assertEquals(1, DbUtils.getDB().findById(NoticeActiveBean.class, 2).status);
        Activity detail = next(notices);
        assertEquals("充值优惠说明", text(detail, R.id.title));
        // The server's read flag is updated after a reply comes back, so the test polls for it.
        TestBackend.idleUntil(() -> backend("v3.user/getMessages",
                o -> o.optJSONArray("data").optJSONObject(0).optInt("is_read") == 1, "p", "1"));

        // 反馈: the reply to the user's feedback opens as a feedback reply, and its badge clears
        assertEquals("1", text(news, R.id.tv_atme_msg_count));
        tap(news, R.id.layout_atme);
        Activity replies = next(news);
        RecyclerView replyList = loadedList(replies.getWindow().getDecorView(), 1);
        assertEquals("下载速度有点慢", ((TextView) row(replyList, 0).findViewById(R.id.tv_content)).getText().toString());
        row(replyList, 0).performClick();
        assertEquals(1, DbUtils.getDB().findById(AtMeBean.class, 31).status);
        // The total drops from 6 to 4: the notice just read takes off 1 and the feedback reply
        // just opened takes off 1.
        TestBackend.idleUntil(() -> badge(grid, 0).equals("4"));
        Activity reply = next(replies);
        assertEquals("意见反馈回复", text(reply, R.id.title));
        assertEquals("已优化下载线路，感谢反馈", text(reply, R.id.text_intordution));
        TestBackend.idleUntil(() -> backend("v3.user/opinionReply",
                o -> o.optJSONArray("data").optJSONObject(0).optInt("is_read") == 1, "p", "1"));
        // Pausing and resuming is what makes the reply badge hide, because the test then expects
        // it GONE.
        newsScreen.pause().resume();
        TestBackend.idleUntil(() -> news.findViewById(R.id.tv_atme_msg_count).getVisibility() == View.GONE);
    }

    @Test
    public void orderNoticeOpensTheRejectedOrderAndItsCustomerService() throws Exception {
        login("13800138000", "demo1234");
        Activity news = fromMine("消息中心");
        TestBackend.idleUntil(() -> text(news, R.id.tv_order_new).equals("CY202501010001【账号信息有误"));
        tap(news, R.id.layout_order);
        Activity notices = next(news);
        row(loadedList(notices.getWindow().getDecorView(), 1), 0).performClick();
        Activity order = next(notices);
        TestBackend.idleUntil(() -> text(order, R.id.tv_game_name).equals("剑影江湖"));
        assertEquals("失败原因：账号信息有误，请核对后重新提交", text(order, R.id.tv_order_operate_message));
        assertEquals("CY202501010001", text(order, R.id.tv_order_id));

        // The customer-service link on the order screen leads to a screen whose description begins
        // with the service-hours text.
        tap(order, R.id.tv_kefu);
        Activity service = next(order);
        TestBackend.idleUntil(() -> text(service, R.id.kefu_desc).startsWith("客服在线时间"));
    }

    @Test
    public void repliesToMyCommentsAreListedReadAndOpenTheGame() throws Exception {
        login("13800138000", "demo1234");
        Activity news = fromMine("消息中心");
        TestBackend.idleUntil(() -> text(news, R.id.tv_comment_new).equals("鸭鸭商人回复我：同感，每天都在玩"));
        assertEquals("1", text(news, R.id.tv_comment_msg_count));

        tap(news, R.id.layout_comment);
        Activity replies = next(news);
        RecyclerView list = loadedList(replies.getWindow().getDecorView(), 1);
        assertTrue(findText(row(list, 0), "我的评论：画面很好，福利也多") != null);
        // The server's new-comment count is already 0 once the replies list has loaded, before any
        // row is tapped.
        assertTrue(backend("v3.user/myAllNewCommentNum", o -> o.optJSONObject("data").optInt("num") == 0));

        row(list, 0).performClick();
        // Only the intent is checked here, for game id 101 and the to_comment flag, and the game
        // screen is not built.
        Intent game = shadowOf(replies).getNextStartedActivity();
        assertTrue(game.getComponent().getClassName().endsWith(".GameInfoNewActivity"));
        assertEquals("101", game.getStringExtra("id"));
        assertTrue(game.getBooleanExtra("to_comment", false));
    }

    @Test
    public void feedbackWithAScreenshotIsStoredAndListedInItsHistory() throws Exception {
        login("13800138000", "demo1234");
        Activity form = fromMine("意见反馈");
        ((EditText) form.findViewById(R.id.feedback_content)).setText("充值后闪退");
        tap(form, R.id.rb_bug);
        // This opens an image picker for a result, which is answered below with a file path.
        tap(form, R.id.add_phone);
        File shot = File.createTempFile("shot", ".png");
        // A four-byte file that starts with the PNG signature gives the upload a real file to
        // send.
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(shot.getPath());
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // The chosen paths come back under the selectItems extra, which is the key the form reads.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
        tap(form, R.id.tv_submit);
        // The feedback dialog appearing marks that the submit went through.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof FankuiDialog);

        JSONObject mine = call("v3.user/myOpinionReply", "p", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("充值后闪退", mine.getString("introduction"));
        // Choosing the rb_bug option is stored on the server as the type "BUG相关".
        assertEquals("BUG相关", mine.getString("opinion_type"));
        assertEquals(1, mine.getJSONArray("opinion_img").length());

        tap(form, "反馈记录");
        Activity history = next(form);
        // The history holds 2 entries: the 1 feedback the server already had, plus the one just
        // sent.
        View first = row(loadedList(history.getWindow().getDecorView(), 2), 0);
        assertTrue(findText(first, "暂未回复，请耐心等待哦~") != null);
    }

    @Test
    public void faqListsQuestionsAndOpensOne() throws Exception {
        // This runs without a login, so the FAQ does not need a user.
        Activity faq = fromMine("常见问题");
        RecyclerView list = loadedList(faq.getWindow().getDecorView(), 6);
        row(list, 0).performClick();
        Activity answer = next(faq);
        assertEquals("如何下载游戏？", text(answer, R.id.text_intordution));
    }

    @Test
    public void myGamesShowDownloadedRechargedReservedAndFavouriteGamesAndTheDownloadList() throws Exception {
        login("13800138000", "demo1234");
        PlatformDownInfo installed = new PlatformDownInfo();
        installed.platform_game_id = 5005;
        installed.game_id = "103";
        installed.platform_game_name = "超变传奇";
        // The row is stored as a download with btnStatus 5, and a package with the same name is
        // put in the shadow package manager, so the app finds the game installed.
        installed.btnStatus = 5;
        installed.packname = "com.example.chaobian";
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = installed.packname;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        DbUtils.getDB().saveOrUpdate(installed);

        Activity games = fromMine("我的游戏");
        TestBackend.idleUntil(() -> shows(games, "超变传奇"));
        TabLayout tabs = games.findViewById(R.id.tab_layout);
        // Expected names for tabs 1 to 3. Tab 0 is the one already showing the installed game.
        String[][] expected = {{"剑影江湖", "星河战纪"}, {"天穹之门"}, {"星河战纪"}};
        for (int tab = 1; tab <= 3; tab++) {
            tabs.getTabAt(tab).select();
            String[] names = expected[tab - 1];
            TestBackend.idleUntil(() -> java.util.Arrays.stream(names).allMatch(n -> shows(games, n)));
        }

        // A new main screen is built so the download-list button can be tapped from its title bar.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(home, R.id.title_download);
        assertTrue(shows(next(home), "超变传奇"));
    }

    // ---- rules ----

    @Test
    public void guestsAreSentToLoginAndSeeNoMessages() throws Exception {
        // Each startedAfter builds its own main screen, so every check starts from a clean set of
        // started intents.
        assertEquals(".ui.activity.login.LoginActivity", startedAfter("我的游戏"));
        assertEquals(".ui.activity.login.LoginActivity", startedAfter("我的客服"));
        assertEquals(".ui.activity.login.LoginActivity", startedAfter("意见反馈"));

        Activity news = fromMine("消息中心");
        tap(news, R.id.layout_notice);
        Activity notices = next(news);
        // As a guest, the notice list shows the login prompt in its error text instead of loading.
        assertEquals("请登录查看", text(notices, R.id.error_text));
        tap(news, R.id.layout_comment);
        // The comment item sends a guest straight to login from the message centre itself.
        assertEquals(".ui.activity.login.LoginActivity", startedClass(news));
    }

    private static String startedAfter(String item) {
        MainActivity main = mineTab();
        tapMine(main, item);
        return startedClass(main);
    }

    @Test
    public void emptyFeedbackIsRefusedWithoutAskingTheBackend() throws Exception {
        login("13800138000", "demo1234");
        Activity form = fromMine("意见反馈");
        ((EditText) form.findViewById(R.id.feedback_content)).setText("   ");
        tap(form, R.id.tv_submit);
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
        // The server still holds only its 1 existing entry, which shows that nothing was sent.
        assertEquals(1, call("v3.user/myOpinionReply", "p", "1").getJSONArray("data").length());
    }

    @Test
    public void sellersTradeNoticeOpensAndKindsWithoutMessagesSayNone() throws Exception {
        login("13900139000", "sell1234");
        Activity news = fromMine("消息中心");
        // All three texts are checked in one condition, so the wait ends only when every one of
        // them has loaded.
        TestBackend.idleUntil(() -> text(news, R.id.tv_order_new).equals("暂无订单消息")
                && text(news, R.id.tv_comment_new).equals("暂无回复我的评论")
                && text(news, R.id.tv_commodity_new).equals("您的商品已上架"));
        tap(news, R.id.layout_commodity);
        Activity notices = next(news);
        row(loadedList(notices.getWindow().getDecorView(), 1), 0).performClick();
        Activity trade = next(notices);
        assertEquals("商品已上架", text(trade, R.id.title));
        TestBackend.idleUntil(() -> text(trade, R.id.tv_content).equals("星河战纪 满级账号 已上架"));
        // After the trade notice is opened, the server's unread count for it is 0.
        assertTrue(backend("v3.user/getOneBusinessArticle", o -> o.optJSONObject("data").optInt("num") == 0));

        Activity games = fromMine("我的游戏");
        ((TabLayout) games.findViewById(R.id.tab_layout)).getTabAt(3).select();
        TestBackend.idleUntil(() -> shows(games, "暂无收藏游戏"));
    }
}
