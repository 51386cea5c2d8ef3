/*
 * Hosts the game. onCreate wires the engine, JsProxy, local store, orientation listener, share
 * helper and SDK, then loads the game URL and shows the engine's view. JsProxy answers only while
 * enabled, and that flag is switched on when the engine reports the running state. The orientation
 * listener runs only while the activity is resumed. The scan flow starts an external scanner and
 * turns its result into a scanQRCode event.
 */
package org.egret.launcher.king4399;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tencent.bugly.crashreport.CrashReport;

import org.egret.egretnativeandroid.EgretNativeAndroid;

import yeer.share.ShareMgr;
import yeer.utils.SqliteHelper;

public class MainActivity extends Activity {
	private static final int REQUEST_SCAN = 1;
	/**
	 * Static handle to the most recently created instance, set first thing in onCreate.
	 */
	public static MainActivity main;
	public OrientoinListener orientoinListener;
	public SqliteHelper sqliteHelper;
	public EgretNativeAndroid launcher;
	public JsProxy jsProxy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		main = this;
		// 分享用 Uri.fromFile，Android 7 起需放开 VmPolicy
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		startBugly();

		launcher = new EgretNativeAndroid(this);
		jsProxy = new JsProxy(this, launcher);
		jsProxy.regist();
		// The @onState message is JSON. Only the state "running" sets jsProxy.enabled, and nothing
		// here ever turns it back off.
		launcher.setExternalInterface("@onState", message -> {
			if ("running".equals(JSON.parseObject(message).getString("state"))) {
				jsProxy.enabled = true;
			}
		});

		sqliteHelper = new SqliteHelper(this);
		orientoinListener = new OrientoinListener(this);
		Utils.curOrientoinListener = orientoinListener;
		ShareMgr.ins.init(this);
		FN.ins.init(this, jsProxy);

		launcher.initialize(getString(R.string.game_url));
		setContentView(launcher.getRootFrameLayout());
	}

	/**
	 * Bugly 的上报地址与 appId 均取自 manifest 的 meta-data
	 */
	private void startBugly() {
		try {
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			CrashReport.setServerUrl(metaData.getString("BUGLY_SERVER_URL"));
			CrashReport.initCrashReport(getApplicationContext());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		orientoinListener.enable();
	}

	@Override
	protected void onPause() {
		super.onPause();
		orientoinListener.disable();
	}

	public void open4399bbs(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * 调用扫码应用，结果在 onActivityResult 中以 scanQRCode 事件发给游戏
	 */
	public void goScan() {
		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		// resolveActivity returns null when no installed app handles the scan action, so a toast
		// is shown instead of a launch that would throw ActivityNotFoundException.
		if (intent.resolveActivity(getPackageManager()) == null) {
			Toast.makeText(this, "未安装扫码应用", Toast.LENGTH_SHORT).show();
			return;
		}
		startActivityForResult(intent, REQUEST_SCAN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful scan that carries data sends an event; a cancelled scan or any other
		// request code is dropped silently.
		if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
			jsProxy.dispathEvent("scanQRCode", data.getStringExtra("SCAN_RESULT"));
		}
	}
}
