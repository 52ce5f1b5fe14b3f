package org.cocos2dx.lua;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class YileUtil {

	/**
	 * A generated id, kept in the app's preferences so it stays the same across launches.
	 */
	public static String getUUID() {
		// Needs AppActivity.instance, so call only after the activity's onCreate.
		SharedPreferences prefs = AppActivity.instance.getSharedPreferences("yile", Context.MODE_PRIVATE);
		String uuid = prefs.getString("uuid", null);
		if(uuid == null) {
			uuid = UUID.randomUUID().toString();
			// apply writes in the background, but later reads through prefs see the value at once.
			prefs.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}
}
