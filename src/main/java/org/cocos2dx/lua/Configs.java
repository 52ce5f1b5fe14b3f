package org.cocos2dx.lua;

/**
 * Static settings; mCenterUrl is read from the property once, at class load, unless code assigns
 * it later.
 */
public class Configs {

	public static boolean mNeedPermissions = false;
	// The game's center server: the system property centerUrl, else this machine.
	public static String mCenterUrl = System.getProperty("centerUrl", "http://localhost:8080");
}
