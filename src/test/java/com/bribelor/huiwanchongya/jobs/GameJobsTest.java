/*
 * Robolectric tests that drive the game detail screen, and the screens it opens, against a local
 * backend server. Each test opens MainActivity and taps a row of the recommended list to reach
 * GameInfoNewActivity. It then works gifts, server reminders, favourites, reservations, coupons
 * and events, comments, sharing, and platform pay, play and download. It checks visible text,
 * toasts, started intents and, through direct backend calls, what the server now holds. The
 * helpers share two fields: server, which is started fresh for each test, and user, which login
 * sets. Call login before detail when a test wants the app logged in, because the app reads the
 * UserInfo row that login saves.
 */
package com.bribelor.huiwanchongya.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.TestBackend;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.bean.SettingInfo;
import com.bribelor.huiwanchongya.bean.StartPayInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.dialog.GiftDialog;
import com.bribelor.huiwanchongya.dialog.H5OlineGameDialog;
import com.bribelor.huiwanchongya.dialog.ReserveServerDialog;
import com.bribelor.huiwanchongya.ui.activity.base.MainActivity;
import com.bribelor.huiwanchongya.ui.activity.home.GameCommentDialog;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.ui.fragment.home.CommentFragment;
import com.bribelor.huiwanchongya.utils.DbUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import backend.BackendServer;

/** Game detail (reached from a home-tab game row) and everything under it. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /**
     * The running backend. exhaustedGiftsCannotBeClaimed replaces it with a reseeded one, so
     * stopBackend stops whichever instance is current.
     */
    private BackendServer server;
    /**
     * Null until login runs. A later login replaces it, so direct calls act as the most recent
     * account.
     */
    private UserInfo user;

    @Before
    public void startBackend() throws Exception {
        // A fresh backend per test keeps claims, reservations and comments from one test out of
        // the next.
        server = TestBackend.start();
        // Clearing the stored user, download rows and settings makes each test start as a guest
        // with nothing left over from an earlier test.
        DbUtils.getDB().delete(UserInfo.class);
        DbUtils.getDB().delete(PlatformDownInfo.class);
        DbUtils.getDB().delete(SettingInfo.class);
        // Granted up front, so any storage-permission check in the download and share paths finds
        // the permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        // Runs the tasks still queued on the main looper while the backend is still up, then shuts
        // the backend down.
        idle();
        TestBackend.stop(server);
    }

    // ---- helpers ----

    /** Calls the stand-in as the app does, with the stored login when there is one. */
    private JSONObject call(String path, String... kv) throws Exception {
        return TestBackend.call(server, user, path, kv);
    }

    /** Logs in at the stand-in and stores the user as LoginActivity does. */
    private void login(String account, String password) throws Exception {
        // getJSONObject throws when the answer has no data object, so a failed login stops the
        // test here.
        JSONObject data = call("v3.login/userLogin", "account", account, "password", password).getJSONObject("data");
        user = new UserInfo();
        // A fixed id makes a second login in the same test save under the same id as the first, so
        // the app picks up the new account.
        user.id = 1;
        user.token = data.getString("token");
        user.uid = data.getString("uuid");
        user.nickname = data.getString("nick_name");
        user.account = account;
        DbUtils.getDB().saveOrUpdate(user);
    }

    private static void idle() {
        // Runs every main-looper task that is due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures at exactly 1080x1920 and lays out. RecyclerView creates its child rows only during
     * layout, so text lookups in lists need this first.
     */
    private static View laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    /**
     * Depth-first search that returns the first visible TextView whose text equals the given
     * string; contentEquals also matches styled text. A hidden ViewGroup is skipped with its whole
     * subtree. Returns null when nothing matches.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The activity's decor view. Dialogs have their own windows, so text inside a dialog is not
     * found from here.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Lays the tree out first, so rows that a list creates at layout time are searched too.
     */
    private static boolean shows(View root, String text) {
        return findText(laidOut(root), text) != null;
    }

    /**
     * Walks up from v until it reaches a view with a click listener. If no ancestor has one, the
     * walk runs past the top of the tree and throws instead of returning.
     */
    private static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The nearest ancestor of v holding a view with the id. */
    private static View rowOf(View v, int id) {
        // Returns the first ancestor whose subtree contains a view with the id. Starting from a
        // title inside a list row, that is the row itself, so the button found inside it belongs
        // to that title.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Waits until the text is shown, then taps it (or the clickable view holding it). */
    private static void tap(View root, String text) {
        // Waits first because the text may come from a response that has not arrived yet. The idle
        // afterwards runs the work the click posted.
        TestBackend.idleUntil(() -> shows(root, text));
        clickable(findText(root, text)).performClick();
        idle();
    }

    /** The dialog of the given class shown last, once it shows. */
    private static <T extends Dialog> T dialog(Class<T> cls) {
        // Looks only at the most recently shown dialog, so an older dialog of the same class does
        // not count once another one has been shown after it.
        TestBackend.idleUntil(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once. setup() creates, starts, resumes and shows the activity with that same
        // intent. If nothing was started, the intent is null and this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String nextClass(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Strips everything up to the last dot of the short class name, so
        // ".ui.activity.LoginActivity" becomes "LoginActivity". Like next, it removes the intent
        // from the queue, and it returns null when nothing was started.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Home tab, then the n-th row of the recommended list, as the user taps it. */
    private static GameInfoNewActivity detail(int row) throws Exception {
        // A new MainActivity is built on every call. That lets a test reopen the detail after
        // login so the screen reads the new stored user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listView_jingpin);
        // Waits until the list holds more than row items, so the row index exists before it is
        // clicked.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        // Clicks with a freshly inflated row view, and passes the row as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        GameInfoNewActivity game = next(main);
        // A non-empty game name is the sign that the detail answer has been applied.
        TestBackend.idleUntil(() -> ((TextView) game.findViewById(R.id.tv_game_name)).getText().length() > 0);
        return game;
    }

    /**
     * Turns checked exceptions into AssertionError, so backend checks can run inside the idleUntil
     * lambdas, which cannot throw checked exceptions.
     */
    private boolean backend(String path, Predicate<JSONObject> check, String... kv) {
        try {
            return check.test(call(path, kv));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the gift list of game 101 and returns the entry with the given gift_id, or null when
     * there is none.
     */
    private JSONObject gift(int id) throws Exception {
        JSONArray gifts = call("v3.gift/getGiftList", "game_id", "101").getJSONArray("data");
        for (int i = 0; i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).getInt("gift_id") == id) {
                return gifts.getJSONObject(i);
            }
        }
        return null;
    }

    // ---- jobs ----

    @Test
    public void gameDetailShowsInfoGiftsServersNewsAndOpensScreenshots() throws Exception {
        // The first recommended row is game 101, as the screenshot URLs asserted below show.
        GameInfoNewActivity game = detail(0);
        View r = root(game);
        assertEquals("星河战纪", ((TextView) game.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("8.5折", ((TextView) game.findViewById(R.id.tv_game_discount)).getText().toString());
        // Gifts, servers and news may fill in after the name that detail waits for, so all three
        // are awaited together.
        TestBackend.idleUntil(() -> shows(r, "新手礼包") && shows(r, "S99 跨年服") && shows(r, "星河战纪 版本更新公告"));
        // A stock of 5 is shown before any claim. guestsCannotClaimGifts expects the same number
        // to stay unchanged.
        assertTrue(shows(r, "剩余 5"));

        RecyclerView shots = game.findViewById(R.id.screenshot_recycler_view);
        // Lays out on every poll, because the screenshot list only creates child rows once its
        // data is in and a layout pass runs.
        TestBackend.idleUntil(() -> {
            laidOut(root(game));
            return shots.getChildCount() > 1;
        });
        ((ViewGroup) shots.getChildAt(1)).getChildAt(0).performClick();
        Activity viewer = next(game);
        assertEquals(1, viewer.getIntent().getIntExtra("pos", -1));
        assertArrayEquals(new String[]{server.baseUrl() + "/static/game/101/shot1.jpg", server.baseUrl() + "/static/game/101/shot2.jpg"},
                viewer.getIntent().getStringArrayExtra("imgUrls"));
    }

    @Test
    public void claimingAGiftShowsTheCodeAndLowersTheStock() throws Exception {
        // Logs in before opening the detail, so the screen is built for a logged-in user.
        login("13800138000", "demo1234");
        GameInfoNewActivity game = detail(0);
        View r = root(game);
        TestBackend.idleUntil(() -> shows(r, "新手礼包"));
        // Starts from the gift's title and finds the look button inside the same row.
        rowOf(findText(r, "新手礼包"), R.id.look).findViewById(R.id.look).performClick();
        assertEquals("G101K00001", ((TextView) dialog(GiftDialog.class).findViewById(R.id.jihuoma)).getText().toString());
        // The claim shows on the server: stock goes from 5 to 4, and isCollect is set for this
        // user.
        JSONObject claimed = gift(801);
        assertEquals("4", claimed.getString("num"));
        assertEquals(1, claimed.getInt("isCollect"));
        TestBackend.idleUntil(() -> shows(r, "已领取"));

        // A second claim by the same user is refused with code -1.
        JSONObject again = call("v3.gift/receiveGift", "gift_id", "801");
        assertEquals(-1, again.getInt("code"));
        assertEquals("您已领取过该礼包", again.getString("msg"));
    }

    @Test
    public void guestsCannotClaimGifts() throws Exception {
        GameInfoNewActivity game = detail(0);
        // Tapping the claim text as a guest raises the login toast, and the stock stays at 5.
        tap(root(game), "领取");
        assertEquals("请先登录", toast());
        assertEquals("5", call("v3.game/getGiftList", "game_id", "101").getJSONArray("data").getJSONObject(0).getString("num"));
    }

    @Test
    public void serverReminderIsSetAndCancelled() throws Exception {
        // As a guest, the reminder button sends the user to LoginActivity instead.
        GameInfoNewActivity guest = detail(0);
        tap(root(guest), "提醒我");
        assertEquals("LoginActivity", nextClass(guest));

        login("13800138000", "demo1234");
        // The detail is opened again after login, because the earlier one was built while the user
        // was a guest.
        GameInfoNewActivity game = detail(0);
        View r = root(game);
        tap(r, "提醒我");
        Dialog reminder = dialog(ReserveServerDialog.class);
        // After the reminder is set, the button switches to its cancel text, and the server list
        // marks the server with reserve_server 1.
        TestBackend.idleUntil(() -> shows(r, "取消提醒"));
        assertTrue(backend("v3.user/getServerList", o -> o.optJSONArray("data").toString().contains("\"reserve_server\":1"), "game_id", "101"));

        // Closes the reminder dialog before the cancel tap that follows.
        reminder.dismiss();
        tap(r, "取消提醒");
        // Cancelling shows the cancel toast, and the button goes back to the original reminder
        // text.
        TestBackend.idleUntil(() -> ShadowToast.showedToast("取消开服提醒成功") && shows(r, "提醒我"));
    }

    @Test
    public void favouriteShowsOnMyCollectionAndGuestsGoToLogin() throws Exception {
        // Row 1 is a different game from the one the other tests use, and its name is checked in
        // the collection list.
        GameInfoNewActivity guest = detail(1);
        guest.findViewById(R.id.tv_collect).performClick();
        assertEquals("LoginActivity", nextClass(guest));

        login("13800138000", "demo1234");
        GameInfoNewActivity game = detail(1);
        game.findViewById(R.id.tv_collect).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("收藏成功"));
        assertTrue(backend("v3.user/getMyCollection", o -> o.optJSONArray("data").toString().contains("剑影江湖"), "p", "1"));
        // Lets the screen apply the favourite state first, so the second click cancels the
        // favourite rather than adding it again.
        idle();
        game.findViewById(R.id.tv_collect).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("取消收藏成功"));
        assertFalse(backend("v3.user/getMyCollection", o -> o.optJSONArray("data").toString().contains("剑影江湖"), "p", "1"));
    }

    @Test
    public void upcomingGameIsReservedOnceFromSearch() throws Exception {
        // The second seeded account reserves first. The button is then disabled, and the type 7
        // list shows is_reservation 1.
        login("13900139000", "sell1234");
        GameInfoNewActivity game = upcoming();
        game.findViewById(R.id.game_detail_tools).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("预约成功"));
        assertFalse(game.findViewById(R.id.game_detail_tools).isEnabled());
        assertTrue(backend("v3.user/getGameLists", o -> o.optJSONArray("data").toString().contains("\"is_reservation\":1"), "type", "7"));

        // The other account logs in and tries the same reservation; it is answered with a
        // different toast instead of the success toast.
        login("13800138000", "demo1234");
        upcoming().findViewById(R.id.game_detail_tools).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("您已预约过该游戏"));
    }

    /** Home search bar, then the upcoming game among the hot searches. */
    private static GameInfoNewActivity upcoming() throws Exception {
        // Reaches the game through the search screen's hot list rather than the home list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.view_search).performClick();
        Activity search = next(main);
        RecyclerView hot = search.findViewById(R.id.hot_search_recycler_view);
        TestBackend.idleUntil(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        // Lays out the hot list so its rows exist before the game's text is looked up.
        laidOut(hot);
        clickable(findText(hot, "天穹之门")).performClick();
        GameInfoNewActivity game = next(search);
        TestBackend.idleUntil(() -> "天穹之门".contentEquals(((TextView) game.findViewById(R.id.tv_game_name)).getText()));
        return game;
    }

    @Test
    public void activitiesTabShowsEventsOpensOneAndClaimsACoupon() throws Exception {
        login("13800138000", "demo1234");
        GameInfoNewActivity game = detail(0);
        View r = root(game);
        // Switches the detail to its events tab. Coupons and events load after the switch, so they
        // are awaited.
        game.findViewById(R.id.game_detail_activity).performClick();
        TestBackend.idleUntil(() -> shows(r, "星河战纪续充券") && shows(r, "充值返利 最高50%") && shows(r, "首充福利"));
        RecyclerView coupons = game.findViewById(R.id.recycler_view_coupon);
        // The first coupon already shows as claimed, so the second coupon is the one claimed here.
        assertEquals("已领取", ((TextView) coupons.getChildAt(0).findViewById(R.id.coupon_action)).getText().toString());
        coupons.getChildAt(1).findViewById(R.id.coupon_action).performClick();
        // Polls the server until the second coupon's count reads 29 and isCollect is 1, meaning
        // the claim has gone through.
        TestBackend.idleUntil(() -> backend("v3.coupon/getCouponList",
                o -> o.optJSONArray("data").optJSONObject(1).optInt("num") == 29
                        && o.optJSONArray("data").optJSONObject(1).optInt("isCollect") == 1, "game_id", "101", "p", "1"));
        // A repeated claim of coupon 302 is refused.
        JSONObject twice = call("v3.coupon/receiveCoupon", "coupon_id", "302");
        assertEquals("您已领取过该优惠券", twice.getString("msg"));

        // Tapping an event title opens a page whose title is that same text.
        tap(r, "星河战纪 开服狂欢");
        Activity page = next(game);
        assertEquals("星河战纪 开服狂欢", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void guestsAreSentToLoginForMoreCoupons() throws Exception {
        GameInfoNewActivity game = detail(0);
        game.findViewById(R.id.game_detail_activity).performClick();
        // The "more" link is only clicked once the coupon block is visible, which shows the coupon
        // answer has arrived.
        TestBackend.idleUntil(() -> game.findViewById(R.id.layout_coupon).getVisibility() == View.VISIBLE);
        game.findViewById(R.id.tv_coupon_more).performClick();
        assertEquals("LoginActivity", nextClass(game));
    }

    @Test
    public void commentsArePostedRepliedToAndLiked() throws Exception {
        login("13800138000", "demo1234");
        GameInfoNewActivity game = detail(0);
        View r = root(game);
        // Waits for the comment count label to show 2 before posting.
        TestBackend.idleUntil(() -> "评论 2".contentEquals(((TextView) game.findViewById(R.id.game_detail_comments)).getText()));
        game.findViewById(R.id.game_detail_comments).performClick();
        TestBackend.idleUntil(() -> shows(r, "画面很好，福利也多"));
        // getRootView reaches the window root, and the first comment_content view there holds the
        // first comment, with its reply added at the end.
        assertTrue(((TextView) findText(r, "画面很好，福利也多").getRootView().findViewById(R.id.comment_content)).getText().toString().endsWith("同感，每天都在玩"));
        EditText edit = game.findViewById(R.id.game_detail_comment_edit);
        // A two-character comment is rejected with a toast.
        edit.setText("ab");
        game.findViewById(R.id.game_detail_comment_submit).performClick();
        assertEquals("输入内容过少", toast());

        edit.setText("新版本很好玩");
        // Runs pending UI work after the new text is set, before submitting.
        idle();
        game.findViewById(R.id.game_detail_comment_submit).performClick();
        // A successful post shows the reward toast, the new comment, and the count label going up
        // to 3.
        TestBackend.idleUntil(() -> ShadowToast.showedToast("评论任务完成冲鸭币 +5") && shows(r, "新版本很好玩") && shows(r, "评论 3"));

        RecyclerView list = game.findViewById(R.id.recycler_view);
        View first = findText(laidOut(r), "画面很好，福利也多");
        // Climbs to the row that is a direct child of the comment list, so the like and reply
        // lookups below stay inside that comment.
        while (first.getParent() != list) {
            first = (View) first.getParent();
        }
        first.findViewById(R.id.tv_zan).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("点赞成功"));
        first.findViewById(R.id.tv_reply).performClick();
        idle();
        GameCommentDialog sheet = null;
        // The reply sheet is the first child fragment of the CommentFragment. If there is no
        // CommentFragment, sheet stays null and the next line throws.
        for (Fragment f : game.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentFragment) {
                sheet = (GameCommentDialog) f.getChildFragmentManager().getFragments().get(0);
            }
        }
        ((TextView) sheet.requireView().findViewById(R.id.comment_content_edit)).setText("我也这么觉得");
        sheet.requireView().findViewById(R.id.comment_submit).performClick();
        // The reply lands under comment 61, and the like shows as comment_like_count 1 in the
        // newest-comments list.
        TestBackend.idleUntil(() -> backend("v3.user/getChildComment",
                o -> o.optJSONArray("data").toString().contains("我也这么觉得"), "comment_id", "61", "p", "1"));
        assertTrue(backend("v3.user/getNewComment", o -> o.optJSONArray("data").toString().contains("\"comment_like_count\":1"),
                "game_id", "101", "p", "1"));
    }

    @Test
    public void shareCopiesTheInviteLinkAndAppsThatAreMissingFail() throws Exception {
        // As a guest, share sends the user to LoginActivity.
        GameInfoNewActivity guest = detail(0);
        guest.findViewById(R.id.game_detail_share).performClick();
        assertEquals("LoginActivity", nextClass(guest));

        login("13800138000", "demo1234");
        GameInfoNewActivity game = detail(0);
        game.findViewById(R.id.game_detail_share).performClick();
        Activity share = next(game);
        share.findViewById(R.id.tv_lian_jie).performClick();
        assertEquals("复制成功", toast());
        ClipboardManager clip = (ClipboardManager)
                share.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the invite link on the clipboard, ending in the path that carries the user
        // id.
        assertTrue(clip.getText().toString().endsWith("/Index/index/uid/10001.html"));
        idle();
        // No client for this share target is installed under Robolectric, so the share fails with
        // a toast.
        share.findViewById(R.id.tv_wx).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("分享失败没有安装微信客户端"));
    }

    /** Logged in, game detail, then its download button: the platform list. */
    private Activity platforms(int row) throws Exception {
        // Opens the detail of the given row and presses its download button. The platform list
        // opens after the app has run its own check, so this waits for the start.
        GameInfoNewActivity game = detail(row);
        game.findViewById(R.id.game_detail_tools).performClick();
        TestBackend.idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        Activity list = next(game);
        laidOut(root(list));
        return list;
    }

    @Test
    public void rechargeAccountIsVerifiedBeforePaying() throws Exception {
        login("13800138000", "demo1234");
        Activity list = platforms(0);
        assertTrue(shows(root(list), "星河战纪(九游版)"));
        // Starts from the plain game title and finds the pay button in the same row.
        rowOf(findText(root(list), "星河战纪"), R.id.home_game_pay).findViewById(R.id.home_game_pay).performClick();
        Activity verify = next(list);
        EditText account = verify.findViewById(R.id.account);
        // An account the backend does not know brings up a ConfirmDialog whose message begins with
        // the rejection text.
        account.setText("nobody");
        verify.findViewById(R.id.next).performClick();
        TestBackend.idleUntil(() -> ((TextView) dialog(ConfirmDialog.class).findViewById(R.id.context)).getText().toString()
                .startsWith("该账号非APP内下载注册的游戏账号"));

        // A known game account passes the check and opens StartPayActivity. Its info carries that
        // account and one discount.
        account.setText("xh_10001");
        idle();
        verify.findViewById(R.id.next).performClick();
        TestBackend.idleUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent pay = shadowOf(verify).getNextStartedActivity();
        assertEquals("StartPayActivity", pay.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        StartPayInfo info = (StartPayInfo) pay.getSerializableExtra("info");
        assertEquals("xh_10001", info.getAccount());
        assertEquals(1, info.getDiscount().size());
    }

    @Test
    public void h5GamesPlayOnline() throws Exception {
        login("13800138000", "demo1234");
        // The fourth platform row is game 106, which plays in the browser; choosing online play
        // opens a page at its HTML URL.
        Activity list = platforms(3);
        list.findViewById(R.id.home_game_download).performClick();
        dialog(H5OlineGameDialog.class).findViewById(R.id.tv_online).performClick();
        Activity h5 = next(list);
        assertEquals(server.baseUrl() + "/h5/106/index.html", h5.getIntent().getStringExtra("html_url"));
    }

    @Test
    public void platformDownloadIsFetchedAndListedInTheDownloadManager() throws Exception {
        login("13800138000", "demo1234");
        // Reports an active Wi-Fi connection, so the download path sees a network before it asks
        // for confirmation.
        ConnectivityManager cm = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        Activity list = platforms(0);
        list.findViewById(R.id.home_game_download).performClick();
        idle();
        dialog(ConfirmDialog.class).findViewById(R.id.ok).performClick();
        TestBackend.idleUntil(() -> {
            try {
                // Polls the stored download row of platform 5001 until its btnStatus reaches 3.
                PlatformDownInfo row = DbUtils.getDB().findById(PlatformDownInfo.class, 5001);
                return row != null && row.btnStatus == 3;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        list.findViewById(R.id.download_manager_list).performClick();
        Activity manager = next(list);
        assertTrue(shows(root(manager), "星河战纪"));
        tap(root(manager), "安装");
        // The install intent is started from the application, not from the manager activity, so it
        // is read from the application's shadow, with the APK MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void moreThanTwoRepliesOpenTheReplyScreenWhereRepliesCanBeAnswered() throws Exception {
        login("13800138000", "demo1234");
        // Adds two more replies through the API, giving the first comment three replies, so the
        // expand link appears.
        call("v3.user/userComment", "comment", "第二条回复", "comment_parent_id", "61", "game_id", "101");
        call("v3.user/userComment", "comment", "第三条回复", "comment_parent_id", "62", "game_id", "101");
        GameInfoNewActivity game = detail(0);
        game.findViewById(R.id.game_detail_comments).performClick();
        tap(root(game), "展开剩余回复>>");
        Activity replies = next(game);
        RecyclerView list = replies.findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        laidOut(root(replies));
        // Tapping the third reply opens the reply sheet. Its answer grows the reply list from 3 to
        // 4, and the new text is the fourth child of comment 61.
        list.getChildAt(2).findViewById(R.id.root_layout).performClick();
        idle();
        GameCommentDialog sheet = (GameCommentDialog) ((FragmentActivity) replies)
                .getSupportFragmentManager().getFragments().get(0);
        ((TextView) sheet.requireView().findViewById(R.id.comment_content_edit)).setText("回复第三条");
        sheet.requireView().findViewById(R.id.comment_submit).performClick();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(backend("v3.game/getChildComment", o -> o.optJSONArray("data").optJSONObject(3).optString("conte").equals("回复第三条"),
                "comment_id", "61", "p", "1"));
    }

    @Test
    public void exhaustedGiftsCannotBeClaimed() throws Exception {
        // Restarts the backend from an edited seed in which the first gift has one code that is
        // already claimed. The field is reassigned, so stopBackend stops the new server.
        TestBackend.stop(server);
        JSONObject seed = TestBackend.seed();
        JSONObject gift = seed.getJSONArray("gifts").getJSONObject(0);
        gift.put("codes", new JSONArray().put("LAST1"));
        gift.put("claimed", new JSONObject().put("10002", "LAST1"));
        server = TestBackend.startOn(seed.toString());

        login("13800138000", "demo1234");
        View r = root(detail(0));
        // The row shows the sold-out text and a stock of 0, its button is disabled, and a direct
        // claim is refused.
        TestBackend.idleUntil(() -> shows(r, "已领完") && shows(r, "剩余 0"));
        assertFalse(clickable(findText(r, "已领完")).isEnabled());
        assertEquals("礼包已领完", call("v3.gift/receiveGift", "gift_id", "801").getString("msg"));
    }
}
