/*
 * Checks MainActivity's bottom tabs and its unread mark against a StubServer started once for the
 * class and a database reset before each test. Each tab click must leave exactly one fragment of
 * the expected class in the fragment manager. The unread mark then follows the database: it
 * becomes visible after a photo record with status 1 is saved and the unread broadcast is sent,
 * and invisible again after that photo is marked read and the broadcast is repeated.
 */
package com.solnero.isnapp.main;

import static com.solnero.isnapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solnero.isnapp.R;
import com.solnero.isnapp.collection.CollectionFragment;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.fragment.CategoryFragment;
import com.solnero.isnapp.home.HomeFragment;
import com.solnero.isnapp.person.PersonFragment;
import com.solnero.isnapp.recognize.TakePictureFragment;
import com.solnero.isnapp.stubserver.StubServer;
import com.solnero.isnapp.util.CommonUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void freshDatabase() throws Exception {
        // An empty database, so the unread mark starts invisible.
        freshDb();
    }

    @Test
    public void tabsShowTheirFragmentsAndUnreadMarkFollowsBroadcast() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
        // Tabs and fragment classes are paired by index. Home comes last, so the loop ends on the
        // starting tab.
        int[] tabs = {R.id.tab_category, R.id.tab_take_picture, R.id.tab_collection, R.id.tab_person, R.id.tab_home};
        Class<?>[] fragments = {CategoryFragment.class, TakePictureFragment.class, CollectionFragment.class,
                PersonFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(fragments[i].getName(), fragments[i].isInstance(tab(main, tabs[i])));
            // Switching replaces the fragment rather than stacking: one fragment at a time.
            assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        }

        View mark = main.findViewById(R.id.img_tab_unread);
        assertEquals(View.INVISIBLE, mark.getVisibility());
        PhotoRecognizeInfo info = new PhotoRecognizeInfo();
        info.setPhotoName("1.jpg");
        info.setStatus(1);
        DbManager.getInstance(main).savePhoto(info);
        // Sent after the save so the mark is updated from the new row. idle lets the receiver run.
        CommonUtils.sendUnreadNewsBroadcast(main);
        idle();
        assertEquals(View.VISIBLE, mark.getVisibility());

        // Marking the photo read, then broadcasting again, hides the mark.
        DbManager.getInstance(main).markAsRead("1.jpg");
        CommonUtils.sendUnreadNewsBroadcast(main);
        idle();
        assertEquals(View.INVISIBLE, mark.getVisibility());
    }
}
