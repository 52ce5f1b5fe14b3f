// Stand-in for the QuickSDK sign-in and billing service: the callback of its answers.
package com.quicksdk;

public abstract class BaseCallBack {
	public void onSuccess(Object... objs) {
	}

	public void onFailed(Object... objs) {
	}
}
