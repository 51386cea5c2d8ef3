package org.egret.launcher.king4399;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BridgeTest extends GameTest {
	@Test
	public void gameStartsAndAnswersOnlyOnceRunning() {
		assertEquals(activity.getString(R.string.game_url), engine.url);
		assertTrue(activity.jsProxy.enabled);
		activity.jsProxy.enabled = false;
		engine.received.clear();
		assertNull(answer("getSystemInfo", null));
		assertTrue(engine.received.isEmpty());

		engine.callFromGame("@onState", "{\"state\":\"running\"}");
		JSONObject answer = answer("getSystemInfo", null);
		assertEquals("getSystemInfo", answer.getString("type"));
		assertEquals("", answer.getString("err"));
		JSONObject info = answer.getJSONObject("data");
		assertEquals(Build.VERSION.RELEASE, info.getString("os_version"));
		assertEquals(Build.MODEL, info.getString("phone_model"));
		assertEquals(activity.getPackageName(), info.getString("apk_pkgname"));
	}
}
