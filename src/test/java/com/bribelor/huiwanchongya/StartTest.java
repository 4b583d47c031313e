/*
 * Checks where the start flow leads under Robolectric, with each test using its own backend whose
 * URL the app reads from a system property. launch grants the permissions and builds
 * WelcomeActivity from the package's launcher intent; texts, agreementButton and toMain are shared
 * with StartProgram. Nothing moves forward until a test runs the main looper, by idling it or
 * advancing its clock, because countdowns and network answers arrive as posted messages.
 */
package com.bribelor.huiwanchongya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bribelor.huiwanchongya.base.App;
import com.bribelor.huiwanchongya.ui.activity.base.MainActivity;
import com.bribelor.huiwanchongya.ui.activity.base.PermissionAlertDialogFragment;
import com.bribelor.huiwanchongya.ui.activity.base.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The program's start: launcher intent, agreement, splash countdown, then the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // TestBackend.start also resets static state left by earlier tests before the server
        // starts.
        server = TestBackend.start();
    }

    @After
    public void stopBackend() {
        // Waits for requests still in flight so their answers cannot reach the next test.
        TestBackend.stop(server);
    }

    /** Every text shown under a view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree. Texts are collected depth first, in
        // child order.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    static View agreementButton(FragmentActivity activity, String text) {
        // Finds the agreement dialog by its tag. If the dialog is not showing, it is null and
        // requireView fails.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ApplicationAgreementDialog");
        return findText(dialog.requireView(), text);
    }

    private static View findText(View view, String text) {
        // contentEquals compares characters, so styled text matches too. The first match in
        // depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private WelcomeActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher is not WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    /** Accepts the agreement, waits out the countdown and opens the main screen it starts. */
    static MainActivity toMain(WelcomeActivity welcome) {
        agreementButton(welcome, "同意").performClick();
        // Advances the main looper's clock by 4 s, running every delayed message due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Robolectric removes the intent from its queue here, so a later call sees only activities
        // started afterwards.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent so that any extras it carries reach MainActivity.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void launcherLeadsToMainShowingTheStandInsGames() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        MainActivity main = toMain(launch());
        View root = main.getWindow().getDecorView();
        // Waits up to 30 s for a game title from the backend's data, since the lists load
        // asynchronously.
        TestBackend.idleUntil(() -> texts(root).contains("星河战纪"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("首页", "福利", "交易", "我的")));
    }

    @Test
    public void decliningTheAgreementStaysOnTheWelcomeScreen() {
        WelcomeActivity welcome = launch();
        agreementButton(welcome, "不同意").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
        // The key defaults to false, so this holds whether declining wrote false or wrote nothing.
        assertFalse(welcome.getSharedPreferences("application_agreement", Activity.MODE_PRIVATE)
                .getBoolean("check_show_application_agreement", false));

        // A second launch in the same test shows the dialog again, and accepting it stores true.
        WelcomeActivity again = launch();
        toMain(again);
        assertTrue(again.getSharedPreferences("application_agreement", Activity.MODE_PRIVATE)
                .getBoolean("check_show_application_agreement", false));
    }

    @Test
    public void aLaunchImageFailingAfterTheCountdownOpensTheMainScreenOnce() throws Exception {
        // A server socket that accepts but never answers, so the launch-image request hangs until
        // the test closes it.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("huiwanchongya.server", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + silent.getLocalPort());
            WelcomeActivity welcome = launch();
            agreementButton(welcome, "同意").performClick();
            // Blocks until the app connects, so the request is in flight before the clock moves.
            Socket imageRequest = silent.accept();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // The countdown opens the main screen even though the image has not loaded.
            assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
            // Closing the connection makes that request fail.
            imageRequest.close();
            TestBackend.idleUntilAnswered();
            // That intent was consumed above, so null here shows the failure started no second
            // main screen.
            assertNull(shadowOf(welcome).getNextStartedActivity());
        }
    }

    @Test
    public void deniedPermissionsStillLeadToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Built without the launcher intent and with no permissions granted, so accepting shows
        // the app's permission dialog.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        agreementButton(welcome, "同意").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionAlertDialogFragment ask = (PermissionAlertDialogFragment) welcome.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PermissionAlertDialogFragment).findFirst().get();
        ask.requireView().findViewById(R.id.tv_obtain).performClick();
        // Robolectric shows no system dialog, so the request is read back and answered by hand.
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        for (String permission : asked) {
            // Rationale is set to true for every permission, as after an ordinary denial.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        welcome.onRequestPermissionsResult(shadowOf(welcome).getLastRequestedPermission().requestCode, asked, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
