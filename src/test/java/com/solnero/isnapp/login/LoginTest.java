/*
 * Drives LoginActivity's three sign-in rows and WXEntryActivity against a fresh StubServer, with
 * the gid preset to "device" and toasts cleared before each test. A completed sign-in shows the
 * success toast and broadcasts the head-icon refresh action. assertLoggedInAs then compares the
 * last login_third request with the person info saved in UserPrefs, and checks that the stored gid
 * is the one the server issued for that account. WXEntryActivity is covered both by replaying the
 * intent LoginActivity starts and by feeding cancel or deny codes to onResp directly. The last
 * test checks that without a network only the close button acts.
 */
package com.solnero.isnapp.login;

import static com.solnero.isnapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solnero.isnapp.R;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.database.UserPrefs;
import com.solnero.isnapp.stubserver.StubServer;
import com.solnero.isnapp.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** LoginActivity and WXEntryActivity through the sign-in stand-ins and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * The toast text of a completed sign-in. waitForSuccess waits for it.
	 */
	private static final String SUCCESS = "授权成功";
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = freshServer();
		app = RuntimeEnvironment.getApplication();
		// A known gid, so tests can tell whether a login replaced it.
		IsnappApplication.getInstance().setGid("device");
		// Clears toasts from earlier tests so that getTextOfLatestToast reflects only this one.
		ShadowToast.reset();
	}

	private void waitForSuccess() throws InterruptedException {
		waitFor(() -> SUCCESS.equals(ShadowToast.getTextOfLatestToast()));
		// waitFor returns rather than throws, so this assert is what fails the test on a timeout.
		assertEquals(SUCCESS, ShadowToast.getTextOfLatestToast());
		String action = app.getString(R.string.action_refresh_head_icon_broadcast_receiver);
		// The sign-in must also have broadcast the head-icon refresh action.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction())));
	}

	/** The last login_third request: it carried the saved person info, and the gid it gave is stored. */
	private void assertLoggedInAs(String thirdType) {
		// Account, alias and avatar are at indexes 0, 1 and 2.
		String[] info = UserPrefs.getPersonInfo(app);
		List<Map<String, String>> requests = server.requests();
		Map<String, String> login = requests.get(requests.size() - 1);
		assertEquals("login_third", login.get("type"));
		assertEquals(thirdType, login.get("third_type"));
		assertEquals(info[0], login.get("account"));
		assertEquals(info[1], login.get("alias"));
		assertEquals(info[2], login.get("avatar"));
		// The alias must not be empty, so an absent name cannot pass by matching an empty request
		// field.
		assertFalse(info[1].isEmpty());
		assertEquals(server.gidForAccount(info[0]), IsnappApplication.getInstance().getGid());
	}

	@Test
	public void qqAndWeiboSignInCompleteAndStoreTheGid() throws Exception {
		LoginActivity qq = Robolectric.buildActivity(LoginActivity.class).setup().get();
		qq.findViewById(R.id.rl_qq_login).performClick();
		// The QQ row finishes the activity at once, and the sign-in completes afterwards.
		assertTrue(qq.isFinishing());
		waitForSuccess();
		// third_type is "2" for the QQ row, "4" for the sina row and "3" for the wx row.
		assertLoggedInAs("2");
		assertTrue(IsnappApplication.getInstance().isLoggedIn());

		// Resets toasts and broadcasts so the second sign-in cannot pass on the first one's
		// records.
		ShadowToast.reset();
		shadowOf(app).clearBroadcastIntents();
		LoginActivity weibo = Robolectric.buildActivity(LoginActivity.class).setup().get();
		weibo.findViewById(R.id.rl_sina_login).performClick();
		waitForSuccess();
		assertTrue(weibo.isFinishing());
		assertLoggedInAs("4");
	}

	@Test
	public void weChatRequestReturnsThroughWXEntryActivityAndLogsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.rl_wx_login).performClick();
		assertTrue(login.isFinishing());
		// Read from the application's record of started activities.
		Intent fromWeChat = shadowOf(app).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());

		// Starting WXEntryActivity with that intent carries the exchange through to login_third.
		// It finishes itself straight away.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
		assertTrue(entry.isFinishing());
		waitForSuccess();
		assertLoggedInAs("3");
		// The first two requests are the token and userinfo calls, made before login_third.
		Map<String, String> token = server.requests().get(0);
		assertEquals("/sns/oauth2/access_token", token.get("path"));
		assertEquals("WX_STANDIN_CODE", token.get("code"));
		assertEquals("/sns/userinfo", server.requests().get(1).get("path"));
		assertEquals("WeChat Friend", UserPrefs.getPersonInfo(app)[1]);
	}

	@Test
	public void weChatCancelAndDenyOnlyToast() throws Exception {
		// Each response code is paired with the toast at the same index.
		int[] codes = { BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED };
		String[] toasts = { "取消授权", "拒绝授权" };
		for (int i = 0; i < codes.length; i++) {
			// Built without an intent, so onResp receives a response made here.
			WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
			SendAuth.Resp resp = new SendAuth.Resp();
			resp.errCode = codes[i];
			entry.onResp(resp);
			assertTrue(entry.isFinishing());
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// Waits in real time and idles, then confirms that nothing reached the server and the gid
		// is unchanged.
		Thread.sleep(200);
		idle();
		assertTrue(server.requests().isEmpty());
		assertEquals("device", IsnappApplication.getInstance().getGid());
	}

	@Test
	public void withoutNetworkOnlyCloseWorks() {
		// The app then sees no network, and LoginActivity shows its no-network toast when it
		// starts.
		offline(app);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("无网络连接,不能登录", ShadowToast.getTextOfLatestToast());
		for (int row : new int[] { R.id.rl_wx_login, R.id.rl_qq_login, R.id.rl_sina_login }) {
			// performClick returns false when no listener ran, so none of the sign-in rows reacts
			// offline.
			assertFalse(login.findViewById(row).performClick());
		}
		idle();
		assertFalse(login.isFinishing());
		// No activity was started.
		assertNull(shadowOf(app).getNextStartedActivity());
		login.findViewById(R.id.imgbtn_close).performClick();
		assertTrue(login.isFinishing());
	}
}
