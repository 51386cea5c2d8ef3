/*
 * Base for the bridge tests. Before each test it restores the instrumentation, resets the shared
 * SDK, then builds MainActivity and takes its launcher as the engine. Tests talk to the bridge
 * only through call and answer. These send a runtime_asyncCall with callbackId "call", idle the
 * main looper so posted work runs, and read the reply back from engine.received.
 */
package org.egret.launcher.king4399;

import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvelor.fnsdk.core.SsjjFNSDK;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity and plays the game's side through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	/**
	 * getInstance gives one SDK shared by all tests, so startGame resets it before each activity
	 * is built.
	 */
	protected final SsjjFNSDK sdk = SsjjFNSDK.getInstance();
	protected MainActivity activity;
	protected EgretNativeAndroid engine;

	/** HookUtil's instrumentation, installed by FNApplication on a first launch, is never initialised. */
	public static void restoreInstrumentation() {
		// Puts the test runner's instrumentation back into the activity thread, both before an
		// activity is built and after each test.
		ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mInstrumentation",
				InstrumentationRegistry.getInstrumentation());
	}

	@Before
	public void startGame() {
		restoreInstrumentation();
		sdk.reset();
		// Hook for subclasses to set up state the activity reads while starting; it runs after
		// reset, so that state is not wiped.
		beforeStart();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		engine = activity.launcher;
	}

	protected void beforeStart() {
	}

	@After
	public void tearDown() {
		restoreInstrumentation();
	}

	/** Sends {type, data, callbackId "call"} and gives the data of its answer (err must be empty). */
	protected Object call(String type, Object data) {
		JSONObject answer = answer(type, data);
		// A non-empty err fails the test with that text; an answer lacking err also fails, since
		// getString then gives null.
		if (!"".equals(answer.getString("err"))) {
			throw new AssertionError(answer.getString("err"));
		}
		return answer.get("data");
	}

	protected JSONObject answer(String type, Object data) {
		JSONObject msg = new JSONObject();
		msg.put("type", type);
		msg.put("data", data);
		msg.put("callbackId", "call");
		engine.callFromGame("runtime_asyncCall", msg.toJSONString());
		// Idling lets work the bridge posted to the main looper run before the answer is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		return last("runtime_asyncCallBack", "callbackId", "call");
	}

	/** The last message sent to the game under this name whose key has this value, or null. */
	protected JSONObject last(String name, String key, String value) {
		for (int i = engine.received.size() - 1; i >= 0; i--) {
			String[] sent = engine.received.get(i);
			JSONObject msg = JSON.parseObject(sent[1]);
			// A message without the key never matches, since value.equals(null) is false.
			if (sent[0].equals(name) && value.equals(msg.getString(key))) {
				return msg;
			}
		}
		return null;
	}

	/** The last callback the game received for this callback id, or null. */
	protected JSONObject callback(String id) {
		return last("runtime_asyncCallBack", "callbackId", id);
	}

	protected static JSONObject json(Object... keyValues) {
		// Ordered, so keys keep the argument order; even positions must be strings, and an odd
		// count of arguments throws on the missing value.
		JSONObject object = new JSONObject(true);
		for (int i = 0; i < keyValues.length; i += 2) {
			object.put((String) keyValues[i], keyValues[i + 1]);
		}
		return object;
	}
}
