// Stand-in for the Cocos2d-x engine's Lua bridge: prints and keeps each string that Java pushes to Lua.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	public static final List<String> pushed = new ArrayList<>();

	/**
	 * Always returns 0 and runs no Lua.
	 */
	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		System.out.println(luaFunctionName + " <- " + value);
		pushed.add(value);
		return 0;
	}
}
