// Stand-in for the QuickSDK sign-in and billing service: keeps the callbacks that the game registers.
package com.quicksdk;

public class QuickSDK {
	private static final QuickSDK instance = new QuickSDK();
	public boolean showExitDialog = false;
	BaseCallBack initCallBack, loginCallBack, exitCallBack;

	public static QuickSDK getInstance() {
		return instance;
	}

	public boolean isShowExitDialog() {
		return showExitDialog;
	}

	public void setCallBacks(BaseCallBack init, BaseCallBack login, BaseCallBack exit) {
		initCallBack = init;
		loginCallBack = login;
		exitCallBack = exit;
	}
}
