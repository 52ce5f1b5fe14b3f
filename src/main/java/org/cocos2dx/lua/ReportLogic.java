/*
 * Reports the current role's state, read from the static fields of UserInfos, to QuickSDK and to
 * the game's own center server. report builds a GameRoleInfo and switches on subType to decide
 * where it goes. reportLocal posts a JSON body asynchronously and only logs the outcome, so
 * callers never learn whether the server accepted it.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportLogic {

	private static String TAG = "TAG_REPORTLOGIC";
	
	/**
	 * The GameRoleInfo is built for every subType, but only 2 to 5 pass it to QuickSDK. Subtypes 5
	 * to 7 also send the local report, and any other value sends nothing.
	 */
	public static void report(int subType) throws JSONException {
		Log.d(TAG, "——————report——————" + subType);

		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(UserInfos.mZoneIndex);
		gameRoleInfo.setServerName(UserInfos.mZoneName);
		gameRoleInfo.setGameRoleName(UserInfos.mRoleName);
		gameRoleInfo.setGameRoleID(UserInfos.mSeedName);
		gameRoleInfo.setGameUserLevel("" + UserInfos.mRoleLevel);
		gameRoleInfo.setVipLevel("" + UserInfos.mRoleVipLevel);
		gameRoleInfo.setGameBalance("" + UserInfos.mMoney);
		gameRoleInfo.setPartyName(UserInfos.mGuildName);
		gameRoleInfo.setRoleCreateTime("" + UserInfos.mRoleCreateTime);
		gameRoleInfo.setPartyId("1");
		gameRoleInfo.setGameRoleGender(UserInfos.mGender);
		gameRoleInfo.setGameRolePower("" + UserInfos.mFight);
		gameRoleInfo.setPartyRoleId("1");
		gameRoleInfo.setPartyRoleName("成员");
		gameRoleInfo.setProfessionId("1");
		gameRoleInfo.setProfession(UserInfos.mJob);
		gameRoleInfo.setFriendlist("无");
		// Subtype 3 is the only case passing true as the last setGameRoleInfo argument.
		switch (subType) {
		case 2:
			User.getInstance().setGameRoleInfo(AppActivity.instance, gameRoleInfo, false);
			break;
		case 3:
			User.getInstance().setGameRoleInfo(AppActivity.instance, gameRoleInfo, true);
			break;
		case 4:
			User.getInstance().setGameRoleInfo(AppActivity.instance, gameRoleInfo, false);
			break;
		// Here the local report is queued before QuickSDK is updated; since the HTTP call is
		// asynchronous, neither waits for the other.
		case 5:
			reportLocal(subType);
			User.getInstance().setGameRoleInfo(AppActivity.instance, gameRoleInfo, false);
			break;
		case 6:
			reportLocal(subType);
			break;
		case 7:
			reportLocal(subType);
			break;
		}
	}

	/**
	 * Token, role name and zone name are URL-encoded with the platform default charset and then
	 * placed inside the JSON body.
	 */
	private static void reportLocal(int subType) {
		try {
			JSONObject params = new JSONObject();
			params.put("deviceId", YileUtil.getUUID());
			params.put("distPlayerId", UserInfos.mDistPlayerId);
			params.put("loginKey", UserInfos.mUniqueKey);
			// If mToken is null, URLEncoder.encode throws NullPointerException; it is caught below
			// and no report is sent.
			params.put("token", URLEncoder.encode(UserInfos.mToken));
			params.put("subType", "" + subType);
			params.put("roleId", UserInfos.mSeedName);
			params.put("roleName", URLEncoder.encode(UserInfos.mRoleName));
			params.put("roleLevel", UserInfos.mRoleLevel);
			params.put("zoneId", UserInfos.mZoneId);
			params.put("zoneIndex", UserInfos.mZoneIndex);
			params.put("zoneName", URLEncoder.encode(UserInfos.mZoneName));
			params.put("ctime", "" + UserInfos.mRoleCreateTime);
			params.put("utime", "" + UserInfos.mRoleLvUpTime);
			params.put("dist", "1254");
			params.put("sku", "QIYOU");
			params.put("vipLevel", UserInfos.mRoleVipLevel);
			params.put("fight", UserInfos.mFight);

			// A new client is created per report, and the Content-Type is set both as a header and
			// as the post argument.
			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.addHeader("Content-Type", "application/json");
			String url = Configs.mCenterUrl + "/notifyRolelog";
			Log.d(TAG, "----------reportLocal----------->" + url);
			// The post returns at once, and the handlers below run later and only log;
			// StringEntity's constructor is what can throw UnsupportedEncodingException.
			httpClient.post(AppActivity.instance, url, new StringEntity(params.toString()), "application/json", new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					Log.d(TAG, "----------report onSuccess----------->" + response.toString());
					super.onSuccess(statusCode, headers, response);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					Log.d(TAG, "----------report onFailure----------->" + errorResponse);
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}
			});
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
