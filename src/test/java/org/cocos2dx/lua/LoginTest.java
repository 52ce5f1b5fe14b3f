/*
 * Robolectric tests of the login path: plain SDK login, the permission prompt on one channel type,
 * and the real-name check that can hold back a first login. PlatformSDK's flags, the Extend stub
 * and the pushed list are static and outlive a case. setUp resets them, and the looping cases call
 * it again on each pass so every pass starts over.
 */
package org.cocos2dx.lua;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.quicksdk.Extend;
import com.quicksdk.User;

import java.lang.reflect.Field;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Written in org.json's lenient syntax, with unquoted keys and single quotes. realName and
	 * resumeGame are both false.
	 */
	private static final String REFUSED = "{uid:'u',age:12,realName:false,resumeGame:false,other:''}";
	private AppActivity activity;
	/**
	 * Refers to the stub's static list itself, so clearing it here clears what the bridge records.
	 */
	private final List<String> pushed = Cocos2dxLuaJavaBridge.pushed;

	// The SDK's state lives as long as the process: each case starts from a fresh one.
	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		pushed.clear();
		PlatformSDK._sdkInited = PlatformSDK._sdkInitCalled = false;
		// _realNameOpened is private, so it is reset through reflection. setBoolean gets null
		// because the field is static.
		Field realNameOpened = PlatformSDK.class.getDeclaredField("_realNameOpened");
		realNameOpened.setAccessible(true);
		realNameOpened.setBoolean(null, false);
		// Channel type 0 and an empty function map make every isFunctionSupported check false.
		Extend.getInstance().channelType = 0;
		Extend.getInstance().functions.clear();
	}

	@Test
	public void loginReachesLuaWithTheSdkUser() throws Exception {
		PlatformSDK.loginSDK();
		User user = User.getInstance();
		assertEquals(user.token, UserInfos.mToken);
		// Exactly one push is expected: onLogin with the stub user's uid and token.
		assertEquals(1, pushed.size());
		JSONObject login = new JSONObject(pushed.get(0));
		assertEquals("onLogin", login.getString("cmd"));
		assertEquals(user.uid, login.getString("mDistPlayerId"));
		assertEquals(user.token, login.getString("mToken"));
	}

	@Test
	public void listedChannelAsksPermissionsThenLogsInOnGrantOrDenial() throws Exception {
		// One pass grants and one denies. Both are expected to end in a single login.
		for (int answer : new int[]{PERMISSION_GRANTED, PERMISSION_DENIED}) {
			setUp();
			// With channel type 24, the test expects loginSDK to ask for permissions first and
			// push nothing until the answer.
			Extend.getInstance().channelType = 24;
			PlatformSDK.loginSDK();
			assertTrue(pushed.isEmpty());
			PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			// Feeds the answer through the activity as Android would, giving three results of the
			// same value.
			activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer, answer, answer});
			assertEquals(1, pushed.size());
			assertEquals(User.getInstance().uid, UserInfos.mDistPlayerId);
		}
	}

	@Test
	public void realNameRefusalBlocksOnlyTheFirstLogin() throws Exception {
		// Makes function 105 supported, answering with the REFUSED object.
		Extend.getInstance().functions.put(105, new Object[]{new JSONObject(REFUSED)});
		// The first check is expected to push nothing. The second, with the same answer, is
		// expected to log in and store the id.
		PlatformSDK.verifyRealName("id", "token", "0", "");
		assertTrue(pushed.isEmpty());
		PlatformSDK.verifyRealName("id", "token", "0", "");
		assertEquals("id", UserInfos.mDistPlayerId);
	}

	@Test
	public void realNameResumeMissingFieldOrFailureLogsIn() throws Exception {
		// The three answers are: resumeGame true; an object with no resumeGame field; and null,
		// for which the stub calls onFailed. Each is expected to push one login.
		Object[][] answers = {{new JSONObject(REFUSED.replace("resumeGame:false", "resumeGame:true"))}, {new JSONObject("{realName:false}")}, null};
		for (Object[] answer : answers) {
			setUp();
			Extend.getInstance().functions.put(105, answer);
			PlatformSDK.verifyRealName("id", "token", "0", "");
			assertEquals(1, pushed.size());
		}
	}
}
