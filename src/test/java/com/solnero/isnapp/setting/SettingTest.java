/*
 * Drives SettingActivity and each screen its rows open (login, language, about, person info and
 * feedback), asserting on the intents that are started, on preferences and IsnappApplication
 * state, and on requests recorded by StubServer. A row is reached through opened(), whose returned
 * intent is then used to build the target activity, so extras pass through just as they would on a
 * device. Network work runs in the background and is polled with waitFor, while checks that
 * nothing was sent rely on a short sleep. The push toggle reads and writes PushManager's state,
 * and the language screen writes the same pref_common_status file that the restarted MainActivity
 * reads.
 */
package com.solnero.isnapp.setting;

import static com.solnero.isnapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.android.pushservice.PushManager;
import com.solnero.isnapp.R;
import com.solnero.isnapp.activity.AboutUsActivity;
import com.solnero.isnapp.activity.FeedBackActivity;
import com.solnero.isnapp.activity.PersonInfoActivity;
import com.solnero.isnapp.activity.SettingActivity;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.login.LoginActivity;
import com.solnero.isnapp.main.MainActivity;
import com.solnero.isnapp.setting.language.LanguageItem;
import com.solnero.isnapp.setting.language.SwitchLanguageActivity;
import com.solnero.isnapp.stubserver.StubServer;

import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private StubServer server;
    private Application app;
    private String gid;

    @Before
    public void setUp() throws Exception {
        // A server from freshServer, whose recorded requests and advice are read by the tests.
        server = freshServer();
        app = RuntimeEnvironment.getApplication();
        // Read once here, so later checks compare against the gid the application held at the
        // start of the test.
        gid = IsnappApplication.getInstance().getGid();
    }

    /**
     * Builds a new activity through the full lifecycle each time, so it shows whatever state is
     * currently stored.
     */
    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row, then takes the next started intent from the queue and checks its target
     * class; if nothing was started, the null intent fails with an exception. The intent is
     * returned so the caller can build the target activity with the same extras.
     */
    private static Intent opened(Activity from, int row, Class<?> expected) {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void backPushAndLoginRows() {
        SettingActivity setting = settings();
        ToggleButton push = (ToggleButton) setting.findViewById(R.id.tbtn_switch_push);
        // Starts unchecked because PushManager reports push as off by default.
        assertFalse(push.isChecked());
        push.performClick();
        assertTrue(PushManager.isPushEnabled(app));
        // A newly built screen shows the toggle checked, so its state comes from PushManager and
        // not from the earlier instance.
        assertTrue(((ToggleButton) settings().findViewById(R.id.tbtn_switch_push)).isChecked());
        push.performClick();
        assertFalse(PushManager.isPushEnabled(app));

        // logged out: the row opens LoginActivity, and its return switches the label
        assertEquals("登录", text(setting, R.id.tv_login));
        setting.findViewById(R.id.tv_login).performClick();
        // Login is started for a result, so it shows up in the for-result queue, not through
        // getNextStartedActivity.
        Intent login = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Even a cancelled result with no data switches the label to the logged-in text.
        shadowOf(setting).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals("退出登录", text(setting, R.id.tv_login));

        // logged in: the row logs out in place
        IsnappApplication.getInstance().setLoggedIn(true);
        setting = settings();
        // Empties the started-activity queue, so the null check below sees only what the logout
        // click starts.
        shadowOf(app).clearNextStartedActivities();
        assertEquals("退出登录", text(setting, R.id.tv_login));
        setting.findViewById(R.id.tv_login).performClick();
        // When logged in, the click logs out directly and starts nothing.
        assertFalse(IsnappApplication.getInstance().isLoggedIn());
        assertEquals("登录", text(setting, R.id.tv_login));
        assertNull(shadowOf(setting).getNextStartedActivity());

        // The back button finishes the screen.
        setting.findViewById(R.id.imgbtn_back).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void languageSaveRestartsMainWithTheNewCountryAndBackDiscards() throws Exception {
        Intent intent = opened(settings(), R.id.rl_select_language, SwitchLanguageActivity.class);
        SwitchLanguageActivity language = Robolectric.buildActivity(SwitchLanguageActivity.class, intent).setup().get();
        ListView list = (ListView) language.findViewById(R.id.list_setting_language);
        // Row 0 is selected when no language has been saved yet.
        assertTrue(((LanguageItem) list.getAdapter().getItem(0)).isSelected());
        // Only the position matters here: no view is passed, and the id is 0.
        list.performItemClick(null, 1, 0);
        assertFalse(((LanguageItem) list.getAdapter().getItem(0)).isSelected());
        // Selection is single: picking row 1 clears row 0.
        assertTrue(((LanguageItem) list.getAdapter().getItem(1)).isSelected());
        language.findViewById(R.id.btn_save).performClick();
        // Row 1 is saved as language code 2, both in the application and under select_language_key
        // in pref_common_status, and it sets the traditional Chinese locale.
        assertEquals(2, IsnappApplication.getInstance().getLanguage());
        assertEquals(2, app.getSharedPreferences("pref_common_status", Context.MODE_PRIVATE).getInt("select_language_key", 0));
        assertEquals(Locale.TRADITIONAL_CHINESE, language.getResources().getConfiguration().locale);
        assertTrue(language.isFinishing());
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // Drops earlier requests, so only those made by the restarted MainActivity are checked.
        server.reset();
        Robolectric.buildActivity(MainActivity.class, restart).setup();
        assertTrue(waitFor(() -> server.requests().stream().anyMatch(r -> r.containsKey("country_id"))));
        // Every request from the restarted screen that carries country_id must send the saved
        // code, "2".
        for (Map<String, String> request : server.requests()) {
            if (request.containsKey("country_id")) {
                assertEquals("2", request.get("country_id"));
            }
        }

        language = Robolectric.buildActivity(SwitchLanguageActivity.class).setup().get();
        list = (ListView) language.findViewById(R.id.list_setting_language);
        // A screen opened without an intent shows the saved language, which is row 1 for code 2.
        assertTrue(((LanguageItem) list.getAdapter().getItem(1)).isSelected());
        list.performItemClick(null, 0, 0);
        language.findViewById(R.id.imgbtn_back).performClick();
        assertTrue(language.isFinishing());
        // Back discards the pending pick of row 0, so the saved code stays 2.
        assertEquals(2, IsnappApplication.getInstance().getLanguage());

        // row 0 saves code 1
        language = Robolectric.buildActivity(SwitchLanguageActivity.class).setup().get();
        ((ListView) language.findViewById(R.id.list_setting_language)).performItemClick(null, 0, 0);
        // Saving row 0 stores code 1 and switches to the simplified Chinese locale.
        language.findViewById(R.id.btn_save).performClick();
        assertEquals(1, IsnappApplication.getInstance().getLanguage());
        assertEquals(Locale.SIMPLIFIED_CHINESE, language.getResources().getConfiguration().locale);
    }

    @Test
    public void aboutAndPersonInfo() {
        SettingActivity setting = settings();
        Intent intent = opened(setting, R.id.rl_about_us, AboutUsActivity.class);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        assertEquals("关于我们", text(about, R.id.text_shopping_title));
        // The web view loads exactly the URL passed in the intent's "url" extra.
        assertEquals(intent.getStringExtra("url"),
                shadowOf((android.webkit.WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());

        intent = opened(setting, R.id.rl_person_info, PersonInfoActivity.class);
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        // Shows the gid that was read in setUp after the fixed prefix.
        assertEquals("User ID : " + gid, text(info, R.id.tv_isnapp_id));
        info.findViewById(R.id.ib_back).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void feedbackCounterLimitAndSubmit() throws Exception {
        Intent intent = opened(settings(), R.id.rl_feedback, FeedBackActivity.class);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        EditText content = (EditText) feedback.findViewById(R.id.et_feed_back);
        // Submit is disabled while the text is empty and is enabled by any text at all.
        assertFalse(feedback.findViewById(R.id.btn_feed_back_submit).isEnabled());
        content.setText("good app");
        // The counter shows the length out of 500; for example, the 8 characters of "good app"
        // give 8/500.
        assertEquals("8/500", text(feedback, R.id.tv_feed_back_num));
        assertTrue(feedback.findViewById(R.id.btn_feed_back_submit).isEnabled());
        content.setText("");
        assertEquals("0/500", text(feedback, R.id.tv_feed_back_num));
        assertFalse(feedback.findViewById(R.id.btn_feed_back_submit).isEnabled());

        // typing the 501st character cuts it back with a toast
        content.setText(new String(new char[500]).replace('\0', 'a'));
        content.setSelection(500);
        assertEquals("500/500", text(feedback, R.id.tv_feed_back_num));
        // Inserting the 501st character triggers the limit toast, and the text is cut back to 500
        // with the counter unchanged.
        content.getText().insert(500, "b");
        assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
        assertEquals(500, content.getText().length());
        assertEquals("500/500", text(feedback, R.id.tv_feed_back_num));

        content.setText("more photos please");
        ((EditText) feedback.findViewById(R.id.et_feed_back_contact)).setText("me@example.com");
        feedback.findViewById(R.id.btn_feed_back_submit).performClick();
        // The confirmation dialog opens straight away, while the upload itself is awaited on the
        // server side.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        // Exactly one advice entry must arrive, carrying the advice text, the contact and the
        // setup gid.
        assertTrue(waitFor(() -> server.advice().size() == 1));
        assertEquals("more photos please", server.advice().get(0).get("advice"));
        assertEquals("me@example.com", server.advice().get(0).get("contact"));
        assertEquals(gid, server.advice().get(0).get("gid"));
        // Confirming closes the dialog and finishes the feedback screen.
        done.findViewById(R.id.tv_sure).performClick();
        assertFalse(done.isShowing());
        assertTrue(feedback.isFinishing());

        // without a network only a toast
        offline(app);
        // Built without an intent, since this path only needs the form.
        feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feed_back)).setText("offline");
        feedback.findViewById(R.id.btn_feed_back_submit).performClick();
        // Offline, a submit shows the no-network toast and leaves the screen open.
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // After 200 ms the server must still hold only the earlier advice, so nothing was sent
        // while offline.
        Thread.sleep(200);
        assertEquals(1, server.advice().size());
    }
}
