/*
 * Exercises the JS bridge end to end through GameTest's activity and engine. answer yields a reply
 * object with type, err and data, call yields just its data, and last finds a dispatched event.
 * Each test covers one group of native calls: system info, errors, toast and clipboard, rotation,
 * links, config, battery and network, and scanning. Android services are driven through
 * Robolectric shadows.
 */
package org.egret.launcher.king4399;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BridgeTest extends GameTest {
	@Override
	protected void beforeStart() {
		// OrientationEventListener looks up the accelerometer when it is constructed, and enable()
		// does nothing without one. The sensor must therefore exist before the activity is built,
		// or mEnabled would never change.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	@Test
	public void gameStartsAndAnswersOnlyOnceRunning() {
		assertEquals(activity.getString(R.string.game_url), engine.url);
		// The running state has already arrived during start; it is switched off here to show that
		// a disabled proxy answers nothing.
		assertTrue(activity.jsProxy.enabled);
		activity.jsProxy.enabled = false;
		engine.received.clear();
		assertNull(answer("getSystemInfo", null));
		assertTrue(engine.received.isEmpty());

		// The same @onState message the engine sends turns answering back on.
		engine.callFromGame("@onState", "{\"state\":\"running\"}");
		JSONObject answer = answer("getSystemInfo", null);
		assertEquals("getSystemInfo", answer.getString("type"));
		// A successful call carries an empty err rather than a missing one.
		assertEquals("", answer.getString("err"));
		JSONObject info = answer.getJSONObject("data");
		assertEquals(Build.VERSION.RELEASE, info.getString("os_version"));
		assertEquals(Build.MODEL, info.getString("phone_model"));
		assertEquals(activity.getPackageName(), info.getString("apk_pkgname"));
		assertEquals(activity.getPackageName(), call("getApkPkgName", null));
	}

	@Test
	public void unknownTypesAndFailingCallsGiveTheirError() {
		// Each type maps to a jscall_ method. An unknown type is reported by name, and
		// switchAutoRotate with no argument fails inside its method.
		assertEquals("不存在方法:jscall_nope", answer("nope", null).getString("err"));
		assertTrue(answer("switchAutoRotate", null).getString("err").startsWith("调用方法jscall_switchAutoRotate错误"));
	}

	@Test
	public void toastAndCopyText() {
		call("toast", json("content", "hi", "duration", 1));
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		call("copyText", "code-42");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void rotationFollowsTheDeviceWithinTheGamesOrientations() {
		OrientoinListener listener = activity.orientoinListener;
		// mEnabled is OrientationEventListener's own flag, set by enable and disable;
		// setAutoRotation drives it, while switchAutoRotate drives the listener's enabled field.
		assertTrue((boolean) ReflectionHelpers.getField(listener, "mEnabled"));
		call("setAutoRotation", false);
		assertFalse((boolean) ReflectionHelpers.getField(listener, "mEnabled"));
		call("setAutoRotation", true);
		assertTrue((boolean) ReflectionHelpers.getField(listener, "mEnabled"));

		GameCfg.ins.hybrid_game_is_landscape = true;
		try {
			// 95 degrees is quarter 1, which a landscape game maps to reverse landscape; 0 is
			// quarter 0, unused in landscape, so the orientation stays.
			listener.onOrientationChanged(95);
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
			listener.onOrientationChanged(0);
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
			// With switchAutoRotate off, a reading of 270 (quarter 3) is ignored; once it is on
			// again, the same reading gives landscape.
			call("switchAutoRotate", "off");
			listener.onOrientationChanged(270);
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
			call("switchAutoRotate", "on");
			listener.onOrientationChanged(270);
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		} finally {
			// Resets the shared singleton so later tests see a portrait game.
			GameCfg.ins.hybrid_game_is_landscape = false;
		}
		// Back in portrait, 185 is quarter 2, which gives reverse portrait.
		listener.onOrientationChanged(185);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void openWebStartActivityAndBbsOpenTheirUrl() {
		call("openWeb", "https://example.com/a");
		assertEquals(Uri.parse("https://example.com/a"), nextStarted().getData());
		call("open4399bbs", "https://example.com/bbs");
		Intent bbs = nextStarted();
		assertEquals(Intent.ACTION_VIEW, bbs.getAction());
		assertEquals(Uri.parse("https://example.com/bbs"), bbs.getData());

		// stayInOtherApp decides whether FLAG_ACTIVITY_NEW_TASK is set; with no url the call
		// returns false and shows a toast.
		assertEquals(true, call("startActivity", json("url", "app://x", "stayInOtherApp", true)));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, nextStarted().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertEquals(true, call("startActivity", json("url", "app://y", "stayInOtherApp", false)));
		assertEquals(0, nextStarted().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertEquals(false, call("startActivity", json("stayInOtherApp", false)));
		assertEquals("跳转失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gameCfgSetsEachTypeAndRefusesTheRest() {
		try {
			assertEquals(true, call("setGameCfg", json("key", "game_time_limit_enable", "value", 1)));
			assertEquals(true, call("setGameCfg", json("key", "hybrid_game_system_orientation", "value", "verticalDown")));
			assertEquals(true, call("setGameCfg", json("key", "hybrid_game_is_landscape", "value", true)));
			assertEquals(false, call("setGameCfg", json("key", "hybrid_game_is_landscape", "value", "yes")));
			assertEquals(false, call("setGameCfg", json("key", "no_such_key", "value", 1)));
			// ins is public but static, so field() refuses it just like an unknown key.
			assertEquals(false, call("setGameCfg", json("key", "ins", "value", 1)));

			assertEquals(1, call("getGameCfg", "game_time_limit_enable"));
			assertEquals("verticalDown", call("getGameCfg", "hybrid_game_system_orientation"));
			assertNull(call("getGameCfg", "no_such_key"));
			// The map holds exactly the three instance fields; ins is left out.
			assertEquals(json("game_time_limit_enable", 1, "hybrid_game_system_orientation", "verticalDown",
					"hybrid_game_is_landscape", true), call("getGameCfgMap", null));
		} finally {
			// GameCfg.ins outlives the test, so every field is reset whatever the asserts did.
			GameCfg.ins.game_time_limit_enable = 0;
			GameCfg.ins.hybrid_game_system_orientation = "";
			GameCfg.ins.hybrid_game_is_landscape = false;
		}
	}

	@Test
	public void batteryAndConnectionType() {
		// The level from a sticky ACTION_BATTERY_CHANGED broadcast comes back as the battery
		// value.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
		assertEquals(42, call("updateBattery", null));

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wifi and mobile map to names; any other type, such as Bluetooth, and having no active
		// network both give an empty string.
		String[] expected = {"wifi", "data", ""};
		int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_BLUETOOTH};
		for (int i = 0; i < types.length; i++) {
			shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
			assertEquals(expected[i], call("updateConnectType", null));
		}
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals("", call("updateConnectType", null));
	}

	@Test
	public void scanQRCodeSendsTheResultOrSaysThereIsNoScanner() {
		// With no app resolving the scan action, goScan shows a toast and starts nothing.
		call("scanQRCode", null);
		assertEquals("未安装扫码应用", ShadowToast.getTextOfLatestToast());

		Intent scan = new Intent("com.google.zxing.client.android.SCAN");
		ResolveInfo scanner = new ResolveInfo();
		scanner.activityInfo = new ActivityInfo();
		scanner.activityInfo.packageName = "com.example.scanner";
		scanner.activityInfo.name = "com.example.scanner.Scan";
		// Registering a resolver lets resolveActivity succeed, so the scan intent is started.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(scan, scanner);
		call("scanQRCode", null);
		Intent started = nextStarted();
		assertEquals(scan.getAction(), started.getAction());
		// Feeding an OK result back through the shadow runs onActivityResult, which dispatches
		// scanQRCode with the SCAN_RESULT text.
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "hello"));
		assertEquals("hello", last("runtime_dispathEvent", "type", "scanQRCode").getString("data"));
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}
}
