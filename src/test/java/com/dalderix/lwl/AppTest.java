package com.dalderix.lwl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.dalderix.lwl.stub.BackendServer;
import com.dalderix.lwl.utils.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;

/** Runs each test against a fresh backend stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, so tests never share a server or its users.
        server = BackendServer.start(0);
        Const.HOST_URL_API = server.url();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // screens stay open when a test ends: their countdown timers must not tick into the next test
        for (Stage stage : Stage.values()) {
            // Every stage is searched, so stopped and destroyed screens have their timers
            // cancelled too.
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                cancelTimer(activity);
                // the support library answers null for no fragments, and keeps removed fragments' places empty
                List<Fragment> fragments = activity instanceof FragmentActivity
                        ? ((FragmentActivity) activity).getSupportFragmentManager().getFragments() : null;
                for (Fragment fragment : fragments == null ? Collections.<Fragment>emptyList() : fragments) {
                    cancelTimer(fragment);
                }
            }
        }
    }

    private static void cancelTimer(Object screen) throws Exception {
        // Only fields declared on the screen's own class are searched, not those of its
        // superclasses; null places in the fragment list are skipped.
        for (Field field : screen == null ? new Field[0] : screen.getClass().getDeclaredFields()) {
            // The type must match exactly, so a field declared as a Timer subclass is not found.
            if (field.getType() == Timer.class) {
                field.setAccessible(true);
                Timer timer = (Timer) field.get(screen);
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    /** Runs the main looper (answers from the server land there) until the condition holds. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        // The condition is checked before any looper run, so one that already holds returns at
        // once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // The sleep gives server and callback threads real time, and idleFor then runs what
            // they posted along with tasks due within 10 ms.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
