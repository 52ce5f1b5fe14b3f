/*
 * Lazily created singleton that checks a set of runtime permissions and reports through one stored
 * callback. If all are already granted, it reports at once. Otherwise Android's answer arrives at
 * AppActivity.onRequestPermissionsResult, which forwards it here. Only one callback is kept, so a
 * second check made before the first answer replaces the first callback.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsUtils {

	private static final int REQUEST_CODE = 100;
	private static PermissionsUtils _instance = null;
	private IPermissionsResult mPermissionsResult;

	/**
	 * Creates the instance on first use, without locking.
	 */
	public static PermissionsUtils getInstance() {
		if(_instance == null) {
			_instance = new PermissionsUtils();
		}
		return _instance;
	}

	/**
	 * Passes at once when every permission is granted, else asks Android for them.
	 */
	public void chekPermissions(Activity activity, String[] permissions, IPermissionsResult permissionsResult) {
		mPermissionsResult = permissionsResult;
		for(String permission : permissions) {
			if(ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				// Asks for the whole list, not only the missing ones, under REQUEST_CODE. It
				// returns, so the callback waits for Android's answer.
				ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
				return;
			}
		}
		// An empty permission array passes at once.
		permissionsResult.passPermissons();
	}

	public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
		// Answers to requests with other codes are ignored.
		if(requestCode != REQUEST_CODE) {
			return;
		}
		// One denial is enough to refuse. An empty grantResults array reaches passPermissons.
		for(int result : grantResults) {
			if(result != PackageManager.PERMISSION_GRANTED) {
				mPermissionsResult.forbitPermissons();
				return;
			}
		}
		mPermissionsResult.passPermissons();
	}

	public interface IPermissionsResult {
		void passPermissons();
		void forbitPermissons();
	}
}
