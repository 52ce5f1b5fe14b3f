/*
 * Sends one string to the Lua global function pushPlatformFunc. This is how LoginLogic's messages
 * reach the game.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaJavaBridge {

	public static void pushPlatformFunc(String msg) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("pushPlatformFunc", msg);
	}
}
