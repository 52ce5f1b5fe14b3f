/*
 * Builds an order from the game's purchase values and hands it to the SDK's pay call. Both success
 * and failure answers are only logged under TAG_PAYLOGIC, so nothing from the result goes back to
 * the caller or to Lua.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Sdk;
import com.quicksdk.entity.OrderInfo;

import java.util.Arrays;
import java.util.UUID;

public class PayLogic {

	private static String TAG = "TAG_PAYLOGIC";

	/**
	 * Hands the billing SDK an order with an id of its own; the answer is only logged.
	 */
	public static void createOrder(Activity activity, String name, int price, int number, String account, String productid) {
		OrderInfo orderInfo = new OrderInfo();
		// A new random UUID per call, so repeating a purchase makes a separate order. The id is
		// not returned or kept; it only shows up in the logged answer.
		orderInfo.setCpOrderID(UUID.randomUUID().toString());
		orderInfo.setGoodsName(name);
		orderInfo.setAmount(price);
		orderInfo.setCount(number);
		// The account travels in the order's extras field.
		orderInfo.setExtrasParams(account);
		orderInfo.setGoodsID(productid);
		Sdk.getInstance().pay(activity, orderInfo, new BaseCallBack() {
			@Override
			public void onSuccess(Object... objs) {
				// Arrays.toString prints the answer values. For example, a failed answer of an
				// order id and "unpaid" logs as "[<id>, unpaid]", which GameTest checks.
				Log.d(TAG, "——————pay onSuccess——————>" + Arrays.toString(objs));
			}

			@Override
			public void onFailed(Object... objs) {
				Log.d(TAG, "——————pay onFailed——————>" + Arrays.toString(objs));
			}
		});
	}
}
