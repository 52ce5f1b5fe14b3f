/*
 * Bridges the Lua game layer and the QuickSDK channel SDK. It covers startup configuration,
 * runtime permissions, SDK initialisation, login, real-name checks and exit. The usual path runs
 * loginSDK, then checkPermissions, then either the permission request (whose PermissionsUtils
 * callbacks land in passPermissons or forbitPermissons) or initSdk directly. initSdk calls the
 * SDK's init, and onSdkInited then re-enters loginSDK to start the real login. The static flags
 * _sdkInited, _sdkInitCalled and _realNameOpened are shared process-wide and gate each stage so
 * that repeated calls don't re-run it.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK implements PermissionsUtils.IPermissionsResult {

	private static String TAG = "TAG_PLATFORMSDK";
	/**
	 * Set only by onSdkInited; while false, loginSDK detours through the permission and init path
	 * instead of logging in.
	 */
	public static boolean _sdkInited = false;
	/**
	 * Ensures Sdk.init is issued at most once, even if permission callbacks or login attempts
	 * arrive again before init finishes.
	 */
	public static boolean _sdkInitCalled = false;
	public static PlatformSDK _instance = null;
	public static String _extraParam = "";
	/**
	 * After the first verifyRealName call this is true, and later calls skip the real-name query
	 * and log in directly.
	 */
	private static boolean _realNameOpened = false;


	/**
	 * Lazily created on first call; the instance exists so it can be handed to PermissionsUtils as
	 * the permission-result listener.
	 */
	public static PlatformSDK getInstance() {
		if(_instance == null) {
			_instance = new PlatformSDK();
		}
		return _instance;
	}
	
	/**
	 * Sends two JSON messages to Lua in order. First comes "configs", with device details and
	 * fixed platform values; then comes "onInited", carrying whether both checked permissions are
	 * granted.
	 */
	public static void init() {
		Log.d(TAG, "通知客户端初始化");
        Log.d(TAG, "设置电池、网络状态成功");

        String deviceOs = Build.VERSION.RELEASE;
        String deviceVender = Build.MANUFACTURER;
        String deviceId = YileUtil.getUUID();
        String deviceType = Build.MODEL;

        try {
			JSONObject params = new JSONObject();
			params.put("cmd", "configs");
			params.put("mDeviceOs", deviceOs);
			params.put("mDeviceVender", deviceVender);
			params.put("mDeviceId", deviceId);
			params.put("mDeviceType", deviceType);
			params.put("mVersionCode", "1");
			params.put("mVersionName", "1.0.0");
			params.put("mSku", "QIYOU");
			params.put("mPlatformName", "Quick");
			params.put("mDebug", "0");
			params.put("mPlatformID", "1254");
			params.put("mPlatformFlag", "hmytcq2lhxx");
			params.put("mFenBao", "1");
			// Reports "1" when APNUtil detects a notched screen, else "0".
			params.put("mLiuHai", APNUtil.hasNotchScreen(AppActivity.instance.getApplicationContext()) ? "1" : "0");
			params.put("mBaiBao", "0");
			params.put("mLianXiKeFu", "0");
			LuaJavaBridge.pushPlatformFunc(params.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Kept in its own try block so that a failure building the configs message does not stop
		// the onInited message.
		try {
			JSONObject params = new JSONObject();
			params.put("cmd", "onInited");
			params.put("hasPermissions", PlatformSDK.hasPermissions() ? "1" : "0");
			LuaJavaBridge.pushPlatformFunc(params.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true when the current channel type is one of the listed six, for example a channel
	 * type of 413; otherwise it falls back to Configs.mNeedPermissions.
	 */
	public static Boolean isNeedPermissions() {
		// QuickSDK channel types that always require the runtime permission request
		int[] channesTypes = new int[]{24, 268, 413, 1152, 1778, 2171};
		int nowType = Extend.getInstance().getChannelType();
		for(int cType : channesTypes) {
			if(nowType == cType) {
				return true;
			}
		}
		return Configs.mNeedPermissions;
	}
	
	/**
	 * Re-runs initQuickSdk on every call. If the SDK is already inited it goes to onSdkInited;
	 * otherwise it starts SDK init only on the first call.
	 */
	public static void initSdk(int mFlag) {
		AppActivity.instance.initQuickSdk();
		Log.d(TAG, "——————intSdk——————>1" + mFlag + "," + _sdkInited + "," + Extend.getInstance().getChannelType());
		if(_sdkInited) {
			onSdkInited();
		} else {
			if(!_sdkInitCalled) {
				_sdkInitCalled = true;
				Sdk.getInstance().init(AppActivity.instance, "YOUR_QUICK_PRODUCT_CODE", "YOUR_QUICK_PRODUCT_KEY");
			}
		}
	}
	
	/**
	 * The guard makes this take effect once: it sets the flag and calls loginSDK, which then takes
	 * the User login branch.
	 */
	public static void onSdkInited() {
		if(!_sdkInited) {
			_sdkInited = true;
			loginSDK();
		}
	}

    /**
     * Permission callbacks both proceed to initSdk, whether the user granted or refused; the flags
     * 6 and 7 only appear in the log.
     */
    @Override
    public void passPermissons() {
    	Log.d(TAG, "——————passPermissons——————>");
    	initSdk(6);
    }
    
    @Override
    public void forbitPermissons() {
    	Log.d(TAG, "——————forbitPermissons——————>");
    	initSdk(7);
    }
    
    /**
     * Requests phone-state and both storage permissions. The result arrives asynchronously through
     * this class's passPermissons or forbitPermissons.
     */
    public static void requestPermission() {
    	Log.d(TAG, "——————requestPermission——————>");
        String[] items = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtils.getInstance().chekPermissions(AppActivity.instance, items, getInstance());
    }
    
    /**
     * Skips the dialog when no permission request is needed and goes straight to SDK init.
     */
    public static void checkPermissions(int mFlag) {
    	Log.d(TAG, "——————checkPermissions——————>" + isNeedPermissions());
    	if(isNeedPermissions()) {
    		requestPermission();
	    } else {
	    	initSdk(mFlag);
    	}
    }

    /**
     * Returns 1 when granted, 0 when denied but Android suggests showing a rationale, and -1 when
     * denied otherwise (for example never asked yet, or denied with "don't ask again").
     */
    public static int getReadPhonePermissionState() {

        int state = -1;

        if (ContextCompat.checkSelfPermission(AppActivity.instance,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            state = 1;
        } else {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(AppActivity.instance,
                    Manifest.permission.READ_PHONE_STATE)) {
                state = 0;
            }
        }

        return state;
    }

    public static int getWriteExternalStoragePermissionState() {

        int state = -1;

        if (ContextCompat.checkSelfPermission(AppActivity.instance,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            state = 1;
        } else {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(AppActivity.instance,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                state = 0;
            }
        }

        return state;
    }
	
	/**
	 * Checks only phone state and write storage, each of which must be exactly 1 (granted); read
	 * storage is requested but not checked here.
	 */
	public static boolean hasPermissions() {
		return getReadPhonePermissionState() == 1 && getWriteExternalStoragePermissionState() == 1;
	}
	
	//sdk helper functions
	public static void loginSDK() {
		Log.d(TAG, "——————loginSDK——————>" + hasPermissions() + " " + _sdkInited);
		// Before SDK init this starts the permission and init chain, which later calls back here
		// once _sdkInited is true.
		if(!_sdkInited) {
			checkPermissions(5);
		} else {
			User.getInstance().login(AppActivity.instance);
		}
	}

	/**
	 * Order creation is delegated entirely to PayLogic.
	 */
	public static void payForVcoin(final Activity sActivity, String name, int price, int number, String account, String productid) {
		PayLogic.createOrder(sActivity, name, price, number, account, productid);
	}

	/**
	 * Unlike init's messages, this is a plain "name|value" string rather than JSON.
	 */
	public static void enterWaitingScene() {
		LuaJavaBridge.pushPlatformFunc("onEnterWaiting|true");
	}
	
	public static void reloginSDK(final Activity sActivity) {
		
	}

	public static void lianXiKeFu() {
		Log.d(TAG, "——————lianXiKeFu——————");
	}

	/**
	 * If the channel SDK shows its own exit dialog, exit is called directly; otherwise a local
	 * confirm dialog asks first, and cancelling just closes it.
	 */
	public static void onBackPressed() {
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(AppActivity.instance);
        } else {
            new AlertDialog.Builder(AppActivity.instance).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Sdk.getInstance().exit(AppActivity.instance);
                }
            }).setNegativeButton("取消", null).show();
        }
	}

	/**
	 * Logging out only moves the Lua side to the waiting scene.
	 */
	public static void logoutSDK(final Activity sActivity) {
		enterWaitingScene();
	}

	public static void showExit(final Activity sActivity, boolean isingame) {
		onBackPressed();
	}

	public static void switchToolBar(final Activity sActivity, final boolean isShow) {

	}

	/**
	 * On first use, queries QuickSDK function 105 on the UI thread before logging in; every later
	 * call logs in immediately.
	 */
	public static void verifyRealName(final String id, final String token, String channelid, String app) {
		if(_realNameOpened) {
			LoginLogic.doLogin(id, token, "");
		} else {
			// Set before posting to the UI thread, so a second call made while the query is
			// pending goes straight to doLogin.
			_realNameOpened = true;
			final Activity activity = AppActivity.instance;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 105: QuickSDK real-name registration info function
					if (Extend.getInstance().isFunctionSupported(105)) {
						Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
							@Override
							public void onSuccess(Object... objs) {
								_realNameOpened = true;
								// An empty or null result calls neither branch, so no login
								// happens from this callback.
								if (objs != null && objs.length > 0) {
									JSONObject jsonObject = (JSONObject) objs[0];
									Log.d("json", "==========" + jsonObject.toString());
									try {
										String uid = jsonObject.getString("uid");
										int age = jsonObject.getInt("age");
										boolean realName = jsonObject.getBoolean("realName");
										boolean resumeGame = jsonObject.getBoolean("resumeGame");
										String other = jsonObject.getString("other");
										// Login proceeds only if the user is real-name verified or
										// the game is allowed to resume; with both false, doLogin
										// is not called.
										if (realName || resumeGame) {
											LoginLogic.doLogin(id, token, "");
										}
									} catch (JSONException e) {
										// Any missing key (uid, age, realName, resumeGame or
										// other) throws here and still lets the login proceed.
										LoginLogic.doLogin(id, token, "");
									}
								}
							}

							@Override
							public void onFailed(Object... objs) {
								// A failed query does not block login.
								_realNameOpened = true;
								LoginLogic.doLogin(id, token, "");
							}
						});
					} else {
						LoginLogic.doLogin(id, token, "");
					}
				}
			});
		}
	}

}
