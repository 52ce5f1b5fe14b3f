package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as Android's launcher does, then plays the game's Lua side: init, then login.
// The engine's Lua bridge stand-in prints each message that reaches Lua.
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("org.cocos2dx.lua");
		// Finds the launcher's activity by class name, as Android would, rather than naming
		// AppActivity.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("launched: " + Robolectric.buildActivity(activity, intent).setup().get());
		// Login follows init, in the order the Lua side calls them.
		PlatformSDK.init();
		PlatformSDK.loginSDK();
	}
}
