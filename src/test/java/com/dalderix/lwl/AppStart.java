package com.dalderix.lwl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalderix.lwl.activity.WelcomeActivity;
import com.dalderix.lwl.stub.BackendServer;
import com.dalderix.lwl.utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn -B test -Dtest=AppStart): runs the app in its host as a user opens
 * it, against the backend stand-in, and writes a PNG of each screen it shows to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    private final File dir = new File("target/screens");
    private int shots;

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; url() carries the port that was chosen.
        BackendServer server = BackendServer.start(0);
        // the setting is read when Const loads, so the page addresses follow it too
        System.setProperty("lwl.api", server.url());
        // Const may already be loaded by this point, so the field is also set directly.
        Const.HOST_URL_API = server.url();
        dir.mkdirs();
        try {
            Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            show(activity);
            for (int i = 0; i < 5 && activity != null; i++) {
                settle();
                // getNextStartedActivity takes the intent off the queue, so each started screen is
                // followed only once.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null && activity.getClass().getSimpleName().equals("FlashActivity")) {
                    // the guide pages wait for the user: page to the last one and tap its skip button
                    ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    settle();
                    show(activity);
                    // The window is searched for a shown button because a view with this id that
                    // is not shown would swallow the tap.
                    clickShown(activity.getWindow().getDecorView(), R.id.flash_skip_bn);
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (next == null) {
                    break;
                }
                // The screen is built from the started intent so its extras reach it; a class that
                // is not an Activity throws ClassCastException.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                settle();
                show(activity);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first, and the first shown match decides. A match whose performClick returns false
     * lets the search go on to later siblings.
     */
    private static boolean clickShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickShown(group.getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper, delayed tasks and answers from the server included, for a while. */
    private static void settle() throws InterruptedException {
        // The 30 rounds give other threads 1.5 s of real time and advance the looper clock by 3 s.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The running number keeps files in the order shown, and keeps a screen shown twice from
        // overwriting its first picture.
        File file = new File(dir, (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
