// Stand-in for the QuickSDK extension calls: channel type 0 and no functions unless a test sets
// them; a function answers with what a test put for it, else fails.
package com.quicksdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class Extend {
	private static final Extend instance = new Extend();
	public int channelType = 0;
	public final Map<Integer, Object[]> functions = new HashMap<>();

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		return channelType;
	}

	public boolean isFunctionSupported(int functionType) {
		return functions.containsKey(functionType);
	}

	public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
		Object[] answer = functions.get(functionType);
		if (answer != null) {
			callBack.onSuccess(answer);
		} else {
			callBack.onFailed();
		}
	}
}
