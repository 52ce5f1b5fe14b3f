// Stand-in for the QuickSDK sign-in service: login answers with a user id and token that it makes;
// keeps the role info that the game reports.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;

import java.util.UUID;

public class User {
	private static final User instance = new User();
	public String uid, token;
	public GameRoleInfo roleInfo;
	public boolean createRole;

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		uid = UUID.randomUUID().toString().substring(0, 8);
		token = UUID.randomUUID().toString();
		QuickSDK.getInstance().loginCallBack.onSuccess(uid, token);
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
		roleInfo = gameRoleInfo;
		createRole = isCreateRole;
	}
}
