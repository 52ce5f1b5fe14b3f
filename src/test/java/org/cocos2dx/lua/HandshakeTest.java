/*
 * Robolectric tests of start-up. They cover the manifest's launcher entry, the init handshake that
 * PlatformSDK pushes to Lua, and the permission-state queries it answers.
 */
package org.cocos2dx.lua;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class HandshakeTest {

	private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

	@Test
	public void launcherEntryStartsAppActivity() {
		// The launch intent comes from the manifest's launcher entry for the package.
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage("org.cocos2dx.lua");
		assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
		// Building from that intent must make the new activity the one stored in
		// AppActivity.instance.
		assertSame(Robolectric.buildActivity(AppActivity.class, intent).setup().get(), AppActivity.instance);
	}

	@Test
	public void initPushesConfigsThenOnInitedWithOneDeviceId() throws Exception {
		// init runs before and after a second activity is built. The pushed list is expected to
		// start with a configs message and then onInited, and its third entry must carry the same
		// mDeviceId as the first.
		PlatformSDK.init();
		Robolectric.buildActivity(AppActivity.class).setup();
		PlatformSDK.init();
		List<String> pushed = Cocos2dxLuaJavaBridge.pushed;
		JSONObject configs = new JSONObject(pushed.get(0));
		assertEquals("configs", configs.getString("cmd"));
		assertEquals(Build.MODEL, configs.getString("mDeviceType"));
		// "0" means no notch is reported on the emulated device.
		assertEquals("0", configs.getString("mLiuHai"));
		// Compared as text, so the key order cmd then hasPermissions matters.
		assertEquals("{\"cmd\":\"onInited\",\"hasPermissions\":\"0\"}", pushed.get(1));
		assertEquals(configs.getString("mDeviceId"), new JSONObject(pushed.get(2)).getString("mDeviceId"));
	}

	@Test
	public void permissionStates() {
		ShadowApplication app = shadowOf(activity.getApplication());
		// The state values are -1 for not granted, 0 when Android would show a rationale, and 1
		// for granted.
		assertEquals(-1, PlatformSDK.getReadPhonePermissionState());
		// Sets the rationale flag for storage only, so the phone permission still reads -1 before
		// it is granted.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
		assertEquals(0, PlatformSDK.getWriteExternalStoragePermissionState());
		app.grantPermissions(READ_PHONE_STATE);
		assertEquals(1, PlatformSDK.getReadPhonePermissionState());
		// hasPermissions needs both phone state and storage; granting only one leaves it false.
		assertFalse(PlatformSDK.hasPermissions());
		app.grantPermissions(WRITE_EXTERNAL_STORAGE);
		assertTrue(PlatformSDK.hasPermissions());
	}
}
