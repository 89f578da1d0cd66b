/*
 * Smoke run rather than a check. It builds each activity, reads the intent that activity started,
 * finishes it and builds the next from that intent, until a MainActivity comes up. A guide pager,
 * when present, is skipped by jumping to its last page and clicking enter. It then pumps the main
 * looper while the first page's server replies arrive, logs every visible text and renders the
 * decor view to a PNG. A screen that starts nothing fails the run with an AssertionError.
 */
package com.solnero.isnapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnero.isnapp.main.MainActivity;
import com.solnero.isnapp.startguide.WelcomeActivity;
import com.solnero.isnapp.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric: WelcomeActivity, the guide on a first launch, then MainActivity,
 * printing each screen and its texts, and writes target/screen.png of MainActivity.
 * Run: mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServer() {
        // Runs once before the test, so the stub server is listening before WelcomeActivity is
        // built.
        StubServer.start();
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Each pass handles one screen, and the loop ends as soon as the newly built activity is a
        // MainActivity.
        while (!(activity instanceof MainActivity)) {
            // Advances the main looper's clock by one second, so tasks posted with delays up to
            // that run.
            idle(1);
            ViewPager guide = (ViewPager) activity.findViewById(R.id.viewpager_guide);
            if (guide != null) {
                // Jumps without animation to the last page, index count minus one, before the
                // enter button is clicked.
                guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                // idle(0) runs only tasks already due and does not move the clock.
                idle(0);
                print(activity);
                activity.findViewById(R.id.btn_enter_homepage).performClick();
            } else {
                print(activity);
            }
            // This takes the recorded intent off the queue. Null means the screen started nothing
            // within the idled time.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                throw new AssertionError(activity.getClass().getSimpleName() + " opened nothing");
            }
            activity.finish();
            // Builds the next screen from the intent's class name and passes the intent itself, so
            // its extras reach the new activity.
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Let the first page's server replies arrive and show.
        for (int i = 0; i < 10; i++) {
            // Real sleeps let background threads finish their requests. Each idle(1) then runs
            // what they posted to the main looper: ten rounds, about two seconds of real time.
            Thread.sleep(200);
            idle(1);
        }
        print(activity);

        View root = activity.getWindow().getDecorView();
        // Sized to the decor view, so a view with zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        // Creates target when it does not exist yet, so the stream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("activity: " + activity.getClass().getName() + "\n  texts:" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown also checks the ancestors, so hidden subtrees are skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, and each non-empty one is appended as [text] in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
