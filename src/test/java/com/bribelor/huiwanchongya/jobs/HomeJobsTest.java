/*
 * Robolectric tests that walk the home tab and the catalogue screens it leads to, against a local
 * backend started from the seed file. Those screens cover lists, search, new games, open servers,
 * rankings, categories, topics, the guide, game news and the daily task. Before each test the seed
 * is edited so date-based screens have something to show today and tomorrow, and an empty category
 * is added. The helpers share server, which unreachableBackendShowsNetworkError stops and sets to
 * null, and user, which login sets. As elsewhere, call login before home() when a test needs the
 * app logged in.
 */
package com.bribelor.huiwanchongya.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.bean.home.HomeGamePage;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.SreachBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.TestBackend;
import com.bribelor.huiwanchongya.ui.adapter.home.FmNewGamenAdapter;
import com.bribelor.huiwanchongya.ui.activity.base.MainActivity;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.stream.IntStream;

import backend.BackendServer;

/** Home tab and game catalogue browsing, from the home tab as the user goes. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Null once unreachableBackendShowsNetworkError has stopped it, which is why stopBackend
     * checks for null.
     */
    private BackendServer server;
    private UserInfo user;

    /** The stand-in's seed with this test's own days: game 101 out today, 112 due tomorrow, servers today/tomorrow. */
    @Before
    public void startBackend() throws Exception {
        JsonObject seed;
        // The seed path is relative to the working directory the tests run in.
        try (InputStream in = new java.io.FileInputStream("stubs/server/resources/seed.json")) {
            seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Epoch seconds, the unit written into create_time and start_time below.
        long now = System.currentTimeMillis() / 1000;
        for (var e : seed.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            // Game 101 is dated now and game 112 one day (86400 s) later, so the new-games screen
            // has both a today group and a tomorrow group.
            if (g.get("id").getAsInt() == 101) {
                g.addProperty("create_time", now);
            } else if (g.get("id").getAsInt() == 112) {
                g.addProperty("create_time", now + 86400);
            }
        }
        // seed.add replaces the seeded server list with one server opening today for game 101 and
        // one opening tomorrow for game 103.
        JsonArray servers = new JsonArray();
        // Gson's parseString is lenient, so the unquoted keys and single quotes here parse.
        servers.add(JsonParser.parseString("{server_id:9001,game_id:101,server_name:'今日一区',start_time:" + now + "}"));
        servers.add(JsonParser.parseString("{server_id:9002,game_id:103,server_name:'明日二区',start_time:" + (now + 86400) + "}"));
        seed.add("servers", servers);
        // Category 99 has no games, which emptyCategorySaysNoData relies on.
        seed.getAsJsonArray("categories").add(JsonParser.parseString("{id:99,name:'空分类',icon:'/c.png',cover:'/c.jpg'}"));
        server = TestBackend.startOn(seed.toString());
        // Clears the stored login and the search history, so each test starts as a guest with no
        // history.
        DbUtils.getDB().delete(UserInfo.class);
        DbUtils.getDB().delete(SreachBean.class);
    }

    @After
    public void stopBackend() {
        if (server != null) {
            TestBackend.stop(server);
        }
    }

    // ---- helpers ----

    private JSONObject call(String path, String... kv) throws Exception {
        return TestBackend.call(server, user, path, kv);
    }

    /** Logs in at the stand-in and stores the user as LoginActivity does. */
    private void login() throws Exception {
        // Always logs in as the same seeded account. UserInfo keeps a fixed id of 1.
        JSONObject data = call("v3.login/userLogin", "account", "13800138000", "password", "demo1234").getJSONObject("data");
        user = new UserInfo();
        user.id = 1;
        user.token = data.getString("token");
        user.uid = data.getString("uuid");
        user.nickname = data.getString("nick_name");
        user.account = "13800138000";
        DbUtils.getDB().saveOrUpdate(user);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    private static TextView findText(View v, String text) {
        // Checks visibility first, so a hidden view and everything under it are skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static boolean shows(Activity a, String text) {
        return findText(laidOut(root(a)), text) != null;
    }

    private static void waitFor(Activity a, String text) {
        TestBackend.idleUntil(() -> shows(a, text));
    }

    /** Waits until the text is shown, then taps it (or the clickable view holding it). */
    private static void tap(Activity a, String text) {
        waitFor(a, text);
        View v = findText(root(a), text);
        // Walks up until a view with a click listener is found. Without one, the walk runs past
        // the top of the tree and throws.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with a clear message when nothing was started, instead of throwing on a null
        // intent.
        assertNotNull("nothing started", intent);
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String nextClass(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The view of the n-th page (fragment) of a paged screen. */
    private static View page(Activity a, int n) {
        // Fragments come in the order the manager lists them. requireView throws if that page has
        // no view yet.
        return ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments().get(n).requireView();
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Pulls up at the list's end, as the user does to load the next page, once the last pull has settled. */
    private static void loadMore(Activity a, SmartRefreshLayout layout) {
        // Two seconds of looper time let the previous load finish. autoLoadMore returns false
        // while the layout is still busy, which the assert reports with the current state. Two
        // more seconds let the new page arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("still busy: " + layout.getState(), layout.autoLoadMore(0, 1, 1f, false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static int rows(Activity a, int recyclerId) {
        RecyclerView list = a.findViewById(recyclerId);
        // Counts 0 until an adapter is set, so polls made before the data arrives do not throw.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    // ---- jobs ----

    @Test
    public void homeFeedShowsListsTopicsAndModulesAndOpensAGame() throws Exception {
        MainActivity main = home();
        // A module title being shown marks the home feed as loaded.
        waitFor(main, "热门必玩");
        ListView newest = main.findViewById(R.id.listView_zuixin);
        // The newest list holds 5 rows. Its first row opens game 101 with is_new "1".
        assertEquals(5, newest.getAdapter().getCount());
        assertTrue(shows(main, "道具特惠"));
        assertTrue(shows(main, "星河战纪"));
        newest.performItemClick(newest.getAdapter().getView(0, null, newest), 0, 0);
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals("GameInfoNewActivity", game.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("101", game.getStringExtra("id"));
        assertEquals("1", game.getStringExtra("is_new"));
    }

    @Test
    public void questionnaireSendsGuestsToLoginAndOpensForUsers() throws Exception {
        MainActivity guest = home();
        // The floating entry is visible to guests too. Tapping it as a guest opens LoginActivity.
        assertTrue(guest.findViewById(R.id.home_floating_body).isShown());
        guest.findViewById(R.id.home_floating_body).performClick();
        assertEquals("LoginActivity", nextClass(guest));

        login();
        MainActivity main = home();
        main.findViewById(R.id.home_floating_body).performClick();
        // Polls until the started intent has a component, since the survey opens after a backend
        // answer.
        TestBackend.idleUntil(() -> shadowOf(main).peekNextStartedActivity().getComponent() != null);
        Intent survey = shadowOf(main).getNextStartedActivity();
        assertTrue(survey.getStringExtra("web_uri").startsWith(server.baseUrl() + "/static/app/survey.html"));
    }

    @Test
    public void moreOpensTheFullListPagedToItsEnd() throws Exception {
        MainActivity main = home();
        waitFor(main, "热门必玩");
        main.findViewById(R.id.home_new_game_more).performClick();
        Activity list = next(main);
        assertTrue(shows(list, "最新榜"));
        // The first page holds 6 rows and the second brings the total to 10. A third pull shows
        // the end-of-list toast and the count stays at 10.
        TestBackend.idleUntil(() -> rows(list, R.id.recycler_view) == 6);
        SmartRefreshLayout refresh = list.findViewById(R.id.smart_refresh_layout);
        loadMore(list, refresh);
        TestBackend.idleUntil(() -> rows(list, R.id.recycler_view) == 10);
        loadMore(list, refresh);
        TestBackend.idleUntil(() -> ShadowToast.showedToast("已经到底了~"));
        assertEquals(10, rows(list, R.id.recycler_view));
    }

    @Test
    public void searchKeepsHistoryFindsGamesAndReservesAnUpcomingOne() throws Exception {
        login();
        MainActivity main = home();
        main.findViewById(R.id.view_search).performClick();
        Activity search = next(main);
        TestBackend.idleUntil(() -> rows(search, R.id.hot_search_recycler_view) > 0);

        ((EditText) search.findViewById(R.id.game_name)).setText("不存在的游戏");
        search.findViewById(R.id.sreach).performClick();
        // A search with no results shows the apply-game icon, which leads to FeedbackActivity.
        TestBackend.idleUntil(() -> search.findViewById(R.id.iv_apply_game).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.iv_apply_game).performClick();
        assertEquals("FeedbackActivity", nextClass(search));

        Thread.sleep(600); // searches closer than 500 ms apart are dropped
        ((EditText) search.findViewById(R.id.game_name)).setText("荒野");
        search.findViewById(R.id.sreach).performClick();
        tap(search, "预约");
        TestBackend.idleUntil(() -> ShadowToast.showedToast("预约成功"));
        // Game 112 appears in the user's type 7 list after reserving, and a type 2 search by name
        // marks it with is_reservation 1.
        assertTrue(call("v3.user/getGameLists", "type", "7", "p", "1").getJSONArray("data").toString()
                .contains("\"id\":\"112\",\"name\":\"荒野求生记\""));
        JSONArray reserved = call("v3.user/getGameLists", "type", "2", "name", "荒野", "p", "1").getJSONArray("data");
        assertEquals(1, reserved.getJSONObject(0).getInt("is_reservation"));

        // The two searches made here left two history rows, and the delete button clears both.
        assertEquals(2, DbUtils.getDB().selector(SreachBean.class).count());
        search.findViewById(R.id.delete).performClick();
        idle();
        assertEquals(0, DbUtils.getDB().selector(SreachBean.class).count());
    }

    @Test
    public void newGamesNeedLoginThenShowDaysAndReservations() throws Exception {
        MainActivity guest = home();
        // As a guest, the new-games entry sends the user to LoginActivity.
        tap(guest, "新游速递");
        assertEquals("LoginActivity", nextClass(guest));

        login();
        MainActivity main = home();
        tap(main, "新游速递");
        Activity newGames = next(main);
        waitFor(newGames, "明天");
        waitFor(newGames, "今天");
        assertTrue(shows(newGames, "荒野求生记"));
        // every seeded game shows once the later page is in, the game that opens it included
        FmNewGamenAdapter days = (FmNewGamenAdapter) ((RecyclerView) page(newGames, 0).findViewById(R.id.recycler_view)).getAdapter();
        loadMore(newGames, page(newGames, 0).findViewById(R.id.smart_refresh_layout));
        // Sums the child rows of every day group until all 12 games are in.
        TestBackend.idleUntil(() -> IntStream.range(0, days.getGroupCount()).map(days::getChildrenCount).sum() == 12);
        // The reservation tab is page 1 and lists the upcoming game.
        newGames.findViewById(R.id.new_game_reservation).performClick();
        TestBackend.idleUntil(() -> findText(laidOut(page(newGames, 1)), "天穹之门") != null);
    }

    @Test
    public void openServiceShowsTodayAndTomorrow() throws Exception {
        MainActivity main = home();
        tap(main, "今日开服");
        Activity open = next(main);
        // The servers added in startBackend show up: the first under today, the second after
        // switching to tomorrow.
        waitFor(open, "今日一区");
        open.findViewById(R.id.tomorrow_open_service).performClick();
        waitFor(open, "明日二区");
    }

    @Test
    public void rankingsListGamesByDownloads() throws Exception {
        MainActivity main = home();
        tap(main, "游戏排行");
        Activity ranking = next(main);
        // The download ranking is page 1. It fills with 6 rows, and the first row shows the game
        // expected to lead.
        ranking.findViewById(R.id.download_ranking).performClick();
        RecyclerView down = page(ranking, 1).findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> down.getAdapter().getItemCount() == 6);
        laidOut(down);
        assertNotNull(findText(down.getChildAt(0), "超变传奇"));
    }

    @Test
    public void categoriesShowEachCategorysGames() throws Exception {
        MainActivity main = home();
        tap(main, "游戏分类");
        Activity categories = next(main);
        // The first category's game is shown before any tap. After tapping another category, only
        // that category's games remain.
        waitFor(categories, "龙域觉醒");
        tap(categories, "武侠");
        waitFor(categories, "剑影江湖");
        assertFalse(shows(categories, "龙域觉醒"));
    }

    @Test
    public void topicsOpenTheirGamesAndTakeComments() throws Exception {
        login();
        MainActivity main = home();
        tap(main, "游戏专题");
        Activity topics = next(main);
        tap(topics, "暑期狂欢");
        // After a topic is tapped, the trade topic's card is not shown on the topic list.
        assertFalse(shows(topics, "账号交易精选"));
        Activity topic = next(topics);
        WebView page = topic.findViewById(R.id.webview);
        // the topic and its comments come in two separate answers
        TestBackend.idleUntil(() -> topic.findViewById(R.id.ll_input).getVisibility() == View.VISIBLE
                && shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(server.baseUrl() + "/static/topic/201.html", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView loads nothing and fires no client callbacks, so onPageFinished is
        // called by hand to run the code that then shows the topic's games.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        waitFor(topic, "星河战纪");
        topic.findViewById(R.id.ll_input).performClick();
        Activity comments = next(topic);
        ((EditText) comments.findViewById(R.id.et_comment)).setText("好");
        comments.findViewById(R.id.tv_submit).performClick();
        // A one-character comment is rejected with a toast.
        assertEquals("输入内容过少", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.et_comment)).setText("专题活动很给力");
        comments.findViewById(R.id.tv_submit).performClick();
        // the box still holds the text until the answer arrives: wait for the reloaded list
        TestBackend.idleUntil(() -> findText(laidOut(comments.findViewById(R.id.recycler_view)), "专题活动很给力") != null);
        // Exactly one comment is stored for topic 201, the one posted here.
        assertEquals(1, call("v3.game/getNewComment", "topic_id", "201", "p", "1").getJSONArray("data").length());
    }

    @Test
    public void tradeTopicCardShowsItsListings() throws Exception {
        MainActivity main = home();
        tap(main, "道具特惠");
        Activity topic = next(main);
        // The trade topic card opens TransactionActivity, which fills with listings.
        assertEquals("TransactionActivity", topic.getClass().getSimpleName());
        TestBackend.idleUntil(() -> rows(topic, R.id.recycler_view) > 0);
    }

    @Test
    public void guideLoadsItsPage() throws Exception {
        MainActivity main = home();
        // Taps the title of the sixth home page entry; that screen then loads the guide page into
        // its WebView.
        tap(main, HomeGamePage.getGamePageList().get(5).getTitle().toString());
        Activity guide = next(main);
        WebView web = guide.findViewById(R.id.guide_webview);
        TestBackend.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(server.baseUrl() + "/static/guide/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void dailyTaskScreenSignsInOncePerDay() throws Exception {
        login();
        MainActivity main = home();
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        // Tab 1 of the bottom navigation holds the entry to the daily task screen.
        tabs.getTabAt(1).view.performClick();
        idle();
        main.findViewById(R.id.welfare_renwu_ll).performClick();
        Activity task = next(main);
        task.findViewById(R.id.tv_sign).performClick();
        // After signing, the label changes and the button is disabled.
        TestBackend.idleUntil(() -> "已签到".contentEquals(((TextView) task.findViewById(R.id.tv_sign)).getText()));
        assertFalse(task.findViewById(R.id.tv_sign).isEnabled());
        // the main screen's daily login already took today's award: signing again adds nothing
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        // The point total stays at 270, since the sign-in added nothing.
        assertEquals(270, call("v3.user/getUserInfo").getJSONObject("data").getInt("point"));
    }

    @Test
    public void gameNewsOpensTheArticlePage() throws Exception {
        MainActivity main = home();
        ListView newest = main.findViewById(R.id.listView_zuixin);
        TestBackend.idleUntil(() -> newest.getAdapter() != null && newest.getAdapter().getCount() > 0);
        // The first newest row opens game 101's detail, and tapping its news title opens article
        // 902.
        newest.performItemClick(newest.getAdapter().getView(0, null, newest), 0, 0);
        Activity game = next(main);
        tap(game, "星河战纪 版本更新公告");
        Activity news = next(game);
        WebView web = news.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "/static/article/902.html", shadowOf(web).getLastLoadedUrl());
    }

    // ---- rules and error paths ----

    @Test
    public void searchHistoryShowsTenNewestAndReservingNeedsLoginOnce() throws Exception {
        // Saves 12 history rows with ids 1 to 12, more than the screen shows.
        for (int i = 1; i <= 12; i++) {
            SreachBean row = new SreachBean();
            row.id = i;
            row.name = "游戏" + i;
            DbUtils.getDB().save(row);
        }
        MainActivity main = home();
        main.findViewById(R.id.view_search).performClick();
        Activity search = next(main);
        ViewGroup chips = search.findViewById(R.id.flexboxLayout);
        // Only 10 chips are shown, newest first, so the row with id 12 leads.
        assertEquals(10, chips.getChildCount());
        assertEquals("游戏12", ((TextView) chips.getChildAt(0)).getText().toString());
        chips.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestBackend.idleUntil(() -> search.findViewById(R.id.iv_apply_game).getVisibility() == View.VISIBLE);
        // Searching from a chip adds no new history row; the count stays at 12.
        assertEquals(12, DbUtils.getDB().selector(SreachBean.class).count());

        // Waits past the same 500 ms gap that drops searches made too close together.
        Thread.sleep(600);
        ((EditText) search.findViewById(R.id.game_name)).setText("荒野");
        search.findViewById(R.id.sreach).performClick();
        tap(search, "预约");
        // Reserving as a guest sends the user to LoginActivity.
        assertEquals("LoginActivity", nextClass(search));

        // After login, the same search screen finds an already-reserved game, and tapping it gives
        // the already-reserved toast.
        login();
        Thread.sleep(600);
        ((EditText) search.findViewById(R.id.game_name)).setText("天穹");
        search.findViewById(R.id.sreach).performClick();
        tap(search, "已预约");
        TestBackend.idleUntil(() -> ShadowToast.showedToast("您已预约过该游戏"));
    }

    @Test
    public void emptyCategorySaysNoData() throws Exception {
        MainActivity main = home();
        tap(main, "游戏分类");
        Activity categories = next(main);
        // Category 99 has no games, so the no-data text is shown.
        tap(categories, "空分类");
        waitFor(categories, "暂无数据");
    }

    @Test
    public void unreachableBackendShowsNetworkError() throws Exception {
        MainActivity main = home();
        waitFor(main, "热门必玩");
        // Stops the backend only after the feed has loaded. Setting the field to null lets
        // stopBackend skip it.
        TestBackend.stop(server);
        server = null;
        tap(main, "游戏排行");
        Activity ranking = next(main);
        // With no backend, the ranking screen shows the network error text, and a search shows the
        // error layout with the same text.
        TestBackend.idleUntil(() -> shows(ranking, "网络异常"));
        main.findViewById(R.id.view_search).performClick();
        Activity search = next(main);
        ((EditText) search.findViewById(R.id.game_name)).setText("星河");
        search.findViewById(R.id.sreach).performClick();
        TestBackend.idleUntil(() -> search.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("网络异常", ((TextView) search.findViewById(R.id.error_text)).getText().toString());
    }
}
