/*
 * Covers the first screens of the app: the welcome page routes to the guide or to MainActivity
 * depending on start_guide_first_key in pref_common_status, the guide's last page stores that flag
 * as false and opens main, and a fresh install gets its gid from the stub server's device login.
 * The server is started once for the class.
 */
package com.solnero.isnapp.startguide;

import static com.solnero.isnapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.solnero.isnapp.R;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.main.MainActivity;
import com.solnero.isnapp.stubserver.StubServer;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartGuideTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * The same preference file that the welcome page checks and the guide writes.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref_common_status", Context.MODE_PRIVATE);
    }

    /** Launches the welcome page, lets its delay pass and returns the screen it opened. */
    private static String launch() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // Moves the main looper's clock forward one second, so a delayed route posted by the
        // welcome page runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensGuideLaterLaunchOpensMain() {
        assertEquals(StartGuideActivity.class.getName(), launch());
        // commit writes synchronously, so the next launch already sees false and opens
        // MainActivity.
        prefs().edit().putBoolean("start_guide_first_key", false).commit();
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void enterOnLastPageStoresFlagAndOpensMain() {
        StartGuideActivity guide = Robolectric.setupActivity(StartGuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager_guide);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages; the jump is made without animation.
        pager.setCurrentItem(3, false);
        // Runs pending main-thread work, so the page change is applied before the button is
        // clicked.
        idle();
        ((Button) guide.findViewById(R.id.btn_enter_homepage)).performClick();

        assertFalse(prefs().getBoolean("start_guide_first_key", true));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void freshInstallGetsGidFromDeviceLogin() throws Exception {
        IsnappApplication app = IsnappApplication.getInstance();
        // The wait result is not asserted; the check below catches a gid that is still empty.
        waitFor(() -> !app.getGid().isEmpty());
        String gid = app.getGid();
        assertNotEquals("", gid);
        StubServer server = StubServer.start();
        // The gid is the one the server gave this device at login.
        assertEquals(gid, server.gidForDevice(server.userRecord(gid).get("device_id")));
    }
}
