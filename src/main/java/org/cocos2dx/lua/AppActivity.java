/*
 * Main game activity. It publishes itself through a static field and registers the sign-in SDK's
 * init, login and exit callbacks. It also hands permission answers to PermissionsUtils and the
 * back key to PlatformSDK.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;

public class AppActivity extends Activity {

	public static AppActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each new activity overwrites this, so static helpers always reach the most recently
		// created one.
		instance = this;
	}

	/**
	 * Registers the SDK's init, login and exit callbacks.
	 */
	public void initQuickSdk() {
		// The three callbacks are given in the order init, login, exit.
		QuickSDK.getInstance().setCallBacks(new BaseCallBack() {
			@Override
			public void onSuccess(Object... objs) {
				PlatformSDK.onSdkInited();
			}
		}, new BaseCallBack() {
			@Override
			public void onSuccess(Object... objs) {
				// The login answer's first two values are passed on as the user id and token. The
				// int channel type is turned into a string by concatenating it with "".
				PlatformSDK.verifyRealName((String) objs[0], (String) objs[1], "" + Extend.getInstance().getChannelType(), "");
			}
		}, new BaseCallBack() {
			@Override
			public void onSuccess(Object... objs) {
				// An exit answer closes this activity.
				finish();
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, grantResults);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key does not close the activity by itself. PlatformSDK
		// decides; in GameTest it shows a confirm dialog.
		PlatformSDK.onBackPressed();
	}
}
