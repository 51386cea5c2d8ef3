/*
 * Robolectric tests of the first-run consent flow. Attaching FNApplication replaces the
 * ActivityThread's instrumentation with HookUtil's proxy unless fn_has_show_per_dialog is already
 * saved in fn_sp_permission. Through the proxy, the launcher intent for MainActivity yields an
 * FNPolicyActivity, and the intended class is stored as an extra. The tests then check how that
 * screen looks, that consent saves the flag and starts MainActivity, and that refusal starts
 * nothing. setUp and tearDown both restore the instrumentation so a hook never carries from one
 * test into the next.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvelor.fnsdk.core.SsjjFNLogManager;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.launcher.king4399.GameTest;
import org.egret.launcher.king4399.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode lets backgroundPixel read real pixel values from the decoded image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PolicyStartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		GameTest.restoreInstrumentation();
	}

	@After
	public void tearDown() {
		GameTest.restoreInstrumentation();
	}

	/** Attaches a new FNApplication as Android does at launch and gives the ActivityThread's instrumentation. */
	private Instrumentation launchApp() {
		// Calling attachBaseContext directly replays an app start, and this is where the hook is
		// installed or skipped.
		new FNApplication().attachBaseContext(app.getBaseContext());
		return ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mInstrumentation");
	}

	private Intent launcherIntent() {
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	@Test
	public void firstLaunchHooksTheLauncherIntoThePolicyScreen() throws Exception {
		Instrumentation hook = launchApp();
		assertEquals(HookUtil.class.getName() + "$ProxyInstrumentation", hook.getClass().getName());

		Intent launcher = launcherIntent();
		// The class asked for is MainActivity, yet an FNPolicyActivity comes back, and the
		// launcher intent gains an extra naming MainActivity.
		Activity policy = hook.newActivity(getClass().getClassLoader(), MainActivity.class.getName(), launcher);
		assertTrue(policy instanceof FNPolicyActivity);
		assertEquals(MainActivity.class.getName(), launcher.getStringExtra(HookUtil.LAUNCHER_ACTIVITY_HOOK));

		// Any other intent passes through unchanged: it still yields MainActivity and gets no
		// extra.
		Intent other = new Intent(Intent.ACTION_VIEW);
		assertTrue(hook.newActivity(getClass().getClassLoader(), MainActivity.class.getName(), other) instanceof MainActivity);
		assertNull(other.getStringExtra(HookUtil.LAUNCHER_ACTIVITY_HOOK));
	}

	@Test
	public void laterLaunchLeavesTheInstrumentationAndStartsMainActivity() {
		// commit writes synchronously, so the flag is saved before launchApp checks it.
		app.getSharedPreferences("fn_sp_permission", Context.MODE_PRIVATE).edit().putBoolean("fn_has_show_per_dialog", true).commit();
		Instrumentation original = ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mInstrumentation");
		// With consent already given, the instrumentation must be the very same object.
		assertSame(original, launchApp());
		assertEquals(MainActivity.class.getName(), launcherIntent().getComponent().getClassName());
		// Reached directly with the flag already set, the policy screen finishes itself at once.
		assertTrue(launchPolicy().isFinishing());
	}

	private FNPolicyActivity launchPolicy() {
		return launchPolicy(new Intent(app, FNPolicyActivity.class).putExtra(HookUtil.LAUNCHER_ACTIVITY_HOOK, MainActivity.class.getName()));
	}

	private FNPolicyActivity launchPolicy(Intent intent) {
		ActivityController<FNPolicyActivity> controller = Robolectric.buildActivity(FNPolicyActivity.class, intent).setup();
		// Idling the main looper runs any work the activity posted during setup, so dialogs and
		// finish calls are visible to the caller.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	private static void click(int button) {
		// Clicks the newest dialog's button, then idles so the work the click posted runs before
		// the asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int backgroundPixel(FNPolicyActivity activity) {
		Drawable background = activity.getWindow().getDecorView().getBackground();
		// The cast holds only while the background is an image; the bad-colour case yields a
		// ColorDrawable, which is read separately.
		Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	@Config(qualifiers = "port")
	public void policyScreenIsFullScreenWithThePortraitImage() {
		FNPolicyActivity activity = launchPolicy();
		View layout = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout instanceof FrameLayout);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().height);
		assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
		assertEquals(Color.rgb(0x2e, 0x7d, 0x32), backgroundPixel(activity));
	}

	@Test
	@Config(qualifiers = "land")
	public void policyScreenTakesTheLandImageInLandscapeAndWhiteForABadColour() {
		// Confirms the land qualifier reached the resources, so the landscape image is the one
		// being checked.
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, app.getResources().getConfiguration().orientation);
		assertEquals(Color.rgb(0x1e, 0x3a, 0x8a), backgroundPixel(launchPolicy()));
		String colour = FNToolConfig.bdColor;
		// An unparsable bdColor must fall back to white; the finally restores the static so later
		// tests see its real value.
		FNToolConfig.bdColor = "0xNOTHEX";
		try {
			Drawable background = launchPolicy().getWindow().getDecorView().getBackground();
			assertEquals(Color.WHITE, ((ColorDrawable) background).getColor());
		} finally {
			FNToolConfig.bdColor = colour;
		}
	}

	/** The start that the README names: a first launch as Android runs it, through consent into the game. */
	@Test
	public void firstLaunchConsentStartsTheGame() throws Exception {
		Intent launcher = launcherIntent();
		// Runs the launcher intent through the hook so it gains the extra, then restores the
		// instrumentation before building the policy screen from that same intent.
		launchApp().newActivity(getClass().getClassLoader(), launcher.getComponent().getClassName(), launcher);
		GameTest.restoreInstrumentation();
		FNPolicyActivity policy = launchPolicy(launcher);
		System.out.println("Policy screen: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(app.getSharedPreferences("fn_sp_permission", Context.MODE_PRIVATE).getBoolean("fn_has_show_per_dialog", false));
		assertTrue(policy.isFinishing());
		// Consent also sets the SDK log manager's game and platform ids checked here.
		assertEquals("1076", SsjjFNLogManager.fnGameId);
		assertEquals("1", SsjjFNLogManager.fnPlatId);

		Intent next = shadowOf(policy).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		EgretNativeAndroid engine = Robolectric.buildActivity(MainActivity.class, next).setup().get().launcher;
		// A getSystemInfo call from the game must come back through the engine with callbackId 1,
		// showing the bridge works after consent.
		engine.callFromGame("runtime_asyncCall", "{\"type\":\"getSystemInfo\",\"callbackId\":\"1\"}");
		System.out.println("Game: " + engine.url + "\nGame received: " + engine.received.get(0)[1]);
		assertTrue(engine.received.get(0)[1].contains("\"callbackId\":\"1\""));
	}

	@Test
	public void refusalFinishesAndStartsNothing() {
		FNPolicyActivity activity = launchPolicy();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Refusal leaves the flag unset, so the next launch shows the policy screen again.
		assertFalse(app.getSharedPreferences("fn_sp_permission", Context.MODE_PRIVATE).getBoolean("fn_has_show_per_dialog", false));
	}
}
