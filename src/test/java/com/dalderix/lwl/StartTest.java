/*
 * Robolectric tests that drive the app's screens: launcher routing by stored preferences, the
 * guide pages, the main tabs and back-to-exit, the update check and download, web pages and the
 * crash log. Every test reads the intents the app started from the shadow of one shared
 * Application. Because getNextStartedActivity removes the entry it returns, each read sees the
 * next start in order. The server field and idleUntil are inherited from AppTest. Network-bound
 * steps poll with idleUntil instead of a fixed delay, because their replies arrive at no fixed
 * time.
 */
package com.dalderix.lwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalderix.lwl.activity.FlashActivity;
import com.dalderix.lwl.activity.GestureLoginActivity;
import com.dalderix.lwl.activity.MainActivity;
import com.dalderix.lwl.activity.WebActivity;
import com.dalderix.lwl.activity.WelcomeActivity;
import com.dalderix.lwl.dialog.AppUpdateDialog;
import com.dalderix.lwl.service.AppUpdateService;
import com.dalderix.lwl.utils.Const;
import com.dalderix.lwl.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class StartTest extends AppTest {

    /**
     * The intents the app starts are queued on this object's shadow, so every started activity or
     * service in these tests is read back through shadowOf(app).
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the launcher screen, lets its pause pass and returns the screen it started. */
    private Intent welcome() {
        // setup() runs the activity through create, start and resume. The main looper is then
        // advanced by 1500 ms, so only work posted with a delay of up to 1.5 s runs. A longer
        // delay would leave the screen unfinished and fail the assertion below.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(welcome.isFinishing());
        // Returns the head of the started-activity queue, which is the screen this launch chose as
        // long as nothing earlier in the test is still queued.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Started intents hold their target as a class-name string, so expected classes are compared
     * by name.
     */
    private static String name(Class<?> c) {
        return c.getName();
    }

    private Intent nextStarted() throws Exception {
        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign a local variable. Polling is needed here because the start happens after a
        // network reply, not during the click.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstStartShowsGuidePagesThenMain() {
        // No "_code" is stored yet, so the first launch must show the guide pages.
        assertEquals(name(FlashActivity.class), welcome().getComponent().getClassName());
        // The first launch is expected to store the current version code. That is why the second
        // launch goes straight to the main screen.
        assertEquals(AppInfo.getVersionCode(), PreferenceUtil.getInstance().getIntValue("_code"));
        assertEquals(name(MainActivity.class), welcome().getComponent().getClassName());
    }

    @Test
    public void welcomeOpensGestureLoginOnlyWhenLockSetAndNotClosed() {
        PreferenceUtil preference = PreferenceUtil.getInstance();
        // Storing the current version first keeps the guide pages out of the way, so only the lock
        // settings decide the route.
        preference.putValue("_code", AppInfo.getVersionCode());
        preference.putValue("_lock_password", "0a1b2c");
        assertEquals(name(GestureLoginActivity.class), welcome().getComponent().getClassName());
        // With the close flag set, a stored lock password no longer leads to gesture login.
        preference.putValue("_close_gesture", true);
        assertEquals(name(MainActivity.class), welcome().getComponent().getClassName());
        // an older stored version (an update) shows the guide pages again, lock or not
        preference.putValue("_code", 0);
        assertEquals(name(FlashActivity.class), welcome().getComponent().getClassName());
    }

    @Test
    public void guidePagesDotsPageAndLastSkipOpensMain() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        ViewPager pager = (ViewPager) flash.findViewById(R.id.viewpager);
        TabLayout dots = (TabLayout) flash.findViewById(R.id.tabLayout);
        assertEquals(3, dots.getTabCount());
        // The skip button is expected to be hidden on the first page and shown only on the last
        // one.
        assertEquals(View.GONE, flash.findViewById(R.id.flash_skip_bn).getVisibility());
        ((View) dots.getTabAt(2).getCustomView().getParent()).performClick();
        // The 500 ms idle lets the page change settle before the current item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, pager.getCurrentItem());
        // instantiateItem is called to get the fragment for page 2 and so reach the skip button
        // inside that page's view.
        View skip = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 2))
                .getView().findViewById(R.id.flash_skip_bn);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(name(MainActivity.class), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(flash.isFinishing());
    }

    @Test
    public void mainScreenTabsNewIntentAndBackTwiceExits() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        String[] titles = app.getResources().getStringArray(R.array.menu_title);
        // Four tabs are expected, and each tab's custom title must match the entry at the same
        // index in menu_title.
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            TextView title = (TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title);
            assertEquals(titles[i], title.getText().toString());
        }
        View investTab = tabs.getTabAt(1).getCustomView();
        ((View) investTab.getParent()).performClick();
        assertEquals(1, pager.getCurrentItem());
        // After the click, the selected tab's title is expected to use the selected colour.
        assertEquals(app.getResources().getColor(R.color.menu_tab_title_selected),
                ((TextView) investTab.findViewById(R.id.tab_title)).getCurrentTextColor());

        // A new intent with "tab" = 3 is delivered to the running activity, which must switch
        // pages without being recreated.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("tab", 3));
        assertEquals(3, pager.getCurrentItem());
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("tab", 2));
        // A "tab" extra of 2 is expected to leave the pager on page 1, not page 2.
        assertEquals(1, pager.getCurrentItem());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the exit toast. A second press soon after must finish
        // the activity.
        assertEquals(app.getString(R.string.once_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPressesMoreThanTwoSecondsApartDoNotExit() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        long first = System.currentTimeMillis();
        // This waits on the real clock, not the looper, so the test takes over 2.1 s. It checks
        // that a gap longer than two seconds resets the double-press window.
        idleUntil(() -> System.currentTimeMillis() - first > 2100);
        // The reset clears the first press's toast, so the assertion below can only pass if the
        // second press shows a toast of its own.
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.once_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void newerVersionOffersUpdateAndServiceDownloadsIt() throws Exception {
        // External storage is marked mounted because the update download and its file are expected
        // to need it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The server now reports version 2 / "2.0", newer than the app's 1, so the check run at
        // start must offer the update.
        server.setVersion(2, "2.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog") != null);
        AppUpdateDialog dialog = (AppUpdateDialog) main.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog");
        // The dialog is found before its view is created, so the test polls until the view exists
        // before clicking confirm.
        idleUntil(() -> dialog.getView() != null);
        dialog.getView().findViewById(R.id.confirm_bn).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(name(AppUpdateService.class), service.getComponent().getClassName());
        // The service gets its download address in the "url" extra, and it must match the update
        // file the server's version answer points to.
        assertEquals(server.url() + "file/update.apk", service.getStringExtra("url"));

        // Robolectric does not run started services itself, so the service is built from the
        // captured intent and run by hand with flags 0 and start id 1.
        Robolectric.buildService(AppUpdateService.class, service).create().startCommand(0, 1);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data path must name a file that holds exactly the server's update
        // body for version 2. This proves the download was written to the file being installed.
        assertEquals("update package 2 2.0",
                new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void versionRowHintsAndDownloadFailure() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> main.findViewById(R.id.version_layout) != null);
        // The server still reports the app's own version, so no update dialog may appear at start.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog"));
        main.findViewById(R.id.version_layout).performClick();
        // When the user asks and the version is already current, a "latest version" toast is
        // expected instead of the dialog.
        idleUntil(() -> app.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));
        // server unreachable: the asked check and a download both say so
        server.stop();
        ShadowToast.reset();
        main.findViewById(R.id.version_layout).performClick();
        String netError = app.getString(R.string.check_netword_error);
        idleUntil(() -> netError.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        Robolectric.buildService(AppUpdateService.class,
                new Intent(app, AppUpdateService.class).putExtra("url", server.url() + "file/update.apk"))
                .create().startCommand(0, 1);
        idleUntil(() -> netError.equals(ShadowToast.getTextOfLatestToast()));
        // A failed download must start no install screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aboutRowOpensWebPageWithTitleAndUrl() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> main.findViewById(R.id.problem_bn) != null);
        main.findViewById(R.id.problem_bn).performClick();
        // The WebActivity is built from the intent the row click started, so it is checked with
        // exactly the extras the app sent.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted()).setup().get();
        assertEquals(app.getString(R.string.common_problem),
                ((TextView) web.findViewById(R.id.head_center_text)).getText().toString());
        // The page must load the Const.HTTP_QUEST address and show the common-problem title.
        assertEquals(Const.HTTP_QUEST, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void leavingPaymentPageGoesToAccountTab() throws Exception {
        // the extras RechargeUrlCallback's UIHelper.startWeb(activity, title, url, 1) passes
        Intent pay = new Intent(app, WebActivity.class).putExtra("title", "pay")
                .putExtra("url", server.url() + "pay/page").putExtra("type", 1);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, pay).setup().get();
        // With "type" 1, the header's back icon must return to the main screen on tab 3 and close
        // the page.
        web.findViewById(R.id.head_left_icon).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(name(MainActivity.class), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("tab", 0));
        assertTrue(web.isFinishing());
    }

    @Test
    public void uncaughtExceptionWritesCrashLog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // The app is expected to install CrashHandler as the default handler at start.
        assertSame(CrashHandler.getInstance(), installed);
        // chain the handler to a recorder instead of the JVM's exit, as App does at start
        Throwable[] passed = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed[0] = e);
        // Calling init again makes CrashHandler take the recorder as the handler it passes crashes
        // on to, so the JVM does not exit.
        CrashHandler.getInstance().init(app);
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash-for-test");
        });
        thread.start();
        // Joining the thread makes sure the handler has finished before the results are checked.
        thread.join();
        assertTrue(passed[0] instanceof IllegalStateException);
        File[] logs = new File(Environment.getExternalStorageDirectory(), "dcct/log").listFiles();
        // Exactly one log is expected, so this directory must hold no earlier log when the test
        // starts.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        // The log text is passed as the failure message, so a failing run shows what the log
        // actually contained.
        assertTrue(log, log.contains("App Version: 1.0") && log.contains("crash-for-test"));
        assertTrue(logs[0].getName().endsWith(".dcct"));
    }
}
