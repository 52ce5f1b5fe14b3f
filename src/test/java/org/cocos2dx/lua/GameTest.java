/*
 * Robolectric tests of payment, the waiting scene, the back-key exit flow and role reporting. They
 * drive PlatformSDK and ReportLogic against the QuickSDK stubs and the stubbed Lua bridge, then
 * read what the stubs recorded: the order, pushed messages, role info and log lines. The SDK
 * singletons keep their state across cases, so a case that changes a flag sets it back.
 */
package org.cocos2dx.lua;

import static android.content.DialogInterface.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * JUnit builds a new test object for each case, so every case gets a freshly created activity,
	 * and AppActivity.instance points at it.
	 */
	private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

	@Test
	public void payHandsTheOrderToBillingAndLogsUnpaid() {
		// The arguments are name, price, count, account and product id. The test expects them to
		// arrive unchanged in the stub's recorded order.
		PlatformSDK.payForVcoin(activity, "gems", 6, 2, "account1", "vcoin60");
		OrderInfo order = Sdk.getInstance().order;
		assertEquals("gems 6 2 account1 vcoin60", order.goodsName + " " + order.amount + " " + order.count + " " + order.extrasParams + " " + order.goodsID);
		// Sdk.paid is false, so the stub answers onFailed(id, "unpaid"). That logs "[<id>,
		// unpaid]", which ends with the order id plus ", unpaid]".
		assertTrue(ShadowLog.getLogsForTag("TAG_PAYLOGIC").get(0).msg.endsWith(order.cpOrderID + ", unpaid]"));
	}

	@Test
	public void waitingSceneAndLogoutEnterWaiting() {
		PlatformSDK.enterWaitingScene();
		PlatformSDK.logoutSDK(activity);
		// Both calls are expected to push the plain text "onEnterWaiting|true", not JSON.
		assertEquals(Arrays.asList("onEnterWaiting|true", "onEnterWaiting|true"), Cocos2dxLuaJavaBridge.pushed);
	}

	@Test
	public void backKeyAsksBeforeExit() {
		// Registers the exit callback. Without it, an SDK exit would find no callback to call.
		activity.initQuickSdk();
		activity.onBackPressed();
		// With the stub's showExitDialog false, the game shows its own dialog, and the test
		// identifies it by title.
		assertEquals("退出", shadowOf(getLatestAlertDialog()).getTitle());
		getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
		// The button click is handled through a message on the main looper; idling runs it before
		// the check.
		shadowOf(getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		// A second back press opens a new dialog, and getLatestAlertDialog returns that newest
		// one.
		activity.onBackPressed();
		getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sdkExitDialogExitsAtOnce() {
		activity.initQuickSdk();
		// With the SDK's own exit dialog on, the test expects no game dialog and an immediate
		// finish. The flag is reset at once because the singleton outlives this case.
		QuickSDK.getInstance().showExitDialog = true;
		PlatformSDK.showExit(activity, true);
		QuickSDK.getInstance().showExitDialog = false;
		assertNull(getLatestAlertDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reportGivesTheSdkTheRole() throws Exception {
		UserInfos.mRoleName = "hero";
		// The test expects subtype 3 to report the role with createRole true, and subtype 2 with
		// it false, on the same User.
		ReportLogic.report(3);
		User user = User.getInstance();
		assertEquals("hero", user.roleInfo.gameRoleName);
		assertTrue(user.createRole);
		ReportLogic.report(2);
		assertFalse(user.createRole);
	}

	@Test
	public void reportPostsToTheCenterServer() throws Exception {
		MockWebServer server = new MockWebServer();
		server.enqueue(new MockResponse().setBody("{}"));
		// Points reports at the mock server, which has one "{}" reply queued.
		Configs.mCenterUrl = "http://" + server.getHostName() + ":" + server.getPort();
		// A space and non-ASCII letters check that the role name is URL-encoded. The expected
		// value is URLEncoder.encode of the name, where the space becomes "+".
		UserInfos.mRoleName = "勇者 1";
		ReportLogic.report(6);
		// takeRequest waits up to 10 seconds and gives null if nothing arrives.
		RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
		assertEquals("/notifyRolelog", request.getPath());
		JSONObject body = new JSONObject(request.getBody().readUtf8());
		assertEquals("6", body.getString("subType"));
		assertEquals(URLEncoder.encode("勇者 1"), body.getString("roleName"));

		// With roleInfo cleared, subtype 1 is expected to give the SDK no role and to send no
		// request within one second.
		User.getInstance().roleInfo = null;
		ReportLogic.report(1);
		assertNull(User.getInstance().roleInfo);
		assertNull(server.takeRequest(1, TimeUnit.SECONDS));
		server.shutdown();
	}
}
