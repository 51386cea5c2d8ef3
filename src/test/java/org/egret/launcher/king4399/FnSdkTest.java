/*
 * Drives each fn_, bugly_ and quitGame message through the game bridge and checks two things: what
 * reaches the SDK and what comes back to the game. A test sends a message with GameTest.call. It
 * then reads either the SDK's recorded calls (sdk.calls, newest last) or the messages the engine
 * received, meaning runtime_asyncCallBack answers and runtime_dispathEvent events. SDK behaviour
 * is switched per test through sdk.supported, sdk.user, sdk.paid and sdk.setAnswer, all reset
 * before each test. So a test usually checks the unsupported or unanswered branch first and then
 * the supported or answered one. Values read once at activity start are checked by rebuilding
 * MainActivity after the SDK is changed.
 */
package org.egret.launcher.king4399;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNUser;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inherits the started activity and engine from GameTest; a test that builds a new activity must
 * also take its launcher as engine, since every helper reads engine.received.
 */
public class FnSdkTest extends GameTest {
	/** cbData whose callback ids are the callbacks' names. */
	private static final JSONObject CB = json("onSucceed", "onSucceed", "onFailed", "onFailed", "onCancel", "onCancel",
			"onFail", "onFail", "onSuccess", "onSuccess", "onCallback", "onCallback");

	/** Calls and gives the one callback sent to the game through cbData, or null. */
	private JSONObject cb(String type, JSONObject data) {
		// Cleared first so the loop sees only messages caused by this call; otherwise a callback
		// left from an earlier call would be returned.
		engine.received.clear();
		call(type, data);
		for (String[] sent : engine.received) {
			JSONObject msg = JSON.parseObject(sent[1]);
			// Skips the direct answer to the call itself, whose callbackId is "call", so only a
			// cbData callback is taken; the first one found wins.
			if (sent[0].equals("runtime_asyncCallBack") && !"call".equals(msg.getString("callbackId"))) {
				return msg;
			}
		}
		return null;
	}

	/**
	 * Gives the callbackId of that callback, e.g. "onFailed" when an unpaid pay reported through
	 * CB's onFailed id, or null when no callback was sent.
	 */
	private String outcome(String type, JSONObject data) {
		JSONObject sent = cb(type, data);
		return sent == null ? null : sent.getString("callbackId");
	}

	/** The params of the SDK's last call under this name, or null when it was not called. */
	private SsjjFNParams sdkParams(String name) {
		// Walks backwards so a name called several times gives its newest params; records whose
		// second slot holds something else, like pay's product or setOauthData's string, are read
		// from sdk.calls directly instead.
		for (int i = sdk.calls.size() - 1; i >= 0; i--) {
			if (sdk.calls.get(i)[0].equals(name)) {
				return (SsjjFNParams) sdk.calls.get(i)[1];
			}
		}
		return null;
	}

	private boolean sdkCalled(String name) {
		// True if any call so far in this test had the name, in any order, since sdk.calls is only
		// reset before each test.
		return sdk.calls.stream().anyMatch(call -> call[0].equals(name));
	}

	private Object event(String type) {
		JSONObject event = last("runtime_dispathEvent", "type", type);
		// Gives null when no event of that type came, "" when the event had no data key, else its
		// data, so assertEquals("", event(...)) checks an event sent without data.
		return event == null ? null : event.containsKey("data") ? event.get("data") : "";
	}

	@Test
	public void infoGivesTheManifestIdsAndTheDevice() {
		// ANDROID_ID is set before the call so deviceId can be checked against a known value.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
		JSONObject info = (JSONObject) call("fn_getInfo", null);
		// Ids come from the manifest and the device; networkName is "mobile" because the test
		// environment's default active network is a mobile one, and isSurpportDjPay is false while
		// nothing is supported.
		assertEquals(json("pid", "1", "rawPid", "1", "gid", "1076", "channel", "", "PTag", "", "rawPTag", "",
				"SYChannel", "", "deviceId", "dev-1", "deviceName", Build.MODEL, "deviceType", "android",
				"networkName", "mobile", "isSurpportDjPay", false, "yeer_func_share", true,
				"isSurpportOpenWeb", true, "isSurpportSwitchAutoRotate", true), info);
		// Each single getter must give the same value as its field in fn_getInfo; the getter's
		// name doubles as the assertion message, naming the one that failed.
		String[][] getters = {{"fn_getPid", "1"}, {"fn_getRawPid", "1"}, {"fn_getFNPTag", ""}, {"fn_getRawFNPTag", ""},
				{"fn_getDeviceId", "dev-1"}, {"fn_getDeviceName", Build.MODEL}, {"fn_getDeviceType", "android"},
				{"fn_getFNChannel", ""}, {"fn_getSYChannel", ""}, {"fn_getNetworkName", "mobile"}};
		for (String[] getter : getters) {
			assertEquals(getter[0], getter[1], call(getter[0], null));
		}
	}

	@Test
	public void logsReachTheSdkWithTheirFields() {
		call("fn_logSelectServer", json("userName", "u", "roleLevel", "1", "serverId", "s1"));
		// No roleId was sent; SsjjFNParams.get gives "" both for a missing key and an empty value,
		// so this only shows roleId was not filled with something else.
		assertEquals("", sdkParams("logSelectServer").get("roleId"));
		assertEquals("s1", sdkParams("logSelectServer").get("serverId"));
		call("fn_logLoginFinish", json("uid", "42"));
		assertEquals("42", sdkParams("logLoginFinish").get("uid"));
		call("fn_logCreateRole", json("roleId", "r", "roleName", "n", "serverId", "s", "serverName", "sn"));
		assertEquals("sn", sdkParams("logCreateRole").get("serverName"));
		call("fn_logEnterGame", json("roleId", "r", "roleName", "n", "roleLevel", "9", "serverId", "s", "serverName", "sn"));
		assertEquals("9", sdkParams("logEnterGame").get("roleLevel"));
		call("fn_logRoleLevel", json("roleLevel", "10", "serverId", "s"));
		assertEquals("10", sdkParams("logRoleLevel").get("roleLevel"));
		// The obj fields are merged flat beside eventName into the xmStat_logCustomEvent params.
		call("fn_uploadBuryingPoint", json("eventName", "open", "obj", json("uid", "42", "vid", "v1")));
		SsjjFNParams point = sdkParams("xmStat_logCustomEvent");
		assertEquals(json("eventName", "open", "uid", "42", "vid", "v1"), point.toJsonObject());
		// With empty uid and vid the test expects those keys to be left out entirely, which
		// toJsonObject shows since it holds only the keys that were put.
		call("fn_uploadBuryingPoint", json("eventName", "open", "obj", json("uid", "", "vid", "")));
		assertEquals(json("eventName", "open"), sdkParams("xmStat_logCustomEvent").toJsonObject());
	}

	@Test
	public void accountCallsSendTheirResultsToTheGame() {
		// With no sdk.user the login ends in an fn_loginFailed event whose data is the text
		// "sign-in unavailable".
		call("fn_login", null);
		assertEquals("sign-in unavailable", event("fn_loginFailed"));
		sdk.user = new SsjjFNUser();
		sdk.user.uid = "42";
		sdk.user.name = "player";
		// Once a user is set, fn_loginSucceed carries its uid and name.
		call("fn_login", null);
		assertEquals(json("uid", "42", "name", "player"), event("fn_loginSucceed"));

		// Cleared so event sees only what logout sends, not the login events above.
		engine.received.clear();
		call("fn_logout", null);
		assertEquals("", event("fn_logout"));
		assertEquals(false, call("fn_hasSwitchUserApi", null));
		// Cleared again so the assertNull below can't be satisfied or fooled by the
		// fn_loginSucceed from the login above.
		engine.received.clear();
		// Without switchUser support, switching only logs out: the game gets fn_logout, no login
		// follows and the SDK's switchUser is never called.
		call("fn_switchUser", null);
		assertEquals("", event("fn_logout"));
		assertNull(event("fn_loginSucceed"));
		assertFalse(sdkCalled("switchUser"));

		// With support, fn_switchUser calls the SDK and then reports the current user through
		// fn_loginSucceed.
		sdk.supported.add("switchUser");
		assertEquals(true, call("fn_hasSwitchUserApi", null));
		call("fn_switchUser", null);
		assertTrue(sdkCalled("switchUser"));
		assertEquals(json("uid", "42", "name", "player"), event("fn_loginSucceed"));

		// The data here is a raw JSON string, and the SDK's last recorded call must hold that same
		// string unchanged.
		call("fn_setOauthData", "{\"oauthkey\":\"k\"}");
		assertEquals("{\"oauthkey\":\"k\"}", sdk.calls.get(sdk.calls.size() - 1)[1]);
	}

	@Test
	public void exitDialogAndQuitEndTheGame() {
		// Showing the dialog alone must not finish the activity; only the positive button does.
		call("fn_showExitDialog", null);
		assertFalse(activity.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted to the main looper before the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button leads to the SDK's release, then finishing the activity and killing
		// the process.
		assertTrue(sdkCalled("release"));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// Kill records are cleared and a new activity is built so quitGame is checked on its own,
		// with engine moved to the new launcher.
		ShadowProcess.clearKilledProcesses();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		engine = activity.launcher;
		call("quitGame", null);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void supportFollowsTheSdksSupportedSet() {
		// Every support query is false while sdk.supported is empty.
		assertEquals(false, call("fn_isSurportFunc", "showBBS"));
		assertEquals(false, call("fn_special_isSurportApi", "4399hz_bindPhone"));
		assertEquals(false, call("fn_isSurpportDjPay", null));
		sdk.supported.addAll(Arrays.asList("showBBS", "4399hz_bindPhone", "djPay"));
		assertEquals(true, call("fn_isSurportFunc", "showBBS"));
		assertEquals(true, call("fn_special_isSurportApi", "4399hz_bindPhone"));
		JSONObject map = (JSONObject) call("fn_getSurportFuncMap", null);
		// The map has 27 entries, and of the three names added only showBBS is among those mapped
		// to true.
		assertEquals(27, map.size());
		assertEquals(Collections.singleton("showBBS"), map.keySet().stream().filter(map::getBooleanValue).collect(Collectors.toSet()));

		// fn_isSurpportDjPay is not re-read after djPay is added above; only a newly started
		// activity reports it, as the message says.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		engine = activity.launcher;
		assertEquals("read at start", true, call("fn_isSurpportDjPay", null));
	}

	@Test
	public void payAnswersUnpaidUntilPaid() {
		// rate is an int so the test can check it reaches the SsjjFNProduct unchanged, as 10.
		JSONObject product = json("productId", "p1", "price", "6", "rate", 10);
		JSONObject pay = json("product", product, "cbData", CB);
		// With sdk.paid false the pay callback goes to onFailed with data "unpaid".
		JSONObject failed = cb("fn_pay", pay);
		assertEquals("onFailed", failed.getString("callbackId"));
		assertEquals("unpaid", failed.getString("data"));
		// The last recorded SDK call holds the product itself rather than params, so it is read
		// from sdk.calls directly.
		assertEquals(10, ((SsjjFNProduct) sdk.calls.get(sdk.calls.size() - 1)[1]).rate);
		sdk.paid = true;
		assertEquals("onSucceed", outcome("fn_pay", pay));

		// fn_djOpenPay uses the onFail and onSuccess ids of the same cbData, not onFailed and
		// onSucceed; with no answer set the SDK answers "not supported", and that text becomes the
		// onFail data.
		JSONObject fail = cb("fn_djOpenPay", pay);
		assertEquals("onFail", fail.getString("callbackId"));
		assertEquals("not supported", fail.getString("data"));
		// An answer with code 0 becomes onSuccess, whose data is the answer's map.
		sdk.setAnswer("djPay", 0, "ok", Collections.singletonMap("orderId", "o1"));
		JSONObject success = cb("fn_djOpenPay", pay);
		assertEquals("onSuccess", success.getString("callbackId"));
		assertEquals(json("orderId", "o1"), success.get("data"));
		// The product goes to the SDK as an object under productInfo, built from the game's
		// product JSON.
		SsjjFNProduct sent = (SsjjFNProduct) sdkParams("djPay").getObj("productInfo");
		assertEquals("p1", sent.productId);

		// While unsupported, func_logPayFinish is skipped and never reaches the SDK.
		call("fn_func_logPayFinish_last", json("param_order_env", "prod"));
		assertNull("not supported: not called", sdkParams("func_logPayFinish"));
		sdk.supported.add("func_logPayFinish");
		call("fn_func_logPayFinish_last", json("param_order_env", "prod"));
		// Once supported, it is sent a product equal to the one of the last djPay, though this
		// call passes no product, so the bridge keeps it between calls.
		assertEquals(sent, sdkParams("func_logPayFinish").getObj("param_pay_productinfo"));
		assertEquals("prod", sdkParams("func_logPayFinish").get("param_order_env"));
	}

	@Test
	public void invokeHandsTheAnswerToOnCallback() {
		// params pass through to the SDK call named by method, so sdkParams("m") sees a as 1.
		JSONObject invoke = json("method", "m", "params", json("a", 1), "cbData", CB);
		// The whole answer (code, msg and data) becomes the callback data; an unanswered call
		// gives code -1, "not supported" and empty data.
		assertEquals(json("code", -1, "msg", "not supported", "data", json()), cb("fn_invoke", invoke).get("data"));
		assertEquals(1, sdkParams("m").getObj("a"));

		sdk.setAnswer("m", 0, "ok", json("x", "1", "y", "2"));
		assertEquals(json("code", 0, "msg", "ok", "data", json("x", "1", "y", "2")), cb("fn_invoke", invoke).get("data"));
		// getKeys limits the data to the keys it lists: of x and y only x is kept.
		invoke.put("getKeys", json("x", 1));
		assertEquals(json("code", 0, "msg", "ok", "data", json("x", "1")), cb("fn_special_invoke", invoke).get("data"));
		sdk.setAnswer("m", 0, "ok", json("x", "1"));
		// A listed key missing from the answer, z here, is added as "", so the game gets every key
		// it asked for.
		invoke.put("getKeys", json("x", 1, "z", 1));
		assertEquals(json("code", 0, "msg", "ok", "data", json("x", "1", "z", "")), cb("fn_invoke", invoke).get("data"));

		// Senseless-account data is limited to uid and username: each is "" when unanswered, and
		// token is dropped when answered.
		assertEquals(json("code", -1, "msg", "not supported", "data", json("uid", "", "username", "")),
				cb("fn_special_getSenselessAccount", json("cbData", CB)).get("data"));
		sdk.setAnswer("4399_getSenselessAccount", 0, "ok", json("uid", "u", "username", "n", "token", "t"));
		assertEquals(json("code", 0, "msg", "ok", "data", json("uid", "u", "username", "n")),
				cb("fn_special_getSenselessAccount", json("cbData", CB)).get("data"));
	}

	@Test
	public void platformViewsOpenOnlyWhenSupported() {
		// Each view call does nothing without support and reaches the SDK once its name is added;
		// names added stay supported for later rounds, which does not matter as each round checks
		// only its own name.
		for (String name : new String[]{"showFloatBar", "hideFloatBar", "showBBS", "showGameCenter", "showUserCenter"}) {
			call("fn_" + name, null);
			assertFalse(name, sdkCalled(name));
			sdk.supported.add(name);
			call("fn_" + name, null);
			assertTrue(name, sdkCalled(name));
		}
	}

	@Test
	public void specialApisTakeTheirSupportedAndUnsupportedBranches() {
		JSONObject bind = json("onPhoneBindResult", CB);
		// Unsupported bindPhone answers with this text through the onPhoneBindResult cbData.
		assertEquals("can not find 4399 support API", cb("fn_bindPhone", bind).getString("data"));
		JSONObject state = json("cbData", CB);
		assertEquals("onFailed", outcome("fn_get4399hzState", state));
		JSONObject check = json("onCheckPhoneBindState", "bound");
		// Unsupported checkBindPhoneState sends no callback at all.
		assertNull(cb("fn_checkBindPhoneState", check));
		JSONObject report = json("reportDetail", json("reportUserId", "r1", "content", "spam", "reportName", "bad"));
		call("fn_reportViolation", report);
		JSONObject wechat = json("groupName", "g", "uid", "w", "cbData", CB);
		// Unsupported WeChat and Weibo calls send no callback, and the earlier report never
		// reached the SDK.
		assertNull(cb("fn_startWeChat", wechat));
		assertNull(cb("fn_startWeiBo", wechat));
		assertNull(sdkParams("4399hz_reportViolation"));

		sdk.supported.addAll(Arrays.asList("4399hz_bindPhone", "4399hz_getUserState", "4399hz_checkBindPhoneState",
				"4399hz_reportViolation", "4399hz_startWechat", "4399hz_startWeibo"));
		// resultCode 0 to 3 map to onSucceed, onCancel, onSucceed and onFailed, with the array
		// index being the code.
		String[] outcomes = {"onSucceed", "onCancel", "onSucceed", "onFailed"};
		for (int code = 0; code < 4; code++) {
			sdk.setAnswer("4399hz_bindPhone", 0, "done", json("resultCode", code, "message", "m"));
			assertEquals(outcomes[code], outcome("fn_bindPhone", bind));
		}
		sdk.setAnswer("4399hz_getUserState", 0, "ok", json("userState", "1"));
		// The user state arrives in err of the callback, not in data.
		assertEquals("1", cb("fn_get4399hzState", state).getString("err"));
		sdk.setAnswer("4399hz_checkBindPhoneState", 0, "ok", json("resultCode", 0, "message", "yes"));
		// resultCode and message become code and msg of the callback data.
		assertEquals(json("code", 0, "msg", "yes"), cb("fn_checkBindPhoneState", check).get("data"));
		call("fn_reportViolation", report);
		// Each report field is sent under a g_ key, with a fixed label in front of its value.
		assertEquals("被举报人角色ID:r1", sdkParams("4399hz_reportViolation").get("g_rid"));
		assertEquals("聊天内容:spam", sdkParams("4399hz_reportViolation").get("g_content"));

		// Supported but unanswered, startWeChat fails while an answered startWeibo succeeds;
		// groupName keeps its key and uid is sent as weiboUid.
		assertEquals("onFailed", outcome("fn_startWeChat", wechat));
		sdk.setAnswer("4399hz_startWeibo", 0, "ok", json());
		assertEquals("onSucceed", outcome("fn_startWeiBo", wechat));
		assertEquals("w", sdkParams("4399hz_startWeibo").get("weiboUid"));
		assertEquals("g", sdkParams("4399hz_startWechat").get("groupName"));
	}

	@Test
	public void shareListAndShareTo() {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.example.chat";
		app.activityInfo.name = "com.example.chat.Send";
		// Registering an ACTION_SEND text/plain handler makes its package the one entry of the
		// share list.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
		assertEquals(JSON.parseArray("[\"com.example.chat\"]"), call("fn_getShareSurportList", null));

		JSONObject share = json("user", json("uid", "42", "action", "a"), "cbData", CB, "shareTo", "x",
				"shareData", json("title", "t", "desc", "d", "link", "l", "imagePath", "i", "videoPath", "v"));
		// Game share types, each paired with the type name the SDK receives.
		String[][] types = {{"link", "link"}, {"img", "image"}, {"txt", "text"}, {"txt_img", "imageWithText"},
				{"videoPath", "video"}, {"kakao", "kakao"}};
		for (String[] type : types) {
			share.put("shareType", type[0]);
			// Unanswered, every type fails through onFail, yet the SDK is still called with the
			// mapped type and the user's uid.
			assertEquals("onFail", outcome("fn_shareTo", share));
			assertEquals(type[1], sdkParams("shareTo").get("shareType"));
			assertEquals("42", sdkParams("shareTo").get("uid"));
		}
		// Answer codes map as 1 to success, -2 to cancel and -1 to failure.
		Object[][] codes = {{1, "onSucceed"}, {-2, "onCancel"}, {-1, "onFail"}};
		for (Object[] code : codes) {
			sdk.setAnswer("shareTo", (Integer) code[0], "", json());
			assertEquals(code[1], outcome("fn_shareTo", share));
		}
		share.put("shareType", "gif");
		// An unknown type answers the call itself with this text.
		assertEquals("error share type", call("fn_shareTo", share));
	}

	@Test
	public void taptapCropAndSaveMapTheirAnswers() {
		JSONObject taptap = json("url", "https://example.com/event", "cbData", CB, "shareData", json("title", "t", "content", "c"),
				"inputPath", "/in.png", "outputPath", "/out.png", "imgBase64", "AAAA");
		call("fn_taptap_updateGame", taptap);
		// updateGame is only checked to reach the SDK.
		assertTrue(sdkCalled("taptap_updateGame"));
		// Each name with the callback its unanswered call gives: jump, share and review report
		// cancel, while crop and save report failure.
		String[][] calls = {{"taptap_jumpToActivity", "onCancel"}, {"taptap_share", "onCancel"}, {"taptap_openReview", "onCancel"},
				{"pickImageFromCrop", "onFailed"}, {"saveImageToLocal", "onFailed"}};
		for (String[] name : calls) {
			assertEquals(name[1], outcome("fn_" + name[0], taptap));
			// Code 1 counts as success for all five; the one answer carries both the crop and the
			// save path.
			sdk.setAnswer(name[0], 1, "ok", json("outputPath", "/cropped.png", "savePath", "/saved.png"));
			assertEquals(name[0], "onSucceed", outcome("fn_" + name[0], taptap));
		}
		assertEquals("https://example.com/event", sdkParams("taptap_jumpToActivity").get("url"));
		assertEquals("c", sdkParams("taptap_share").get("content"));
		assertEquals("/in.png", sdkParams("pickImageFromCrop").get("inputPath"));
		// imgBase64 is sent to the SDK as imageData.
		assertEquals("AAAA", sdkParams("saveImageToLocal").get("imageData"));
		// Crop and save answers are reduced to a single path key, taken from outputPath and
		// savePath respectively.
		assertEquals(json("path", "/cropped.png"), cb("fn_pickImageFromCrop", taptap).get("data"));
		assertEquals(json("path", "/saved.png"), cb("fn_saveImageToLocal", taptap).get("data"));
	}

	@Test
	public void recordCallsSendTheirFieldsAndMapTheAnswer() {
		JSONObject record = json("cbData", CB, "recordCaptureType", "1", "recordQuality", "hd", "mPath", "/v.mp4",
				"mDuration", "5", "mSavePath", "/saved.mp4", "topicTags", "#t", "shareData", json("shareTitle", "st"));
		String[] names = {"dystIsSupportRecord", "dystSetRecordParams", "setCallbackDystRecordState", "dystStartRecord",
				"dystGetRecordDuration", "dystStopRecord", "dystSaveRecord", "dystGetRecordVideos", "dystDeleteVideo", "dystShare"};
		// One answer holds the keys of every record call, so each call can pick out its own part;
		// vdieos is passed to the game under that same spelling.
		Map<String, Object> answer = json("supportRecord", true, "state", 2, "path", "/v.mp4", "duration", "5", "vdieos", "[]",
				"videoName", "v", "size", "1", "recordTime", "0");
		for (String name : names) {
			// Unanswered record calls fail, and code 1 makes them succeed.
			assertEquals(name, "onFailed", outcome("fn_" + name, record));
			sdk.setAnswer(name, 1, "ok", answer);
			assertEquals(name, "onSucceed", outcome("fn_" + name, record));
		}
		assertEquals("hd", sdkParams("dystSetRecordParams").get("recordQuality"));
		assertEquals("/v.mp4", sdkParams("dystSaveRecord").get("path"));
		// dystDeleteVideo sends mSavePath as path, while dystSaveRecord sends mPath.
		assertEquals("/saved.mp4", sdkParams("dystDeleteVideo").get("path"));
		assertEquals("st", sdkParams("dystShare").get("shareTitle"));
		// supportRecord is renamed isSupportRecord; the other calls pick only their own keys out
		// of the shared answer.
		assertEquals(json("isSupportRecord", true), cb("fn_dystIsSupportRecord", record).get("data"));
		assertEquals(json("state", 2, "path", "/v.mp4", "duration", "5"), cb("fn_setCallbackDystRecordState", record).get("data"));
		assertEquals(json("duration", "5"), cb("fn_dystGetRecordDuration", record).get("data"));
		assertEquals(json("vdieos", "[]"), cb("fn_dystGetRecordVideos", record).get("data"));
	}

	@Test
	public void buglyKeepsTheGamesValues() {
		// putUserData sets one key, while setUserData sets each key of its object; all are read
		// back from CrashReport.
		call("bugly_putUserData", json("key", "server", "value", "s1"));
		call("bugly_setUserData", json("role", "r1", "level", "9"));
		call("bugly_setUserSceneTag", 5);
		call("bugly_setUserId", "42");
		assertEquals("s1", CrashReport.getUserData(activity, "server"));
		assertEquals("r1", CrashReport.getUserData(activity, "role"));
		assertEquals("9", CrashReport.getUserData(activity, "level"));
		assertEquals(5, CrashReport.getUserSceneTagId(activity));
		assertEquals("42", CrashReport.getUserId());
	}
}
