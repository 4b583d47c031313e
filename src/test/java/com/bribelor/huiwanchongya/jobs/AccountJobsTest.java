/*
 * Drives the Mine tab's account jobs end to end in Robolectric against a backend started through
 * TestBackend for each test. start() wipes stored UserInfo rows, builds MainActivity and taps
 * bottom tab 3, so each test begins as a guest. Helpers click and type on views, then follow the
 * intent the current screen started via next(), which builds the target activity from that intent,
 * chaining screens as a user would. call, profile and loginCode query the backend directly, so UI
 * actions can be checked against server-side state. server.lastCode supplies the SMS code the
 * backend issued.
 */
package com.bribelor.huiwanchongya.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.TestBackend;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.base.MainActivity;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.login.RegisterPhoneActivity;
import com.bribelor.huiwanchongya.ui.activity.mine.EditActivity2;
import com.bribelor.huiwanchongya.ui.activity.my.AboutBribeLorActivity;
import com.bribelor.huiwanchongya.ui.activity.my.AboutUsActivity1;
import com.bribelor.huiwanchongya.ui.activity.my.AlipayAccountActivity;
import com.bribelor.huiwanchongya.ui.activity.my.AlipayAccountSetActivity;
import com.bribelor.huiwanchongya.ui.activity.my.ForgetPassActivity;
import com.bribelor.huiwanchongya.ui.activity.my.ModifyNickName;
import com.bribelor.huiwanchongya.ui.activity.my.ModifyPassWord;
import com.bribelor.huiwanchongya.ui.activity.my.NewPhoneBindingActivity;
import com.bribelor.huiwanchongya.ui.activity.my.OriginalPhoneVerificationActivity;
import com.bribelor.huiwanchongya.ui.activity.my.SetActivity;
import com.bribelor.huiwanchongya.ui.activity.my.UserAgreementActivity;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Account jobs from the Mine tab: log in, register, reset password, profile, settings, about, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * DEMO with PASS logs in at the start of a test. NEW_PHONE is not registered then: the
     * reset-password test expects "该手机号未注册" for it.
     */
    private static final String DEMO = "13800138000", PASS = "demo1234", NEW_PHONE = "13700137000";

    private BackendServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        // Removes any stored login before MainActivity is built, so Utils.getLoginUser() starts
        // null and the avatar leads to the login screen.
        DbUtils.getDB().delete(UserInfo.class);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = main.get().findViewById(R.id.main_bottom_navigation);
        // performClick alone only queues work; idle() runs it before the test continues.
        tabs.getTabAt(3).view.performClick();
        idle();
    }

    @After
    public void stop() {
        TestBackend.stop(server);
    }

    // ---- helpers ----

    private static void idle() {
        // Runs every task currently queued on the main looper, including handler messages already
        // posted by network answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles after the click so work the click posted has run before the next assertion.
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toastShown(String text) {
        // Toasts from network answers come asynchronously, so this keeps idling until the text has
        // been shown rather than checking once.
        TestBackend.idleUntil(() -> ShadowToast.showedToast(text));
    }

    /** The screen a just started, built from the intent it sent. */
    private static <T extends Activity> ActivityController<T> next(Activity a, Class<T> type) {
        // Robolectric's getNextStartedActivity removes the intent it returns. A second next() on
        // the same activity therefore sees the following start, and a null means nothing was
        // started.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started from " + a, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the sent intent passes its extras. setup() takes the new activity through
        // create, start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** One call to the stand-in as the app makes it; the decoded answer. */
    private JSONObject call(String path, String... kv) throws Exception {
        return TestBackend.call(server, null, path, kv);
    }

    private JSONObject profile(UserInfo u) throws Exception {
        // Reads the server's view of the user with the stored uid and token and returns only its
        // data object.
        return call("v3.user/getUserInfo", "user_uuid", u.uid, "token", u.token).getJSONObject("data");
    }

    private int loginCode(String account, String password) throws Exception {
        // Returns only the code; the tests treat 1 as a successful login and -1 as a refused one.
        return call("v3.login/userLogin", "account", account, "password", password).getInt("code");
    }

    /** A guest tapping the avatar on the Mine tab is sent to log in. */
    private LoginActivity loginScreen() {
        // Leads to LoginActivity only while nobody is logged in; once logged in, the same tap
        // opens EditActivity2 (see editProfile).
        click(main.get(), R.id.mine_user_icon_iv);
        return next(main.get(), LoginActivity.class).get();
    }

    private static void logIn(LoginActivity login, String account, String password) {
        type(login, R.id.ed_hao, account);
        type(login, R.id.ed_pass, password);
        click(login, R.id.te_login);
    }

    /** Back on the Mine tab (it refreshes on resume). */
    private void backToMine() {
        // Pause then resume makes the Mine tab reload its user data.
        main.pause().resume();
        idle();
    }

    private void mineShows(String nickname) {
        TestBackend.idleUntil(() -> nickname.equals(text(main.get(), R.id.mine_user_name_tv)));
    }

    private UserInfo loggedIn() {
        // Logs in with the demo account, waits for the stored user, returns to Mine and waits for
        // the nickname, so callers start from a fully shown logged-in state.
        logIn(loginScreen(), DEMO, PASS);
        TestBackend.idleUntil(() -> Utils.getLoginUser() != null);
        backToMine();
        mineShows(Utils.getLoginUser().nickname);
        return Utils.getLoginUser();
    }

    private ActivityController<EditActivity2> editProfile() {
        click(main.get(), R.id.mine_user_icon_iv);
        return next(main.get(), EditActivity2.class);
    }

    private String code(String phone) {
        // The code is issued after an asynchronous request, so this waits until the backend holds
        // one for this phone.
        TestBackend.idleUntil(() -> server.lastCode(phone) != null);
        return server.lastCode(phone);
    }

    // ---- jobs ----

    @Test
    public void logInShowsTheUserOnTheMineTab() {
        LoginActivity login = loginScreen();
        // A wrong password shows the error toast and leaves no stored user.
        logIn(login, DEMO, "wrong123");
        toastShown("账号或密码错误");
        assertNull(Utils.getLoginUser());

        // Reuses the same login screen, whose account field still holds DEMO.
        type(login, R.id.ed_pass, PASS);
        click(login, R.id.te_login);
        TestBackend.idleUntil(() -> Utils.getLoginUser() != null);
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
        toastShown("每日登录任务完成冲鸭币 +10");
        backToMine();
        mineShows(Utils.getLoginUser().nickname);
        assertEquals(View.GONE, main.get().findViewById(R.id.mine_user_unlogin_rl).getVisibility());
    }

    @Test
    public void registerByPhoneLogsTheNewUserIn() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.register);
        RegisterPhoneActivity reg = next(login, RegisterPhoneActivity.class).get();
        type(reg, R.id.edt_phone, NEW_PHONE);
        click(reg, R.id.tv_code);
        String code = code(NEW_PHONE);
        // Picks a code that differs from the issued one: if the issued code is "000000", "111111"
        // is typed; otherwise "000000".
        type(reg, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.edt_password, "reg12345");
        click(reg, R.id.next);
        // With the agreement box unchecked, the form stops at this toast before the code is
        // checked.
        toastShown("请阅读并勾选《用户协议》&《隐私条款》");

        ((CheckBox) reg.findViewById(R.id.check_box)).setChecked(true);
        click(reg, R.id.next);
        // The wrong code is refused, and the server has no account for NEW_PHONE, so its login
        // gives -1.
        toastShown("验证码错误");
        assertEquals(-1, loginCode(NEW_PHONE, "reg12345"));

        type(reg, R.id.edt_code, code);
        click(reg, R.id.next);
        TestBackend.idleUntil(() -> Utils.getLoginUser() != null);
        assertEquals(NEW_PHONE, Utils.getLoginUser().account);
        assertTrue(reg.isFinishing());
        // The server's profile for the new user carries the phone as its account.
        assertEquals(NEW_PHONE, profile(Utils.getLoginUser()).getString("account"));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.forget_password);
        ForgetPassActivity forget = next(login, ForgetPassActivity.class).get();
        idle();
        type(forget, R.id.phone, NEW_PHONE);
        click(forget, R.id.yanzheng);
        // An unregistered phone is refused when a code is requested.
        toastShown("该手机号未注册");
        type(forget, R.id.phone, DEMO);
        click(forget, R.id.yanzheng);
        type(forget, R.id.yanzhengma, code(DEMO));
        click(forget, R.id.next);
        // After the code is verified, the same activity shows the new-password fields, so the test
        // waits until onePass exists.
        TestBackend.idleUntil(() -> forget.findViewById(R.id.onePass) != null);

        type(forget, R.id.onePass, "reset123");
        type(forget, R.id.twePass, "reset124");
        click(forget, R.id.ok);
        // The mismatch is caught locally; the toast is already latest with no backend wait.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.twePass, "reset123");
        click(forget, R.id.ok);
        TestBackend.idleUntil(forget::isFinishing);
        toastShown("密码修改成功");
        // After the reset, the old password is refused by the server.
        assertEquals(-1, loginCode(DEMO, PASS));

        // The login screen stays open underneath and is reused for the new password.
        logIn(login, DEMO, "reset123");
        TestBackend.idleUntil(() -> Utils.getLoginUser() != null);
    }

    @Test
    public void smsCountdownEndsWhileTheUserReadsTheSms() {
        LoginActivity login = loginScreen();
        click(login, R.id.register);
        ActivityController<RegisterPhoneActivity> reg = next(login, RegisterPhoneActivity.class);
        type(reg.get(), R.id.edt_phone, NEW_PHONE);
        click(reg.get(), R.id.tv_code);
        // Waits until the button shows the countdown, which ends in "s" on this screen.
        TestBackend.idleUntil(() -> text(reg.get(), R.id.tv_code).endsWith("s"));
        // Pausing and resuming stands for the user leaving to read the SMS. The countdown must
        // still end, and after 61 seconds of looper time the label reads "重新发送".
        reg.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", text(reg.get(), R.id.tv_code));

        // The same check for the reset screen, whose countdown ends in "秒" and whose end label is
        // "重新获取".
        click(login, R.id.forget_password);
        ActivityController<ForgetPassActivity> forget = next(login, ForgetPassActivity.class);
        idle();
        type(forget.get(), R.id.phone, DEMO);
        click(forget.get(), R.id.yanzheng);
        TestBackend.idleUntil(() -> text(forget.get(), R.id.yanzheng).endsWith("秒"));
        forget.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", text(forget.get(), R.id.yanzheng));
    }

    @Test
    public void avatarTakenWithTheCameraIsUploaded() throws Exception {
        UserInfo user = loggedIn();
        ActivityController<EditActivity2> editing = editProfile();
        EditActivity2 edit = editing.get();
        assertEquals(DEMO, text(edit, R.id.account));
        // Grants the camera and storage permissions up front, so the photo path is not held at a
        // runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, the public Pictures folder lies in the external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Registers an activity for ACTION_IMAGE_CAPTURE in the shadow package manager, so the
        // capture intent resolves.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.Capture";
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        click(edit, R.id.touxiang);
        // Tapping the avatar opens a popup window; its paizhao button starts the camera.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.paizhao).performClick();
        IntentForResult shot = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // A RESULT_OK camera result with an empty intent is enough for the app to start a crop
        // next.
        shadowOf(edit).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertNotNull("no crop after the photo", crop);
        // The crop's EXTRA_OUTPUT URI is where the app reads the cropped image. The test writes
        // its bytes there, as a crop activity would.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The image bytes placed at the crop output; their length is compared with the uploaded
        // file at the end.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        try (OutputStream f = edit.getContentResolver().openOutputStream(out)) {
            f.write(png);
        }
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // the user leaves before the upload's answer comes
        editing.pause().stop().destroy();
        // The success toast still appears although the screen was destroyed before the answer
        // came.
        toastShown("头像修改成功");

        String url = profile(user).getString("header_img_url");
        // The stored avatar URL points at the backend, and downloading it yields as many bytes as
        // were written.
        assertTrue(url, url.startsWith(server.baseUrl()));
        assertEquals(png.length, new URL(url).openConnection().getInputStream().readAllBytes().length);
    }

    @Test
    public void nicknameChangeShowsOnTheProfile() throws Exception {
        UserInfo user = loggedIn();
        ActivityController<EditActivity2> edit = editProfile();
        click(edit.get(), R.id.XG_nickname);
        ModifyNickName nick = next(edit.get(), ModifyNickName.class).get();
        type(nick, R.id.edt_name, "鸭王");
        click(nick, R.id.Save);
        TestBackend.idleUntil(nick::isFinishing);
        // Resuming the profile screen reloads it, so the new nickname shows there.
        edit.pause().resume();
        assertEquals("鸭王", text(edit.get(), R.id.nickname));
        // The server also holds the new nickname.
        assertEquals("鸭王", profile(user).getString("nick_name"));
    }

    @Test
    public void passwordChangeLogsOutAndTheNewPasswordWorks() throws Exception {
        loggedIn();
        EditActivity2 edit = editProfile().get();
        click(edit, R.id.XG_password);
        ModifyPassWord pwd = next(edit, ModifyPassWord.class).get();
        type(pwd, R.id.edt_yuan, "wrong000");
        type(pwd, R.id.edt_new, "newpw123");
        type(pwd, R.id.edt_agin, "newpw123");
        click(pwd, R.id.ok);
        // A wrong original password is refused by the server, and the screen stays open.
        toastShown("原密码错误");

        type(pwd, R.id.edt_yuan, PASS);
        click(pwd, R.id.ok);
        TestBackend.idleUntil(pwd::isFinishing);
        // A successful change clears the stored user, finishes both screens and opens the login
        // screen. The server then accepts only the new password.
        assertNull(Utils.getLoginUser());
        assertTrue(edit.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-1, loginCode(DEMO, PASS));
        assertEquals(1, loginCode(DEMO, "newpw123"));
    }

    @Test
    public void phoneIsChangedAfterVerifyingTheOldOne() throws Exception {
        loggedIn();
        EditActivity2 edit = editProfile().get();
        click(edit, R.id.XG_huan_bang);
        OriginalPhoneVerificationActivity old = next(edit, OriginalPhoneVerificationActivity.class).get();
        type(old, R.id.et_phone, DEMO);
        click(old, R.id.tv_send_code);
        type(old, R.id.et_code, code(DEMO));
        click(old, R.id.tv_verification);
        // The old phone is verified on one screen, which finishes and starts the binding screen
        // for the new phone.
        TestBackend.idleUntil(old::isFinishing);

        NewPhoneBindingActivity bind = next(old, NewPhoneBindingActivity.class).get();
        type(bind, R.id.et_phone, NEW_PHONE);
        click(bind, R.id.tv_send_code);
        type(bind, R.id.et_code, code(NEW_PHONE));
        click(bind, R.id.tv_verification);
        TestBackend.idleUntil(bind::isFinishing);
        toastShown("手机号绑定成功");
        // The account now logs in by the new phone, with its password unchanged.
        assertEquals(1, loginCode(NEW_PHONE, PASS));
    }

    @Test
    public void payoutAccountIsBound() {
        loggedIn();
        EditActivity2 edit = editProfile().get();
        click(edit, R.id.XG_zhanghu);
        ActivityController<AlipayAccountActivity> account = next(edit, AlipayAccountActivity.class);
        // A fresh account shows "未设置" until a payout account is saved.
        TestBackend.idleUntil(() -> "未设置".equals(text(account.get(), R.id.tv_account)));
        click(account.get(), R.id.tv_submit);
        AlipayAccountSetActivity set = next(account.get(), AlipayAccountSetActivity.class).get();
        click(set, R.id.tv_save);
        // An empty name is caught locally before any request.
        assertEquals("请输入您账号所认证的姓名", ShadowToast.getTextOfLatestToast());

        type(set, R.id.et_name, "张三");
        type(set, R.id.et_account, "pay@example.com");
        click(set, R.id.tv_save);
        TestBackend.idleUntil(set::isFinishing);
        toastShown("设置成功");
        // Resuming reloads the account screen, so the saved values show.
        account.pause().resume();
        TestBackend.idleUntil(() -> "pay@example.com".equals(text(account.get(), R.id.tv_account)));
        assertEquals("张三", text(account.get(), R.id.tv_name));
    }

    @Test
    public void settingsClearTheCacheAndSaveTheSwitches() throws Exception {
        UserInfo user = loggedIn();
        // Puts 4096 bytes in the cache dir, so the shown cache size is not 0KB.
        try (FileOutputStream f = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk"))) {
            f.write(new byte[4096]);
        }
        click(main.get(), R.id.mine_user_setting_iv);
        SetActivity set = next(main.get(), SetActivity.class).get();
        // The settings screen loads version "1.0.0" from the backend. The switches are read from
        // the server: sell on, off-shelf off.
        TestBackend.idleUntil(() -> "1.0.0".equals(text(set, R.id.banbenhao)));
        CompoundButton offShelf = set.findViewById(R.id.commodity_off_shelf);
        TestBackend.idleUntil(() -> ((CompoundButton) set.findViewById(R.id.commodity_sell)).isChecked());
        assertFalse(offShelf.isChecked());

        // Toggling the switch sends the setting. The wait ends only when the server's profile
        // shows auto_down_business 1. The lambda wraps checked exceptions in AssertionError.
        offShelf.performClick();
        TestBackend.idleUntil(() -> {
            try {
                return profile(user).getInt("auto_down_business") == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Idles once more, so the UI has handled the answer before the switch state is read.
        idle();
        assertTrue(offShelf.isChecked());

        click(set, R.id.anzhuang);
        // Tapping anzhuang stores 2 in the saved setting bean's tan field.
        assertEquals(2, Utils.getSettingBean().tan);

        assertFalse("0KB".equals(text(set, R.id.zhazha)));
        // Clearing asks for confirmation in a dialog. Afterwards the size reads 0KB, and a second
        // clear shows "暂无缓存垃圾" instead of the dialog.
        click(set, R.id.qingli);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("0KB", text(set, R.id.zhazha));
        click(set, R.id.qingli);
        assertEquals("暂无缓存垃圾", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOfferToInstallOnlyTheNewestDownloadedUpdate() throws Exception {
        // Restarts the backend with a seed whose newest version is code 3, name "1.2.0".
        TestBackend.stop(server);
        JSONObject seed = TestBackend.seed();
        seed.getJSONObject("app_version").getJSONObject("newest").put("version_code", "3").put("version_name", "1.2.0");
        server = TestBackend.startOn(seed.toString());
        // Creates a file at Utils.getApkFile("setupdate"), and the shadow package manager reports
        // it as this app's package at versionCode 2.
        File apk = Utils.getApkFile("setupdate");
        apk.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(apk)) {
            f.write(new byte[64]);
        }
        PackageInfo downloaded = new PackageInfo();
        downloaded.packageName = RuntimeEnvironment.getApplication().getPackageName();
        downloaded.versionCode = 2;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), downloaded);

        click(main.get(), R.id.mine_user_setting_iv);
        SetActivity set = next(main.get(), SetActivity.class).get();
        TestBackend.idleUntil(() -> "1.2.0".equals(text(set, R.id.banbenhao)));
        // The downloaded package's code 2 is below the newest 3, so the news view shows and the
        // install button stays hidden.
        assertEquals(View.VISIBLE, set.findViewById(R.id.news).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.banben).getVisibility());

        // Once the downloaded package reports code 3, equal to the newest, the settings button
        // reads "安装".
        downloaded.versionCode = 3;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), downloaded);
        click(main.get(), R.id.mine_user_setting_iv);
        SetActivity again = next(main.get(), SetActivity.class).get();
        TestBackend.idleUntil(() -> "1.2.0".equals(text(again, R.id.banbenhao)));
        assertEquals("安装", text(again, R.id.banben));
    }

    @Test
    public void aboutUsAndTheAgreementShowTheStandInsPages() {
        click(main.get(), R.id.mine_user_setting_iv);
        SetActivity set = next(main.get(), SetActivity.class).get();
        click(set, R.id.about_us);
        AboutUsActivity1 about = next(set, AboutUsActivity1.class).get();
        // The about screen shows contact values fetched from the backend; the test waits for the
        // first one before checking the second.
        TestBackend.idleUntil(() -> "800000001".equals(text(about, R.id.qq)));
        assertEquals("400-000-0000", text(about, R.id.kefurenxian));
        click(about, R.id.about_hui_wan);
        AboutBribeLorActivity page = next(about, AboutBribeLorActivity.class).get();
        WebView web = page.findViewById(R.id.webview);
        // The about page's web view loads a path under the backend's base URL.
        TestBackend.idleUntil(() -> (server.baseUrl() + "/static/app/about.html").equals(shadowOf(web).getLastLoadedUrl()));

        LoginActivity login = loginScreen();
        click(login, R.id.register);
        RegisterPhoneActivity reg = next(login, RegisterPhoneActivity.class).get();
        click(reg, R.id.xieyi);
        UserAgreementActivity agreement = next(reg, UserAgreementActivity.class).get();
        WebView terms = agreement.findViewById(R.id.webview);
        // The agreement linked from registration also loads from the backend's base URL.
        TestBackend.idleUntil(() -> (server.baseUrl() + "/static/app/agreement.html").equals(shadowOf(terms).getLastLoadedUrl()));
    }

    @Test
    public void logOutClearsTheUserAndTheMineTab() {
        loggedIn();
        EditActivity2 edit = editProfile().get();
        click(edit, R.id.tuichu);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Confirming the dialog clears the stored user at once and finishes the profile screen.
        assertNull(Utils.getLoginUser());
        assertTrue(edit.isFinishing());
        backToMine();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.mine_user_unlogin_rl).getVisibility());
        // the account is offered again, the password is not kept
        LoginActivity again = loginScreen();
        // After logout, the login screen is prefilled with the last account while the password
        // field is empty.
        assertEquals(DEMO, text(again, R.id.ed_hao));
        assertEquals("", text(again, R.id.ed_pass));
    }

    @Test
    public void tokenReplacedByAnotherLoginLogsTheMineTabOut() throws Exception {
        loggedIn();
        // A second login through the API succeeds on the server. After it, a Mine tab refresh
        // leaves the app with no stored user and shows the guest view.
        assertEquals(1, loginCode(DEMO, PASS));
        backToMine();
        TestBackend.idleUntil(() -> Utils.getLoginUser() == null);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.mine_user_unlogin_rl).getVisibility());
    }

    @Test
    public void secondSmsCodeWithinAMinuteIsRefusedAsTooFrequent() {
        List<Integer> answers = new ArrayList<>();
        // Records each answer's what, in order of arrival on the main looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.what);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("phone", NEW_PHONE);
        params.put("type", "1");
        HttpCom.POST(handler, "https://app.example/app.php/v3.login/sendCode", params, false);
        TestBackend.idleUntil(() -> answers.size() == 1);
        HttpCom.POST(handler, "https://app.example/app.php/v3.login/sendCode", params, false);
        TestBackend.idleUntil(() -> answers.size() == 2);
        // Two code requests for one phone in a row: the first answers 1, the second 999.
        assertEquals(List.of(1, 999), answers);
    }
}
