// Stand-in for the QuickSDK sign-in and billing service: init, exit and pay answer at once; pay
// answers unpaid unless a test sets paid.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.OrderInfo;

public class Sdk {
	private static final Sdk instance = new Sdk();
	public boolean paid = false;
	public OrderInfo order;

	public static Sdk getInstance() {
		return instance;
	}

	public void init(Activity activity, String productCode, String productKey) {
		QuickSDK.getInstance().initCallBack.onSuccess();
	}

	public void exit(Activity activity) {
		QuickSDK.getInstance().exitCallBack.onSuccess();
	}

	public void pay(Activity activity, OrderInfo orderInfo, BaseCallBack callBack) {
		order = orderInfo;
		if (paid) {
			callBack.onSuccess(orderInfo.cpOrderID);
		} else {
			callBack.onFailed(orderInfo.cpOrderID, "unpaid");
		}
	}
}
