/*
 * Walks through the app without asserting anything. The backend URL is published as a system
 * property before any activity exists, and the start flow is reused from StartTest. Each bottom
 * tab is then selected, given both simulated and real time to load, and its visible texts are
 * printed.
 */
package com.bribelor.huiwanchongya;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bribelor.huiwanchongya.ui.activity.base.MainActivity;
import com.bribelor.huiwanchongya.ui.activity.base.WelcomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;

/**
 * The README's start command (not part of the test run): starts the backend stand-in (seed file from
 * -Dseed, else its own), boots the app from its launcher intent under Robolectric, accepts the
 * agreement, waits out the splash and prints what each tab of the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port.
        BackendServer server = BackendServer.start(0, System.getProperty("seed"));
        System.setProperty("huiwanchongya.server", server.baseUrl());
        System.out.println("Backend stand-in at " + server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Granting these first keeps the welcome screen from stopping at its permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        System.out.println("Application: " + app.getClass().getName() + ", launcher: " + welcome.getClass().getName());
        MainActivity main = StartTest.toMain(welcome);
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Simulated time runs due timers, the real sleep lets backend answers arrive on other
            // threads, and the final idle delivers what they posted to the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> pages = main.getSupportFragmentManager().getFragments();
            // Takes the i-th fragment in the manager's list as the page for tab i.
            Fragment page = pages.get(i);
            System.out.println("== Tab " + i + ": " + StartTest.texts(tabs.getTabAt(i).view));
            if (i == 0) {
                ViewPager banner = (ViewPager) ((ViewGroup) page.requireView().findViewById(R.id.banner)).getChildAt(0);
                // A missing adapter counts as 0 pages. Counts of 0 or 1 print unchanged and larger
                // counts are divided by 1000, so 3000 prints 3.
                int pagesInLoop = banner.getAdapter() == null ? 0 : banner.getAdapter().getCount();
                System.out.println("banner pages: " + (pagesInLoop > 1 ? pagesInLoop / 1000 : pagesInLoop));
            }
            System.out.println(String.join(" | ", StartTest.texts(page.requireView())));
        }
        server.stop();
    }
}
