/*
 * Process-wide store of the signed-in user and the current role, held as public static strings
 * that start empty and are written from outside. LoginLogic sets the id and token; GameTest sets
 * the role name before reporting.
 */
package org.cocos2dx.lua;

public class UserInfos {

	public static String mDistPlayerId = "";
	public static String mToken = "";
	public static String mUniqueKey = "";
	public static String mZoneId = "";
	public static String mZoneIndex = "";
	public static String mZoneName = "";
	public static String mSeedName = "";
	public static String mRoleName = "";
	public static String mRoleLevel = "";
	public static String mRoleVipLevel = "";
	public static String mRoleCreateTime = "";
	public static String mRoleLvUpTime = "";
	public static String mMoney = "";
	public static String mGuildName = "";
	public static String mGender = "";
	public static String mFight = "";
	public static String mJob = "";
}
