/*
 * Records the signed-in user's id and token in UserInfos and sends them to Lua as one JSON message
 * with cmd "onLogin".
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginLogic {

	private static String TAG = "TAG_LOGINLOGIC";

	/**
	 * Keeps the SDK user's id and token and tells Lua of the login.
	 */
	public static void doLogin(String id, String token, String ext) {
		Log.d(TAG, "——————doLogin——————>" + id);
		// These are stored before the JSON is built, so they stay set even if building it fails.
		UserInfos.mDistPlayerId = id;
		UserInfos.mToken = token;
		try {
			JSONObject params = new JSONObject();
			params.put("cmd", "onLogin");
			params.put("mDistPlayerId", id);
			params.put("mToken", token);
			// JSONObject.put drops a key whose value is null, so a null ext leaves mExt out.
			params.put("mExt", ext);
			LuaJavaBridge.pushPlatformFunc(params.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
