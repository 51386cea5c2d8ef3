/*
 * Connects the game to SsjjFNSDK. init stores the activity, records whether the SDK supports
 * djPay, and registers a user listener that turns login success, login failure and logout into
 * events sent through JsProxy. The other methods run on demand: an exit dialog, account switching
 * that falls back to logout, and a list of packages that accept plain-text shares. init must run
 * before getShareSurportList, which reads the activity that init stores.
 */
package org.egret.launcher.king4399;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNUser;
import com.lanvelor.fnsdk.core.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 4399 FNSDK 的接入：登录结果转发给游戏、退出、切换账号、分享方列表
 */
public class FN {
	public static final FN ins = new FN();
	public boolean isSurpportDjPay = false;
	private Activity activity;

	/**
	 * 启动时由 MainActivity 调用；登录结果以事件 fn_loginSucceed、fn_loginFailed、fn_logout 发给游戏
	 */
	public void init(Activity _activity, final JsProxy jsProxy) {
		activity = _activity;
		isSurpportDjPay = SsjjFNSDK.getInstance().isSurportFunc("djPay");
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
			@Override
			public void onLoginSucceed(SsjjFNUser user) {
				// The user fields go into a Hashtable through Utils.createMap, so any of uid, name
				// or ext that is null is left out of the event rather than sent as null.
				jsProxy.dispathEvent("fn_loginSucceed", Utils.createMap(new Object[]{"uid", user.uid, "name", user.name, "ext", user.ext}));
			}

			@Override
			public void onLoginFailed(String msg) {
				jsProxy.dispathEvent("fn_loginFailed", msg);
			}

			@Override
			public void onLogout() {
				jsProxy.dispathEvent("fn_logout");
			}
		});
	}

	public void showExitDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", (dialog, which) -> destoySDKandExitGame(activity))
				.setNegativeButton("取消", null)
				.show();
	}

	public void destoySDKandExitGame(Activity activity) {
		// release runs first, because nothing runs after killProcess ends this process.
		SsjjFNSDK.getInstance().release(activity);
		activity.finish();
		Process.killProcess(Process.myPid());
	}

	public void switchUser(Activity activity) {
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser)) {
			SsjjFNSDK.getInstance().switchUser(activity);
		} else {
			SsjjFNSDK.getInstance().logout(activity);
		}
	}

	/**
	 * 能接收文字分享（ACTION_SEND text/plain）的应用包名
	 */
	public List<String> getShareSurportList() {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
		List<String> list = new ArrayList<>();
		for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent, 0)) {
			list.add(info.activityInfo.packageName);
		}
		return list;
	}
}
