/*
 * Exposes native Android and SDK features to the game's JavaScript through one reflective entry
 * point. regist installs a handler for runtime_asyncCall that parses each message, looks up the
 * public method named "jscall_" plus the message type, calls it with the message data, and replies
 * on runtime_asyncCallBack with the return value or an error text under the same type and callback
 * id. Methods whose work finishes later keep the caller's cbData object, which maps outcome names
 * such as onSucceed to callback ids, and answer through callJsCbdata and jsCallbackInvoke. Every
 * outgoing message is gated by enabled. Some fields carry state across calls, such as the chunked
 * share buffer and the product of the last djOpenPay.
 */
package org.egret.launcher.king4399;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

import yeer.share.ShareMgr;
import yeer.utils.DataCleanManager;
import yeer.utils.SqliteHelper;

public class JsProxy {
	private final String TAG = "JsProxy";
	/**
	 * Checked by every send path in this class. While false, replies and events are only logged as
	 * warnings and discarded, not queued, so anything produced before JS sets it to true is lost.
	 */
	public boolean enabled = false;//禁止在js调用前egret.web.NativeAPI = {} 变量申明前被调用
	/**
	 * Carries both directions: regist registers the inbound interface on it, and every reply and
	 * event leaves through its callExternalInterface.
	 */
	public EgretNativeAndroid launcher;
	/**
	 * Context for toasts, system services and SDK calls. Several methods cast it to MainActivity,
	 * so those calls depend on it being that concrete type.
	 */
	public Activity activity;

	/**
	 * Only stores the two references. No JS message is dispatched to this object until regist has
	 * been called.
	 */
	JsProxy(Activity _activity, EgretNativeAndroid _launcher) {
		activity = _activity;
		launcher = _launcher;
	}


	/**
	 * Builds the name-to-method table once, so that each incoming message costs one map lookup
	 * instead of a reflection scan.
	 */
	public void regist() {

		// getMethods returns only public methods, inherited ones included, so a jscall_ method
		// must be public to be reachable from JS.
		Method[] jsCallMethods = this.getClass().getMethods();
		final Map<String, Method> methodMap = new HashMap<String, Method>();

		// The table is keyed by bare name. If two public methods share a name, the later entry in
		// the array overwrites the earlier one, and getMethods guarantees no order, so jscall_
		// names must not be overloaded.
		for (int i = 0; i < jsCallMethods.length; i++) {
			methodMap.put(jsCallMethods[i].getName(), jsCallMethods[i]);
		}
		// The anonymous handler needs the outer instance as the receiver for Method.invoke.
		final JsProxy that = this;
		this.launcher.setExternalInterface("runtime_asyncCall", new INativePlayer.INativeInterface() {
			@Override
			public void callback(final String msg) {
				// The message supplies type, data and callbackId. For example, type "toast"
				// resolves to jscall_toast, and its data object becomes that method's argument.
				JsCallParams jsCallParams = JSON.parseObject(msg, JsCallParams.class);
				String methodName = "jscall_" + jsCallParams.getType();
				Method method = methodMap.get(methodName);
				String err = "";
				Object data = null;
				// An unknown type still produces a reply, with err set and data null, so the
				// pending JS callback is answered in every case.
				if (method == null) {
					err = "不存在方法:" + methodName;
				} else {
					try {

						if (method != null) {
							// Arity decides the call. Methods with no parameters ignore any data.
							// All others receive the data as their single argument, so every
							// jscall_ method must take zero or one parameter, and that parameter's
							// type must accept the runtime type of the parsed data. A mismatch is
							// caught below and reported as err.
							if (method.getParameterTypes().length == 0) {
								data = method.invoke(that);
							} else {
								data = method.invoke(that, jsCallParams.getData());
							}
						}
					} catch (IllegalAccessException e) {
						err = "调用方法" + methodName + "错误:" + e.getMessage();
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						err = "调用方法" + methodName + "错误:" + e.getMessage();
						e.printStackTrace();
					} catch (Exception e) {
						err = "调用方法" + methodName + "错误:" + e.getMessage();
						e.printStackTrace();
					}
				}
				// The reply echoes type and callbackId so JS can match it to its request. An empty
				// err signals success, and data is the method's return value serialized by
				// fastjson; void methods give null.
				JsCallParams backjscall = new JsCallParams();
				backjscall.setErr(err);
				backjscall.setData(data);
				backjscall.setType(jsCallParams.getType());
				backjscall.setCallbackId(jsCallParams.getCallbackId());
				String backMsg = JSON.toJSONString(backjscall);
				Log.d("hd", "runtime_asyncCallBack:" + backMsg);
				LogUtil.log("runtime_asyncCallBack:" + backMsg);
				// The reply is built even when sending is disabled; only the send is skipped.
				if (enabled) {
					launcher.callExternalInterface("runtime_asyncCallBack", backMsg);
				} else {
					Log.w("egret JsProxy", "要先启用enable 才能调用callExternalInterface");
				}
			}
		});
	}

	/**
	 * Sends a later answer to a callback id taken from cbData. Unlike the direct reply in regist,
	 * it carries no type, so JS must route it by callbackId alone. The asynchronous SDK listeners
	 * below all report through this method.
	 */
	void jsCallbackInvoke(String callbackId, Object data, String err) {
		JsCallParams cbParams = new JsCallParams();
		cbParams.setErr(err);
		cbParams.setData(data);
		cbParams.setCallbackId(callbackId);

		String msg = JSON.toJSONString(cbParams);
		if (enabled) {
			launcher.callExternalInterface("runtime_asyncCallBack", msg);
		} else {
			Log.w("egret JsProxy", "要先启用enable 才能调用callExternalInterface");
		}
	}

	/**
	 * 调用关联对象的js 回调
	 * @param subObj 关联子对象
	 * @param cbName 要回调的方法名
	 * @param data 要回传的参数
	 * @param err 错误信息
	 */
	public void callJsCbdata(JSONObject subObj, String cbName, Object data, String err) {
		// A callback name missing from subObj is skipped silently, so JS chooses which outcomes it
		// hears about by including only those names. subObj itself must be non-null.
		if (subObj.containsKey(cbName)) {
			jsCallbackInvoke(subObj.getString(cbName), data, err);
		}
	}


	/**
	 * Pushes an unsolicited event rather than a reply. The payload is {data, type} on the
	 * runtime_dispathEvent channel, and this overload sends data as null.
	 */
	void dispathEvent(String eventType) {
		dispathEvent(eventType, null);
	}

	void dispathEvent(String eventType, Object data) {
		Map<String, Object> backjscall = new HashMap<>();
		backjscall.put("data", data);
		backjscall.put("type", eventType);

		String msg = JSON.toJSONString(backjscall);
		if (enabled) {
			launcher.callExternalInterface("runtime_dispathEvent", msg);
		} else {
			Log.w("egret JsProxy", "要先启用enable 才能调用callExternalInterface");
		}
	}

	public boolean jscall_toast(JSONObject params) {
		// duration goes straight to Toast. getIntValue yields 0 when the key is absent, which
		// equals Toast.LENGTH_SHORT.
		Toast.makeText(this.activity, params.getString("content"), params.getIntValue("duration")).show();
		return true;
	}

	public void showToast(String msg)
	{
		Toast.makeText(this.activity, msg, 3).show();
	}
	/**
	 * 移动设备基本信息及功能支持列表
	 * @return
	 */
	public Map jscall_getSystemInfo() {
		// The capability flags tell JS which optional bridge calls this build offers. The two
		// version values are fixed literals, not read from the installed package.
		Map<String, Object> data = new HashMap<>();
		data.put("os_version", Build.VERSION.RELEASE);
		data.put("phone_model", Build.MODEL);
		data.put("phone_brand", Build.BRAND);
		data.put("phone_product", Build.PRODUCT);
		data.put("apk_pkgname", jscall_getApkPkgName());
		data.put("apk_version_name", "2.2.4");
		data.put("apk_version_code", 26061501);
		data.put("yeer_func_share", true);
		data.put("fn_special_api", true);
		data.put("isSurpportOpenWeb", true);
		data.put("isSurpportSwitchAutoRotate", true);

		return data;
	}

	/**
	 * Returns "" instead of throwing when the package lookup fails, so jscall_getSystemInfo still
	 * completes.
	 */
	public String jscall_getApkPkgName() {
		try {

			PackageManager manager = activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
			return info.packageName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}


	/**
	 * JS must send a boolean as data. If the shared listener in Utils has not been created, the
	 * call does nothing and still returns "".
	 */
	public String jscall_setAutoRotation(boolean isAuto) {
		if (Utils.curOrientoinListener != null) {
			if (isAuto) {
				Utils.curOrientoinListener.enable();
			} else {
				Utils.curOrientoinListener.disable();
			}
		}
		return "";
	}


	/**
	 * A missing key and a null value both return early with no share attempt. The result is "" on
	 * every path, so JS cannot tell from it whether a share was shown.
	 */
	public String jscall_yeer_shareIamgeBase64(JSONObject param) {
		if (!param.containsKey("data")) {
			return "";
		}
		if(param.getString("data")==null)
		{
			return "";
		}

		// packageName and className stay null when absent and are passed to ShareMgr as null.
		String packageName = null;
		if (param.containsKey("packageName")) {
			packageName = param.getString("packageName");
		}
		String className = null;
		if (param.containsKey("className")) {
			className = param.getString("className");
		}
		String data = param.getString("data");

		String content = param.getString("content");
		String title = param.getString("title");
		String dialogTitle = param.getString("dialogTitle");

		ShareMgr.ins.showSystemShareImageBase64(data, content, title, dialogTitle, param.getString("imgEncode"),
				packageName, className);
		return "";
	}

	/**
	 * Holds image data that jscall_yeer_shareIamgeBitmapAsync receives in pieces. It lives on this
	 * instance and is not cleared by a show.
	 */
	StringBuilder _yeer_share_temp_string = new StringBuilder();

	/**
	 * Chunk protocol: reset replaces the buffer with data, push appends data, and show shares the
	 * whole buffer. For example, reset "ab", push "cd", push "ef", then show passes "abcdef" with
	 * the given width and height. Because show leaves the buffer intact, each new image must begin
	 * with reset, or its chunks are appended to the previous image. Any other state value does
	 * nothing, and state must be present.
	 */
	public String jscall_yeer_shareIamgeBitmapAsync(JSONObject param) {
		String state = param.getString("state");
		if (state.equals("push")) {
			_yeer_share_temp_string.append(param.getString("data"));
			return "";
		} else if (state.equals("show")) {

			String packageName = null;
			if (param.containsKey("packageName")) {
				packageName = param.getString("packageName");
			}
			String className = null;
			if (param.containsKey("className")) {
				className = param.getString("className");
			}

			ShareMgr.ins.showSystemShareImageBitmap(_yeer_share_temp_string.toString(), param.getIntValue("width"),
					param.getIntValue("height"), param.getString("imgEncode"), param.getString("content"),
					param.getString("title"), param.getString("dialogTitle"),
					packageName, className);
			return "";
		} else if (state.equals("reset")) {
			_yeer_share_temp_string = new StringBuilder(param.getString("data"));
		}
		return "";
	}

	/**
	 * Same share as the async show path, but the whole payload arrives in one message.
	 */
	public String jscall_yeer_shareIamgeBitmap(JSONObject param) {
		if (!param.containsKey("data")) {
			return "";
		}
		if(param.getString("data")==null)
		{
			return "";
		}

		String packageName = null;
		if (param.containsKey("packageName")) {
			packageName = param.getString("packageName");
		}
		String className = null;
		if (param.containsKey("className")) {
			className = param.getString("className");
		}

		ShareMgr.ins.showSystemShareImageBitmap(param.getString("data"), param.getIntValue("width"),
				param.getIntValue("height"), param.getString("imgEncode"), param.getString("content"),
				param.getString("title"), param.getString("dialogTitle"),
				packageName, className);
		return "";
	}


	/**
	 * Text-only share: no image data is handed to ShareMgr, only content, title and dialog title
	 * plus the optional target names.
	 */
	public String jscall_yeer_shareText(JSONObject param) {
		String packageName = null;
		if (param.containsKey("packageName")) {
			packageName = param.getString("packageName");
		}
		String className = null;
		if (param.containsKey("className")) {
			className = param.getString("className");
		}
		ShareMgr.ins.showSystemShare(null, param.getString("content"), param.getString("title"),
				param.getString("dialogTitle"),
				packageName, className);
		return "";
	}

	/**
	 * Returns the absolute path of the written file, or "" when ShareMgr returns null. The empty
	 * string is the only failure signal JS receives.
	 */
	public String jscall_yeer_saveBitmpToFile(JSONObject param) {

		String fileName = param.getString("fileName");
		File pFile = ShareMgr.ins.saveBitmapStringToFile(param.getString("data"), param.getIntValue("width"),
				param.getIntValue("height"), param.getString("dirName"), fileName, param.getString("picEncode"));
		// The mere presence of dontToast suppresses the toast. Its value is never read, so
		// {"dontToast": false} suppresses it too.
		boolean dontToast = false;
		if (param.containsKey("dontToast")) {
			dontToast = true;
		}

		if (pFile != null) {
			if (!dontToast) {
				Toast.makeText(activity, "保存到 " + pFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
			}

			return pFile.getAbsolutePath();
		} else {
			return "";
		}
	}

	/**
	 * Writes the file first, then adds it to the gallery. On gallery success a toast is shown,
	 * followed by a second toast with the file path unless deleteSrc removed the file. On gallery
	 * failure only the path toast is shown. The path is returned whenever the first write
	 * succeeded, even after deleteSrc has deleted the file, and "" when the write failed.
	 */
	public String jscall_yeer_saveImageFileToGallery(JSONObject param) {

		String fileName = param.getString("fileName");
		File pFile = ShareMgr.ins.saveBitmapStringToFile(param.getString("data"), param.getIntValue("width"),
				param.getIntValue("height"), param.getString("dirName"), fileName, param.getString("picEncode"));
		boolean dontToast = false;
		if (param.containsKey("dontToast")) {
			dontToast = true;
		}
		if (pFile != null) {
			if (ShareMgr.ins.saveImageFileToGallery(pFile, fileName, param.getString("desc"))) {
				if (!dontToast) {
					Toast.makeText(activity, "保存成到相册 " + fileName, Toast.LENGTH_SHORT).show();
				}

				// Unlike dontToast, deleteSrc must be present and true; presence alone is not
				// enough.
				if (param.containsKey("deleteSrc") && param.getBoolean("deleteSrc")) {
					if (pFile.exists()) {
						pFile.delete();
					}
				} else {
					if (!dontToast) {
						Toast.makeText(activity, "保存到 " + pFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				if (!dontToast) {
					Toast.makeText(activity, "保存到 " + pFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
				}
			}

			return pFile.getAbsolutePath();
		} else {
			return "";
		}
	}


	/**
	 * Clears the games subfolder of the app's internal files directory. The path is fixed and
	 * takes no input from JS.
	 */
	public String jscall_deleteEgretGameCache() {
		DataCleanManager.deleteFilesByDirectory(new File(activity.getFilesDir(), "/games/"));
		return "";
	}

	/**
	 * dirName comes from JS, so the resolved directory is checked against the files directory
	 * before anything is deleted. A name that escapes it, such as "../x", deletes nothing. The
	 * result is "" in both cases.
	 */
	public String jscall_deleteAppFileDir(String dirName) {
		File baseDir = activity.getFilesDir();
		File dir = new File(baseDir, "/" + dirName);
		if (isInsideDir(baseDir, dir)) {
			DataCleanManager.deleteFilesByDirectory(dir);
		}
		return "";
	}

	/**
	 * Same guard as jscall_deleteAppFileDir, but rooted at the cache directory.
	 */
	public String jscall_deleteAppCacheDir(String dirName) {
		File baseDir = activity.getCacheDir();
		File dir = new File(baseDir, "/" + dirName);
		if (isInsideDir(baseDir, dir)) {
			DataCleanManager.deleteFilesByDirectory(dir);
		}
		return "";
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
	 * separator suffix keeps a sibling with a shared prefix from matching: with base /data/files,
	 * /data/files/a passes and /data/files2 fails. An equal path also passes, so an empty name
	 * targets the base directory itself. An IOException counts as outside.
	 */
	private static boolean isInsideDir(File baseDir, File target) {
		try {
			String basePath = baseDir.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * Only the exact string "on" enables; any other value, "ON" included, disables. This sets a
	 * field on MainActivity's listener, which is separate from the Utils listener that
	 * jscall_setAutoRotation switches.
	 */
	public String jscall_switchAutoRotate(String to) {
		if (to.equals("on")) {
			((MainActivity) activity).orientoinListener.enabled = true;
		} else {
			((MainActivity) activity).orientoinListener.enabled = false;
		}
		return "";
	}

	/**
	 * Opens any URI with ACTION_VIEW. Failures from startActivity are not caught here; regist
	 * reports them to JS as err.
	 */
	public String jscall_openWeb(String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(it);
		return "";
	}

	/**
	 * 取4399游戏平台信息列表
	 *
	 * @return
	 */
	public Map jscall_fn_getInfo() {
		// Collects the same values as the single fn getters below, plus the capability flags, in
		// one round trip.
		Map<String, Object> data = new HashMap<>();

		data.put("pid", FNInfo.getFNPid());
		data.put("rawPid", FNInfo.getRawFNPid());
		data.put("deviceId", FNInfo.getDeviceId(activity));
		data.put("deviceName", FNInfo.getDeviceName());
		data.put("deviceType", FNInfo.getDeviceType());
		data.put("channel", FNInfo.getFNChannel());
		data.put("gid", FNInfo.getFNGid());
		data.put("PTag", FNInfo.getFNPTag());
		data.put("rawPTag", FNInfo.getRawFNPTag());
		data.put("networkName", FNInfo.getNetworkName(activity));
		data.put("SYChannel", FNInfo.getSYChannel());

		data.put("isSurpportDjPay", FN.ins.isSurpportDjPay);
		data.put("yeer_func_share", true);
		data.put("isSurpportOpenWeb", true);
		data.put("isSurpportSwitchAutoRotate", true);
		return data;

	}

	/**
	 * 设置游戏配置
	 * value值类型为
	 * 数值：{key: string, value:number}，如{key: "game_time_limit_enable", value:1}
	 * 字符串：{key: string, value:string}，如 {key: "hybrid_game_system_orientation",value: "verticalDown"}
	 * 布尔值：{key: string, value:boolean}，如 {key:"hybrid_game_is_landscape",value:true}
	 * @param data
	 * @return
	 */
	public boolean jscall_setGameCfg(JSONObject data) {
		// The value keeps its JSON type (number, string or boolean). GameCfg.ins decides whether
		// the key and value are accepted, and its boolean result is returned unchanged.
		return GameCfg.ins.setFieldValue(data.getString("key"), data.get("value"));
	}

	/**
	 * 获得游戏配置的值
	 *
	 * @param key
	 * @return
	 */
	public Object jscall_getGameCfg(String key) {
		return GameCfg.ins.getFieldValue(key);
	}

	public Object jscall_getGameCfgMap() {
		return GameCfg.ins.getFieldValueMap();
	}

	/**
	 * 取4399pid
	 *
	 * @return
	 */
	public String jscall_fn_getPid() {
		return FNInfo.getFNPid();
	}

	public String jscall_fn_getRawPid() {
		return FNInfo.getRawFNPid();
	}

	/**
	 * 获取原始4399 ptag
	 *
	 * @return
	 */
	public String jscall_fn_getRawFNPTag() {
		return FNInfo.getRawFNPTag();
	}

	/**
	 * 获取4399 ptag
	 *
	 * @return
	 */
	public String jscall_fn_getFNPTag() {
		return FNInfo.getFNPTag();
	}

	/**
	 * 获取客户端当前设备id
	 *
	 * @return
	 */
	public String jscall_fn_getDeviceId() {
		return FNInfo.getDeviceId(activity);
	}

	/**
	 * 获取客户端当前设备名
	 *
	 * @return
	 */
	public String jscall_fn_getDeviceName() {
		return FNInfo.getDeviceName();
	}

	/**
	 * 获取客户端当前设备类型
	 *
	 * @return
	 */
	public String jscall_fn_getDeviceType() {
		return FNInfo.getDeviceType();
	}

	/**
	 * 获取SDK游戏渠道号
	 *
	 * @return
	 */
	public String jscall_fn_getFNChannel() {
		return FNInfo.getFNChannel();
	}

	/**
	 * 获取SY渠道号
	 *
	 * @return
	 */
	public String jscall_fn_getSYChannel() {
		return FNInfo.getSYChannel();
	}

	/**
	 * 获取当前联网类型
	 *
	 * @return
	 */
	public String jscall_fn_getNetworkName() {
		return FNInfo.getNetworkName(activity);
	}

	/**
	 * 传递玩家选择的服务器信息，统计数据用
	 * <p>
	 * 方法名称：logSelectServer
	 * <p>
	 * key参数名	类型	必传：Y/N	描述说明
	 * userName	String	Y	玩家账号
	 * roleId	String	N	角色Id（创建角色有就传）
	 * roleLevel	String	Y	玩家角色等级（ 未创建角色传1级）
	 * serverId	String	Y	服务器id
	 *
	 * @param params 必传参数：userName,roleLevel,serverId
	 */
	public String jscall_fn_logSelectServer(JSONObject params) {
		// Only roleId is optional and defaults to "". Required fields that JS omits are forwarded
		// as null. The SDK call takes no callback, so the result is always "".
		String userName = params.getString("userName");//必传：Y 玩家账号
		String roleId = params.containsKey("roleId") ? params.getString("roleId") : "";//必传：N 创建角色有就传
		String roleLevel = params.getString("roleLevel");//必传：Y 玩家角色等级 （ 未创建角色传1级）
		String serverId = params.getString("serverId");//必传：Y 服务器id
		FNParam fnParam = new FNParam();
		fnParam.put("userName", userName);
		fnParam.put("roleId", roleId);
		fnParam.put("roleLevel", roleLevel);
		fnParam.put("serverId", serverId);
		FNSDK.invoke("logSelectServer", fnParam);
		return "";
	}


	/**
	 * 登录成功后，传递账号信息给4399sdk
	 * <p>
	 * 方法名称：logLoginFinish
	 * <p>
	 * key参数名	类型	必传：Y/N	描述说明
	 * uid	String	Y	玩家在4399服务器中的UID
	 * userName	String	N	玩家账号
	 *
	 * @param params 必传参数：uid
	 * @return
	 */
	public String jscall_fn_logLoginFinish(JSONObject params) {
		// userName is optional and defaults to "" in the same way.
		String uid = params.getString("uid");//Y  玩家在4399服务器中的UID
		String userName = params.containsKey("userName") ? params.getString("userName") : "";//N 玩家账号
		FNParam fnParam = new FNParam();
		fnParam.put("uid", uid);
		fnParam.put("userName", userName);
		FNSDK.invoke("logLoginFinish", fnParam);
		return "";
	}

	/**
	 * 角色创建完成调用
	 * <p>
	 * 方法名称：logCreateRole
	 * <p>
	 * key参数名	类型	必传：Y/N	描述说明
	 * roleId	String	Y	角色ID
	 * roleName	String	Y	角色名称
	 * serverId	String	Y	服务器ID
	 * serverName	String	Y	服务器名称
	 *
	 * @param params 必传参数 roleId,roleName,serverId,serverName
	 * @return
	 */
	public String jscall_fn_logCreateRole(JSONObject params) {
		// All four values are forwarded as given, with no checks, and no result comes back from
		// the SDK.
		String roleId = params.getString("roleId");//Y 角色ID
		String roleName = params.getString("roleName");//Y 角色名称
		String serverId = params.getString("serverId");//Y 服务器ID
		String serverName = params.getString("serverName");//Y 服务器名称
		FNParam fnParam = new FNParam();
		fnParam.put("roleId", roleId);
		fnParam.put("roleName", roleName);
		fnParam.put("serverId", serverId);
		fnParam.put("serverName", serverName);
		FNSDK.invoke("logCreateRole", fnParam);
		return "";
	}


	/**
	 * 此方法用于统计玩家进入游戏的角色信息
	 * <p>
	 * 方法名称：logEnterGame
	 * <p>
	 * key参数名	类型	必传：Y/N	描述说明
	 * roleId	String	Y	角色Id
	 * roleName	String	Y	角色名称
	 * roleLevel	String	Y	等级
	 * serverId	String	Y	服务器id
	 * serverName	String	Y	服务器名称
	 *
	 * @param params 必传参数 roleId,roleName,roleLevel,serverId,serverName
	 * @return
	 */
	public String jscall_fn_logEnterGame(JSONObject params) {
		// Same forwarding pattern as jscall_fn_logCreateRole, with roleLevel added.
		String roleId = params.getString("roleId");//Y 角色id
		String roleName = params.getString("roleName");//Y 角色名称
		String roleLevel = params.getString("roleLevel");//Y 等级
		String serverId = params.getString("serverId");//Y 服务器id
		String serverName = params.getString("serverName");//Y 服务器名称
		FNParam fnParam = new FNParam();
		fnParam.put("roleId", roleId);
		fnParam.put("roleName", roleName);
		fnParam.put("roleLevel", roleLevel);
		fnParam.put("serverId", serverId);
		fnParam.put("serverName", serverName);
		FNSDK.invoke("logEnterGame", fnParam);
		return "";
	}

	/**
	 * 游戏内角色等级变更传递给FNSDK
	 * <p>
	 * 方法名称：logRoleLevel
	 * <p>
	 * key参数名	类型	必传：Y/N	描述说明
	 * roleLevel	String	Y	等级
	 * serverId	String	Y	服务器id
	 *
	 * @param params 必传参数 roleLevel，serverId
	 * @return
	 */
	public String jscall_fn_logRoleLevel(JSONObject params) {
		// Only level and server are sent; the SDK answers nothing.
		String roleLevel = params.getString("roleLevel");//Y 等级
		String serverId = params.getString("serverId");//Y 服务器id
		FNParam fnParam = new FNParam();
		fnParam.put("roleLevel", roleLevel);
		fnParam.put("serverId", serverId);
		FNSDK.invoke("logRoleLevel", fnParam);
		return "";
	}


	/**
	 * 调出退出窗口
	 *
	 * @return
	 */
	public String jscall_fn_showExitDialog() {
		FN.ins.showExitDialog(activity);
		return "";
	}


	/**
	 * 调用登陆
	 *
	 * @return
	 */
	public String jscall_fn_login() {
		SsjjFNSDK.getInstance().login(activity);
		return "";
	}

	/**
	 * 退出游戏 不显示退出dialog
	 *
	 * @return
	 */
	public String jscall_quitGame() {
		FN.ins.destoySDKandExitGame(activity);
		return "";
	}

	/**
	 * 注销
	 *
	 * @return
	 */
	public String jscall_fn_logout() {
		SsjjFNSDK.getInstance().logout(activity);
		return "";
	}

	/**
	 * 切换账号
	 *
	 * @return
	 */
	public String jscall_fn_switchUser() {
		FN.ins.switchUser(activity);
		return "";
	}

	/**
	 * 是否支持DJ支付
	 * @return
	 */
	public boolean jscall_fn_isSurpportDjPay() {
		return FN.ins.isSurpportDjPay;
	}

	/**
	 * 是否支持指定功能，funcName 为 SsjjFNTag 中的功能标签
	 *
	 * @return
	 */
	public boolean jscall_fn_isSurportFunc(String funcName) {
		return SsjjFNSDK.getInstance().isSurportFunc(funcName);
	}

	/**
	 * 获得支持的功能Map
	 *
	 * @return
	 */
	public Map jscall_fn_getSurportFuncMap() {
		// Maps each listed tag to its support flag, so JS can check many features in one call. A
		// tag not in this list has to be queried through jscall_fn_isSurportFunc.
		Map<String, Object> data = new HashMap<>();
		String[] allFns = new String[]{
				SsjjFNTag.FUNC_showUserCenter
				, SsjjFNTag.FUNC_showGameCenter
				, SsjjFNTag.FUNC_showFloatBar
				, SsjjFNTag.FUNC_hideFloatBar
				, SsjjFNTag.FUNC_logout
				, SsjjFNTag.FUNC_switchUser
				, SsjjFNTag.FUNC_showBBS
				, SsjjFNTag.FUNC_showPlatformExitDialog
				//UC登陆进阶功能
				, SsjjFNTag.API_ucShowVipPage
				//360登陆进阶功能
				, SsjjFNTag.API_qihooRegRealName
				, SsjjFNTag.API_qihooQueryAntiAddiction
				, SsjjFNTag.API_qihooShare
				//陌陌登陆进阶功能
				, SsjjFNTag.API_momoFeedback
				, SsjjFNTag.API_momoGetUserInfo
				, SsjjFNTag.API_momoGetShareWithUiItent
				, SsjjFNTag.API_momoGetFriendList
				, SsjjFNTag.API_momoShareToFeed
				, SsjjFNTag.API_momoShowUserCenterLogo
				, SsjjFNTag.API_momoHideUserCenterLogo
				, SsjjFNTag.API_momoShareToFriend
				, SsjjFNTag.API_momoShowUserCenter
				//果盘进阶功能
				, SsjjFNTag.API_gfanModifyUser
				, SsjjFNTag.API_gfanIsLoginGuest
				//微信进阶功能
				, SsjjFNTag.API_wxLogin
				, SsjjFNTag.API_yybShare
				, SsjjFNTag.API_yybShareWithPhoto
				, SsjjFNTag.API_cwNearbyUser
		};
		for (String fn : allFns) {
			data.put(fn, SsjjFNSDK.getInstance().isSurportFunc(fn));
		}

		return data;
	}


	/**
	 * 是否支持切换账号
	 *
	 * @return
	 */
	public boolean jscall_fn_hasSwitchUserApi() {
		// True when either switchUser or logout is supported, so JS can offer account switching
		// through either path.
		return SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser)
				|| SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout);
	}

	/**
	 * Set only by jscall_fn_djOpenPay and read only by jscall_fn_func_logPayFinish_last. It is
	 * null until the first djOpenPay and afterwards holds the most recent product, not one per
	 * order.
	 */
	SsjjFNProduct _lastSsjjFNProduct = null;

	/**
	 * FN 支付
	 *
	 * @param params
	 * @return
	 */
	public String jscall_fn_pay(JSONObject params) {
		// product and cbData are both required. Outcomes map to the cbData names onSucceed (no
		// data), onFailed (the reason as data) and onCancel (no data); names that are absent are
		// skipped.
		JSONObject product = params.getJSONObject("product");
		final JSONObject cbData = params.getJSONObject("cbData");

		final SsjjFNProduct ssjjFNProduct = new SsjjFNProduct();
		ssjjFNProduct.productId = product.getString("productId");
		ssjjFNProduct.uid = product.getString("uid");
		ssjjFNProduct.productName = product.getString("productName");
		ssjjFNProduct.productDesc = product.getString("productDesc");
		ssjjFNProduct.price = product.getString("price");
		ssjjFNProduct.productCount = product.getString("productCount");

		// rate is read as an int and becomes 0 when absent. The other fields are strings and stay
		// null when missing.
		ssjjFNProduct.rate = product.getIntValue("rate");
		ssjjFNProduct.coinName = product.getString("coinName");
		ssjjFNProduct.callbackInfo = product.getString("callbackInfo");
		ssjjFNProduct.serverId = product.getString("serverId");
		ssjjFNProduct.roleName = product.getString("roleName");
		ssjjFNProduct.roleId = product.getString("roleId");
		ssjjFNProduct.level = product.getString("level");

		SsjjFNSDK.getInstance().pay(activity, ssjjFNProduct, new SsjjFNPayListener() {
			@Override
			public void onSucceed() {
				LogUtil.log("订单成功");
				if (cbData.containsKey("onSucceed")) {
					jsCallbackInvoke(cbData.getString("onSucceed"), null, "");
				}
			}

			@Override
			public void onFailed(String reason) {
				callJsCbdata(cbData, "onFailed", reason, "");
			}

			@Override
			public void onCancel() {
				callJsCbdata(cbData, "onCancel", null, "");
			}
		});
		return "";
	}

	/**
	 * 调用 FN 支付完成日志方法，使用最近一次 djOpenPay 的商品信息
	 *
	 * @param params param_order_env：订单环境
	 * @return
	 */
	public String jscall_fn_func_logPayFinish_last(JSONObject params) {
		// Does nothing unless the SDK reports func_logPayFinish support. It sends the product from
		// the most recent djOpenPay, so it belongs after that call and before the next djOpenPay
		// replaces the product.
		if (SsjjFNSDK.getInstance().isSurportFunc("func_logPayFinish")) {
			SsjjFNParams ssjjFNParams = new SsjjFNParams();
			String orderEnv = params.getString("param_order_env");

			ssjjFNParams.putObj("param_pay_productinfo", _lastSsjjFNProduct);
			ssjjFNParams.put("param_order_env", orderEnv);

			SsjjFNSDK.getInstance().invoke(activity, "func_logPayFinish", ssjjFNParams, null);
		}
		return "";
	}


	/**
	 * Uses the callback names onSuccess and onFail, not onSucceed and onFailed as jscall_fn_pay
	 * does. Success requires code 0 and non-null params, whose JSON becomes the data; any other
	 * result sends msg to onFail.
	 */
	public String jscall_fn_djOpenPay(JSONObject params) {
		JSONObject product = params.getJSONObject("product");
		final JSONObject cbData = params.getJSONObject("cbData");

		final SsjjFNProduct ssjjFNProduct = new SsjjFNProduct();
		// The product is stored before its fields are filled. Because the stored reference is the
		// same object, the later assignments are visible to jscall_fn_func_logPayFinish_last as
		// well.
		_lastSsjjFNProduct = ssjjFNProduct;
		ssjjFNProduct.productId = product.getString("productId");
		ssjjFNProduct.uid = product.getString("uid");
		ssjjFNProduct.productName = product.getString("productName");
		ssjjFNProduct.productDesc = product.getString("productDesc");
		ssjjFNProduct.price = product.getString("price");
		ssjjFNProduct.productCount = product.getString("productCount");

		ssjjFNProduct.rate = product.getIntValue("rate");
		ssjjFNProduct.coinName = product.getString("coinName");
		ssjjFNProduct.callbackInfo = product.getString("callbackInfo");
		ssjjFNProduct.serverId = product.getString("serverId");
		ssjjFNProduct.roleName = product.getString("roleName");
		ssjjFNProduct.roleId = product.getString("roleId");
		ssjjFNProduct.level = product.getString("level");

		SsjjFNParams fnParams = new SsjjFNParams();
		fnParams.putObj("productInfo", ssjjFNProduct);
		SsjjFNSDK.getInstance().invoke(activity, "djPay", fnParams, new SsjjFNListener() {
			@Override
			public void onCallback(int code, String msg, SsjjFNParams ssjjFNParams) {
				if (code == 0 && ssjjFNParams != null) {
					callJsCbdata(cbData, "onSuccess", ssjjFNParams.toJsonObject(), "");
				} else {

					callJsCbdata(cbData, "onFail", msg, "");
				}
			}
		});
		return "";
	}


	/**
	 * 自定义埋点统计
	 *
	 * @param params eventName, obj{uid, vid}
	 */
	public String jscall_fn_uploadBuryingPoint(JSONObject params) {
		// obj must be present. uid and vid are left out only when they equal "". A missing key
		// yields null, which is not equal to "", so null is still put. The SDK's result callback
		// is empty.
		final String eventName = params.getString("eventName");
		JSONObject obj = params.getJSONObject("obj");
		final String uid = obj.getString("uid");
		final String vid = obj.getString("vid");
		FNParam fnParam = new FNParam();
		fnParam.put("eventName", eventName);
		if (!Objects.equals(uid, "")) {
			fnParam.put("uid", uid);
		}
		if (!Objects.equals(vid, "")) {
			fnParam.put("vid", vid);
		}

		FNSDK.invoke("xmStat_logCustomEvent", fnParam, new FNBack() {
			@Override
			public void onBack(int code, String msg, FNParam param) {
			}
		});

		return "";
	}


	/**
	 * 设置4399本地oauth校验数据
	 *
	 * @param oauthDataJson {"oauthkey":"xxxx"} or {"oauthAppId":"xxxx","oauthAppKey":"xxxx"}
	 */
	public String jscall_fn_setOauthData(String oauthDataJson) {
		SsjjFNSDK.getInstance().setOauthData(activity, oauthDataJson);
		return "";
	}

	/**
	 * 获取当前设备支持分享方列表
	 *
	 * @return Array[string]
	 */
	public JSONArray jscall_fn_getShareSurportList() {
		// Copies the SDK list into a JSONArray so that fastjson serializes it as a JS array.
		List<String> data = FN.ins.getShareSurportList();
		JSONArray jsArr = new JSONArray();
		for (String str : data) {
			jsArr.add(str);
		}
		return jsArr;
	}


	/**
	 * 通过系统分享发送链接、图片、文字、视频或 kakao 内容
	 *
	 * @param params user, shareData, cbData, shareType
	 */
	public String jscall_fn_shareTo(JSONObject params) {

		// user, shareData and cbData are all required objects.
		final JSONObject user = params.getJSONObject("user");
		final JSONObject shareData = params.getJSONObject("shareData");
		final JSONObject cbData = params.getJSONObject("cbData");
		String shareType = params.getString("shareType");

		// JS type names are renamed for the SDK: link stays link, img becomes image, txt becomes
		// text, txt_img becomes imageWithText and videoPath becomes video. The last named type
		// also forces isCompress, and it uses one fixed address for both link fields instead of
		// the link in shareData.
		FNParam fnParam = new FNParam();
		if (shareType.equals("link")) {
			final String title = shareData.getString("title");
			final String desc = shareData.getString("desc");
			final String link = shareData.getString("link");
			final String thumbPath = shareData.getString("thumbPath");

			fnParam.put("title", title);
			fnParam.put("desc", desc);
			fnParam.put("link", link);
			fnParam.put("thumbPath", thumbPath);
			fnParam.put("shareType", "link");
		} else if (shareType.equals("img")) {
			final String imagePath = shareData.getString("imagePath");
			fnParam.put("imagePath", imagePath);
			fnParam.put("shareType", "image");
		} else if (shareType.equals("txt")) {
			final String desc = shareData.getString("desc");
			fnParam.put("desc", desc);
			fnParam.put("shareType", "text");
		} else if (shareType.equals("txt_img")) {
			final String desc = shareData.getString("desc");
			final String imagePath = shareData.getString("imagePath");
			fnParam.put("desc", desc);
			fnParam.put("imagePath", imagePath);
			fnParam.put("shareType", "imageWithText");
		} else if (shareType.equals("videoPath")) {

			final String videoPath = shareData.getString("videoPath");
			fnParam.put("videoPath", videoPath);
			fnParam.put("shareType", "video");
		} else if (shareType.equals("kakao")) {
			final String title = shareData.getString("title");
			final String videoPath = shareData.getString("videoPath");
			final String desc = shareData.getString("desc");
			final String imagePath = shareData.getString("imagePath");
			final String link = shareData.getString("link");
			final String kakaoButtonText = shareData.getString("kakaoButtonText");

			fnParam.put("title", title);
			fnParam.put("desc", desc);
			fnParam.put("imagePath", imagePath);
			fnParam.putObj("isCompress", true);
			fnParam.put("link", "https://developers.kakao.com");
			fnParam.put("kakaoButtonText", kakaoButtonText);
			fnParam.put("kakaoButtonLink", "https://developers.kakao.com");
			fnParam.put("shareType", "kakao");
		} else {
			// An unknown type returns this text as the reply data with an empty err, so JS must
			// inspect data, not err, to detect it.
			return "error share type";
		}

		// The identity fields are added for every share type, and the shareTo target is always
		// system_share.
		final String uid = user.getString("uid");
		final String roleId = user.getString("roleId");
		final String roleName = user.getString("roleName");
		final String serverId = user.getString("serverId");
		final String shareScene = user.getString("shareScene");
		final String action = user.getString("action");
		fnParam.put("uid", uid);
		fnParam.put("roleId", roleId);
		fnParam.put("roleName", roleName);
		fnParam.put("serverId", serverId);
		fnParam.put("shareScene", shareScene);
		fnParam.put("action", action);
		fnParam.put("shareTo", "system_share");

		FNSDK.invoke("shareTo", fnParam, new FNBack() {
			@Override
			public void onBack(int code, String msg, FNParam param) {
				// 1：成功，-2：取消，-1：失败
				if (code == 1) {
					callJsCbdata(cbData, "onSucceed", param.toJsonObject(), "");
				} else if (code == -2) {
					callJsCbdata(cbData, "onCancel", msg, "");
				} else if (code == -1) {
					callJsCbdata(cbData, "onFail", msg, "");
				}

			}
		});

		return "";
	}


	/**
	 * 按 url 启动外部页面或应用
	 *
	 * @param params url, stayInOtherApp
	 */
	public boolean jscall_startActivity(JSONObject params) {
		try {
			Intent intent = new Intent();
			intent.setData(Uri.parse(params.getString("url")));
			// NEW_TASK starts the target in its own task. If starting fails, for example because
			// nothing handles the URI, a toast is shown and false is returned instead of an err
			// reply.
			if (params.getBoolean("stayInOtherApp")) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			activity.startActivity(intent);
			return true;
		} catch (Exception e) {
			Toast.makeText(activity, "跳转失败", Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	/**
	 * 调用 SsjjFNSDK.getInstance().invoke 通用方法
	 * 异步返回：int code, String msg(消息), SsjjFNParams params(返回参数)
	 *
	 * @param params method, params, cbData, getKeys
	 * @return
	 */
	public boolean jscall_fn_invoke(JSONObject params) {
		// Generic pass-through: params is serialized again and parsed into SsjjFNParams, and
		// method names the SDK call. The answer to onCallback is {code, msg, data}. Nothing is
		// sent when cbData lacks onCallback.
		final JSONObject paramsJson = params.getJSONObject("params");
		String method = params.getString("method");
		final JSONObject cbData = params.getJSONObject("cbData");
		final JSONObject getKeys = params.getJSONObject("getKeys");
		SsjjFNParams fnParams = new SsjjFNParams();
		fnParams.parse(JSON.toJSONString(paramsJson));
		SsjjFNSDK.getInstance().invoke(activity, method, fnParams, new SsjjFNListener() {
			@Override
			public void onCallback(int i, String s, SsjjFNParams ssjjFNParams) {
				if (cbData.containsKey("onCallback")) {
					Map<String, Object> resultObj = new Hashtable<>();
					resultObj.put("code", i);
					resultObj.put("msg", s);
					// The unbraced if covers the whole if/else, so data is omitted when the SDK
					// returns no params. With getKeys, only its key names are used (values are
					// ignored) to pick entries. For example, getKeys {"uid":1} yields data with
					// just the SDK's uid value.
					if (ssjjFNParams != null)
						if (getKeys == null) {
							resultObj.put("data", ssjjFNParams.toJsonObject());
						} else {
							Map<String, Object> paramObj = new Hashtable<>();

							for (String key : getKeys.keySet()) {
								paramObj.put(key, ssjjFNParams.get(key));
							}
							resultObj.put("data", paramObj);
						}
					jsCallbackInvoke(cbData.getString("onCallback"), resultObj, "");
				}
			}
		});
		return true;
	}

	/**
	 * 显示浮标
	 *
	 * @return
	 */
	public boolean jscall_fn_showFloatBar() {
		// Unsupported features are skipped silently. This method and the four below return true in
		// both cases, so JS cannot tell whether anything was shown.
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showFloatBar)) {
			SsjjFNSDK.getInstance().showFloatBar(activity);
		}
		return true;
	}

	/**
	 * 隐藏浮标
	 *
	 * @return
	 */
	public boolean jscall_fn_hideFloatBar() {
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_hideFloatBar)) {
			SsjjFNSDK.getInstance().hideFloatBar(activity);
		}
		return true;
	}

	/**
	 * 显示论坛
	 *
	 * @return
	 */
	public boolean jscall_fn_showBBS() {
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showBBS)) {
			SsjjFNSDK.getInstance().showBBS(activity);
		}
		return true;
	}


	/**
	 * 显示游戏中心
	 *
	 * @return
	 */
	public boolean jscall_fn_showGameCenter() {
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showGameCenter)) {
			SsjjFNSDK.getInstance().showGameCenter(activity);
		}
		return true;
	}


	/**
	 * 显示用户中心
	 *
	 * @return
	 */
	public boolean jscall_fn_showUserCenter() {
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showUserCenter)) {
			SsjjFNSDK.getInstance().showUserCenter(activity);
		}
		return true;
	}

	/**
	 * 调用bugly方法
	 *
	 * @param params key, value
	 */
	public String jscall_bugly_putUserData(JSONObject params) {
		// key and value are both read as strings and stored as one CrashReport user data entry.
		CrashReport.putUserData(activity, params.getString("key"), params.getString("value"));
		return "";
	}

	/**
	 * 调用bugly方法
	 *
	 * @param params 键值对
	 */
	public String jscall_bugly_setUserData(JSONObject params) {
		// Every top-level key becomes a separate user data entry, with its value read as a string.
		for (String key : params.keySet()) {
			CrashReport.putUserData(activity, key, params.getString(key));
		}
		return "";
	}

	/**
	 * 调用bugly方法
	 *
	 * @param sceneTag 场景标签
	 */
	public String jscall_bugly_setUserSceneTag(float sceneTag) {
		// The cast truncates, so 3.9 becomes tag 3. The data must arrive as a number.
		CrashReport.setUserSceneTag(activity, (int) sceneTag);
		return "";
	}


	/**
	 * 调用bugly方法
	 *
	 * @param value 用户id
	 */
	public String jscall_bugly_setUserId(String value) {
		CrashReport.setUserId(value);
		return "";
	}

	/**
	 * 调用 FN 特殊方法 SsjjFNSpecial.getInstance().invoke
	 * 异步返回：int code, String msg(消息), SsjjFNParams params(返回参数)
	 *
	 * @param params method, params, cbData, getKeys
	 * @return
	 */
	public boolean jscall_fn_special_invoke(JSONObject params) {
		// Same protocol and reply shape as jscall_fn_invoke, but the call goes through
		// SsjjFNSpecial.
		final JSONObject paramsJson = params.getJSONObject("params");
		String method = params.getString("method");
		final JSONObject cbData = params.getJSONObject("cbData");
		final JSONObject getKeys = params.getJSONObject("getKeys");
		SsjjFNParams fnParams = new SsjjFNParams();
		fnParams.parse(JSON.toJSONString(paramsJson));
		Log.w("test", "jscall_fn_special_invoke:" + method);
		SsjjFNSpecial.getInstance().invoke(activity, method, fnParams, new SsjjFNListener() {
			@Override
			public void onCallback(int i, String s, SsjjFNParams ssjjFNParams) {

				Log.w("test", "jscall_fn_special_invoke1");
				if (cbData.containsKey("onCallback")) {
					Map<String, Object> resultObj = new Hashtable<>();
					resultObj.put("code", i);
					resultObj.put("msg", s);
					if (ssjjFNParams != null)
						if (getKeys == null) {
							resultObj.put("data", ssjjFNParams.toJsonObject());
						} else {
							Map<String, Object> paramObj = new Hashtable<>();

							for (String key : getKeys.keySet()) {
								paramObj.put(key, ssjjFNParams.get(key));
							}
							resultObj.put("data", paramObj);
						}
					Log.w("test", "jscall_fn_special_invoke2");
					jsCallbackInvoke(cbData.getString("onCallback"), resultObj, "");
				}
			}
		});
		return true;
	}


	/**
	 * 获取4399游戏通行证
	 */
	public boolean jscall_fn_special_getSenselessAccount(JSONObject params) {

		// Takes no SDK parameters. The reply carries only uid and username from the SDK params,
		// never the full set that is logged.
		final JSONObject cbData = params.getJSONObject("cbData");

		SsjjFNSpecial.getInstance().invoke(activity, "4399_getSenselessAccount", null, new SsjjFNListener() {
			@Override
			public void onCallback(int i, String s, SsjjFNParams ssjjFNParams) {
				if (ssjjFNParams != null) {
					Log.w("test", "jscall_fn_special_getSenselessAccount:uid=" + ssjjFNParams.get("uid"));
					Log.w("test", "jscall_fn_special_getSenselessAccount:username=" + ssjjFNParams.get("username"));
					Log.w("test", "jscall_fn_special_getSenselessAccount:jsondata=" + ssjjFNParams.toJsonObject().toString());
				}

				if (cbData.containsKey("onCallback")) {
					Map<String, Object> resultObj = new Hashtable<>();
					resultObj.put("code", i);
					resultObj.put("msg", s);
					if (ssjjFNParams != null) {
						Map<String, Object> paramObj = new Hashtable<>();
						paramObj.put("uid", ssjjFNParams.get("uid"));
						paramObj.put("username", ssjjFNParams.get("username"));
						resultObj.put("data", paramObj);
					}

					jsCallbackInvoke(cbData.getString("onCallback"), resultObj, "");

				}
			}
		});

		return true;
	}

	/**
	 * 默认函数是否支持
	 *
	 * @param funcTag
	 * @return
	 */
	public boolean jscall_fn_special_isSurportApi(String funcTag) {
		return SsjjFNSpecial.getInstance().isSurportApi(funcTag);
	}


	/*
	1.绑定手机号接口：
	接口名：4399hz_bindPhone
	接口功能：绑定手机号
	返回值：按如下情况返回
	resultCode：0，信息绑定成功，1：取消绑定，2：手机号已绑定,3:绑定失败
	message:返回信息
	*/
	public void jscall_fn_bindPhone(JSONObject params) {
		// Callback ids are read from the object under onPhoneBindResult, not from a cbData key.
		final JSONObject cbData = params.getJSONObject("onPhoneBindResult");
		if (SsjjFNSpecial.getInstance().isSurportApi("4399hz_bindPhone")) {
			SsjjFNSpecial.getInstance().invoke(activity, "4399hz_bindPhone", null, new SsjjFNListener() {
				@Override
				public void onCallback(int i, String s, SsjjFNParams data) {
					// Reads resultCode and message from data without checking it, so the SDK must
					// return params that contain resultCode.
					int resultCode = (int) data.getObj("resultCode");
					String message = (String) data.get("message");
					Log.v("FNSdk", "bindPhone resultCode=" + resultCode + ",msg=" + message);
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					// Codes 0 and 2 (already bound) both go to onSucceed, 1 goes to onCancel and 3
					// to onFailed. Any other code only shows the toast. The SDK's s, not message,
					// is sent as data.
					switch (resultCode) {
						// 0，信息绑定成功，1：取消绑定，2：手机号已绑定,3:绑定失败
						case 0:
							callJsCbdata(cbData, "onSucceed", s, null);
							break;
						case 1:
							callJsCbdata(cbData, "onCancel", s, null);
							break;
						case 2:
							callJsCbdata(cbData, "onSucceed", s, null);
							break;
						case 3:
							callJsCbdata(cbData, "onFailed", s, null);
							break;
					}
				}
			});
		} else
			//4399不支持该函数
			callJsCbdata(cbData, "onFailed", "can not find 4399 support API", null);
	}


	/*
	2.查询绑定手机号接口：
	接口名：4399hz_checkBindPhoneState
	接口功能：查询绑定手机号
	接入参数：无
	返回值：按如下情况返回
	resultCode：0 已经绑定，１ 没有绑定
	message:返回信息
	*/
	public String jscall_fn_checkBindPhoneState(JSONObject obj) {
		// Callback ids come from the top-level object under onCheckPhoneBindState. When the API is
		// unsupported, no callback is sent and the result is still "".
		if (SsjjFNSpecial.getInstance().isSurportApi("4399hz_checkBindPhoneState")) {
			SsjjFNSpecial.getInstance().invoke(activity, "4399hz_checkBindPhoneState", null, new SsjjFNListener() {
				@Override
				public void onCallback(int i, String s, SsjjFNParams data) {
					int resultCode = (int) data.getObj("resultCode");
					String message = (String) data.get("message");
					Log.v("4399ptSdk", "bindPhone resultCode=" + resultCode + ",msg=" + message);
					Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
					// Passes alternating keys and values to Utils.createMap, so JS receives code
					// and msg.
					Hashtable<String, Object> params = Utils.createMap(new Object[]{"code", resultCode, "msg", message});
					if (obj.containsKey("onCheckPhoneBindState"))
						callJsCbdata(obj, "onCheckPhoneBindState", params, "");
				}
			});
		}
		return "";
	}

	/*
	用户约伙状态接口：
	接口名：4399hz_getUserState
	接口功能：获取该用户是否约伙用户
	接入参数：无
	返回值：按如下情况返回
	code: 0, 返回约伙结果, -1:接口调用失败
	userState: 0:非约伙 1:约伙
	*/

	public void jscall_fn_get4399hzState(JSONObject params) {
		// Unsupported API and failed calls both reach onFailed with no data.
		final JSONObject cbData = params.getJSONObject("cbData");
		if (SsjjFNSpecial.getInstance().isSurportApi("4399hz_getUserState")) {
			SsjjFNSpecial.getInstance().invoke(activity, "4399hz_getUserState", null, new SsjjFNListener() {
				@Override
				public void onCallback(int i, String s, SsjjFNParams data) {
					// On code 0, userState is passed in the err position with null data, so JS
					// finds the state in the err field of the callback.
					if (i == 0) {
						String userState = (String) data.get("userState");
						callJsCbdata(cbData, "onSucceed", null, userState);

					} else {
						callJsCbdata(cbData, "onFailed", null, null);

					}
				}
			});
		} else
			//4399不支持该函数
			callJsCbdata(cbData, "onFailed", null, null);
	}

	/**
	 * 电池电量
	 *
	 * @param params
	 * @return
	 */
	public int jscall_updateBattery(JSONObject params) {
		// Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
		// without subscribing. level is the raw value, not divided by EXTRA_SCALE, and 0 when the
		// extra is missing.
		return activity.getApplicationContext()
				.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED))
				.getIntExtra("level", 0);
	}

	/**
	 * 当前网络类型：wifi、data 或空字符串
	 *
	 * @return
	 */
	public String jscall_updateConnectType() {
		// No active network maps to -1, which matches neither constant. Any other network type
		// also yields "".
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		int type;
		if (activeNetworkInfo != null) {
			type = activeNetworkInfo.getType();
		} else {
			type = -1;
		}
		if (type == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		if (type == ConnectivityManager.TYPE_MOBILE) {
			return "data";
		}
		return "";
	}

	/*第三方游戏调用举报系统接口：
	接口名：4399hz_reportViolation
	接入参数：	g_uid:玩家uid
			   g_tid:T服id
			   g_sid:S服id
	           g_rid:对方uid,对方id
			   g_content:聊天内容
			   g_role:滥用角色名
			   g_gname:对方服名
			   g_cname:对方角色名
			   contact:投诉用户角色或id。*/
	public void jscall_fn_reportViolation(JSONObject params) {
		// Nothing is returned and no callback is given; the report is sent only when the special
		// API is supported.
		final JSONObject reportDetail = params.getJSONObject("reportDetail");

		if (SsjjFNSpecial.getInstance().isSurportApi("4399hz_reportViolation")) {
			SsjjFNParams fnParams = new SsjjFNParams();
			fnParams.put("g_uid", "");//玩家uid
			fnParams.put("g_tid", "");//T服id
			fnParams.put("g_sid", "");//S服id
			// g_rid and g_role are filled only when reportUserId is non-empty. g_content gets its
			// label only when content is non-empty and otherwise a fixed placeholder text.
			fnParams.put("g_rid", (!"".equals(reportDetail.getString("reportUserId")) ? "被举报人角色ID:" + reportDetail.getString("reportUserId") : ""));//对方id
			fnParams.put("g_content", (!"".equals(reportDetail.getString("content")) ? "聊天内容:" + reportDetail.getString("content") : "内容"));//聊天内容
			fnParams.put("g_role", (!"".equals(reportDetail.getString("reportUserId")) ? "被举报角色名称:" + reportDetail.getString("reportName") : ""));//滥用角色名
			fnParams.put("g_gname", "");//对方服务器信息
			fnParams.put("g_cname", "");//对方角色信息
			fnParams.put("contact", "");//投诉用户角色或id
			SsjjFNSpecial.getInstance().invoke(activity, "4399hz_reportViolation", fnParams, null);
		}
	}


	/*
	接口名：taptap_updateGame
	实现功能：检查并更新游戏
	*/
	public void jscall_fn_taptap_updateGame(JSONObject params) {
		FNParam _fnParam = new FNParam();
		// Takes no input; the SDK result is ignored.
		FNSDK.invoke("taptap_updateGame", _fnParam, new FNBack() {
			@Override
			public void onBack(int i, String s, FNParam fnParam) {
			}
		});
	}
	/*
	跳转到指定的url活动或者页面
	接口名：taptap_jumpToActivity
	实现功能：跳转到指定的url活动页面 如果url错误则不会跳转
	传入参数：
	url：跳转url
	*/

	public void jscall_fn_taptap_jumpToActivity(JSONObject params) {
		final JSONObject cbData = params.getJSONObject("cbData");
		String url = params.getString("url");
		FNParam _fnParam = new FNParam();
		_fnParam.put("url", url);
		// Code 1 sends the SDK's params to onSucceed. Every other code sends "" to onCancel.
		FNSDK.invoke("taptap_jumpToActivity", _fnParam, new FNBack() {
			@Override
			public void onBack(int i, String s, final FNParam fnParam) {
				if (i == 1) {
					callJsCbdata(cbData, "onSucceed", fnParam.toJsonObject(), "");
				} else {
					callJsCbdata(cbData, "onCancel", "", "");
				}
			}
		});
	}


	/*
	打开TapTap社区的分享编辑页面
	接口名：taptap_share
	传入参数：
	title：标题 string
	content: 内容string
	imageUrl: H5图片链接string
	hashtagIds: 分享时的话题id
	groupLabelId: 分享时的小组id
	返回值：1:分享成功，其它:取消或失败*/
	public void jscall_fn_taptap_share(JSONObject params) {
		final JSONObject cbData = params.getJSONObject("cbData");
		final JSONObject shareData = params.getJSONObject("shareData");
		String title = shareData.getString("title");
		String content = shareData.getString("content");
		String hashtagIds = shareData.getString("hashtagIds");
		String groupLabelId = shareData.getString("groupLabelId");

		String imageUrl = shareData.getString("imageUrl");
		FNParam _fnParam = new FNParam();
		_fnParam.put("title", title);
		_fnParam.put("content", content);
		_fnParam.put("hashtagIds", hashtagIds);
		_fnParam.put("groupLabelId", groupLabelId);
		_fnParam.put("imageUrl", imageUrl);
		// Only code 1 counts as success. Cancel and failure both reach onCancel with "".
		FNSDK.invoke("taptap_share", _fnParam, new FNBack() {
			@Override
			public void onBack(int i, String s, final FNParam fnParam) {
				if (i == 1) {
					callJsCbdata(cbData, "onSucceed", "", "");
				} else {
					callJsCbdata(cbData, "onCancel", "", "");
				}
			}
		});
	}

	/*
	接口名：taptap_openReview
	传入参数：无
	*/

	public void jscall_fn_taptap_openReview(JSONObject params) {
		final JSONObject cbData = params.getJSONObject("cbData");

		FNParam _fnParam = new FNParam();
		// Same success rule as jscall_fn_taptap_share, with no input parameters.
		FNSDK.invoke("taptap_openReview", _fnParam, new FNBack() {
			@Override
			public void onBack(int i, String s, final FNParam fnParam) {
				if (i == 1) {
					callJsCbdata(cbData, "onSucceed", "", "");
				} else {
					callJsCbdata(cbData, "onCancel", "", "");
				}
			}
		});

	}

	/**
	 * 图片裁剪
	 *
	 * @param params inputPath, outputPath, cbData
	 */
	public void jscall_fn_pickImageFromCrop(JSONObject params) {
		final JSONObject cbData = params.getJSONObject("cbData");

		FNParam _fnParam = new FNParam();
		String inputPath = params.getString("inputPath");
		String outputPath = params.getString("outputPath");
		_fnParam.put("inputPath", inputPath);
		_fnParam.put("outputPath", outputPath);
		// The crop aspect ratio is fixed at 1:2, passed as strings, whatever the input image.
		_fnParam.put("aspectW", "1");
		_fnParam.put("aspectH", "2");
		FNSDK.invoke("pickImageFromCrop", _fnParam, new FNBack() {
			@Override
			public void onBack(int i, String s, final FNParam fnParam) {
				// On success the SDK's outputPath is returned to JS under the key path.
				if (i == 1) {
					final String path = fnParam.get("outputPath");//返回裁剪图片的地址。

					Map<String, Object> resultObj = new Hashtable<>();
					resultObj.put("path", path);
					callJsCbdata(cbData, "onSucceed", resultObj, null);

				} else {
					callJsCbdata(cbData, "onFailed", null, null);
				}
			}
		});

	}


	/**
	 * Base64 保存 图片
	 *
	 * @param params imgBase64, cbData
	 */
	public void jscall_fn_saveImageToLocal(JSONObject params) {
		final String imgBase64 = params.getString("imgBase64");
		final JSONObject cbData = params.getJSONObject("cbData");

		FNParam _fnParam = new FNParam();
		// dataType is a fixed value. On success the SDK's savePath is returned to JS under the key
		// path.
		_fnParam.put("dataType", "3");
		_fnParam.put("imageData", imgBase64);
		FNSDK.invoke("saveImageToLocal", _fnParam, new FNBack() {
			@Override
			public void onBack(int i, String s, final FNParam fnParam) {
				if (i == 1) {
					final String path = fnParam.get("savePath");//返回路径

					Map<String, Object> resultObj = new Hashtable<>();
					resultObj.put("path", path);
					callJsCbdata(cbData, "onSucceed", resultObj, null);
				} else {
					callJsCbdata(cbData, "onFailed", null, null);
				}
			}
		});
	}


	/**
	 * 打开微信群
	 *
	 * @param params groupName, cbData
	 * @return
	 */
	public String jscall_fn_startWeChat(JSONObject params) {
		// cbData is read only inside the supported branch. When the API is unsupported the result
		// is "" and no callback is sent.
		if (SsjjFNSpecial.getInstance().isSurportApi("4399hz_startWechat")) {
			final JSONObject cbData = params.getJSONObject("cbData");

			String groupName = params.getString("groupName");
			SsjjFNParams fnParams = new SsjjFNParams();
			fnParams.put("groupName", groupName);
			SsjjFNSpecial.getInstance().invoke(activity, "4399hz_startWechat", fnParams, new SsjjFNListener() {
				@Override
				public void onCallback(int code, String msg, SsjjFNParams ssjjFNParams) {
					if (code == 0) {
						callJsCbdata(cbData, "onSucceed", null, null);
					} else {
						callJsCbdata(cbData, "onFailed", null, null);
					}
				}
			});
		}
		return "";
	}

	public String jscall_fn_startWeiBo(JSONObject params) {
		if (SsjjFNSpecial.getInstance().isSurportApi("4399hz_startWeibo")) {
			final JSONObject cbData = params.getJSONObject("cbData");

			// The JS key uid is forwarded under the SDK key weiboUid. Unsupported API behaves as
			// in jscall_fn_startWeChat.
			String weiboUid = params.getString("uid");
			SsjjFNParams fnParams = new SsjjFNParams();
			fnParams.put("weiboUid", weiboUid);
			SsjjFNSpecial.getInstance().invoke(activity, "4399hz_startWeibo", fnParams, new SsjjFNListener() {
				@Override
				public void onCallback(int code, String msg, SsjjFNParams ssjjFNParams) {
					if (code == 0) {
						callJsCbdata(cbData, "onSucceed", null, null);
					} else {
						callJsCbdata(cbData, "onFailed", null, null);
					}
				}
			});
		}
		return "";
	}

	/**
	 * Goes through the static MainActivity.main, not the activity field.
	 */
	public void jscall_open4399bbs(String url) {
		MainActivity.main.open4399bbs(url);
	}

	//本地存储

	public void jscall_updateData(JSONObject params) {
		// Each storage call names dbName, tableName and version, so JS must send the same triple
		// every time. version must be present because it is unboxed into an int. The row key
		// travels under id.
		String dbName = params.getString("dbName");
		String tableName = params.getString("tableName");
		int version = params.getInteger("version");
		String id = params.getString("id");
		String data = params.getString("value");
		((MainActivity) activity).sqliteHelper.updateData(id, data, dbName, tableName, version);
	}

	public int jscall_deleteDataByKey(JSONObject params) {
		String dbName = params.getString("dbName");
		String tableName = params.getString("tableName");
		int version = params.getInteger("version");
		String key = params.getString("id");
		// Returns the helper's count unchanged.
		return ((MainActivity) activity).sqliteHelper.deleteDataByKey(key, dbName, tableName, version);
	}

	public String jscall_getAllData(JSONObject params) {
		String dbName = params.getString("dbName");
		String tableName = params.getString("tableName");
		int version = params.getInteger("version");
		SqliteHelper helper = ((MainActivity) activity).sqliteHelper;
		// Returns the rows already serialized as a JSON string, so JS receives a string to parse,
		// not an object.
		return helper.getAllData(dbName, tableName, version).toJSONString();
	}

	public String jscall_findDataByKey(JSONObject params) {
		String dbName = params.getString("dbName");
		String tableName = params.getString("tableName");
		String key = params.getString("id");
		int version = params.getInteger("version");
		// Returns the stored string for id as the helper gives it.
		return ((MainActivity) activity).sqliteHelper.findDataByKey(key, dbName, tableName, version);
	}

	public void jscall_scanQRCode() {
		MainActivity.main.goScan();
	}

	/**
	 * Copies text with an empty clip label, then confirms with a short toast.
	 */
	public void jscall_copyText(String text) {
		ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("", text));

		Toast.makeText(activity, "已复制内容到剪贴板" , Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sends msg to the SDK's LogUtil, which the recording methods below use for tracing.
	 */
	public void douyinLog(String msg) {
		LogUtil.log(msg);
	}

	public String jscall_fn_dystIsSupportRecord(JSONObject params) {
		douyinLog("douyinceshi :: dystIsSupportRecord: 11111 = 11111");
		final JSONObject cbData = params.getJSONObject("cbData");
		FNParam fnParam = new FNParam();
		FNSDK.invoke("dystIsSupportRecord", fnParam, new FNBack() {
			@Override
			public void onBack(int i, String s, FNParam fnParam) {

				douyinLog("douyinceshi :: dystIsSupportRecord: code = " + i + " ; FNCode.SUCC = 1");
				// notSupported is both the default for a missing supportRecord and the data sent
				// with onFailed, so failure delivers false.
				Boolean notSupported = false;
				if (i == 1) {
					Boolean isSup = fnParam.get("supportRecord", notSupported);

					douyinLog("douyinceshi :: dystIsSupportRecord: isSupportRecord = " + isSup);

					Map<String, Object> resultObj = new Hashtable<>();
					resultObj.put("isSupportRecord", isSup);
					callJsCbdata(cbData, "onSucceed", resultObj, null);
				} else {

					callJsCbdata(cbData, "onFailed", notSupported, null);
				}

			}
		});
		return "";
	}

	public String jscall_fn_dystSetRecordParams(JSONObject params) {
		douyinLog("douyinceshi :: dystSetRecordParams: 11111 = 11111");
		final JSONObject cbData = params.getJSONObject("cbData");
		String recordCaptureType = params.getString("recordCaptureType");
		String recordQuality = params.getString("recordQuality");

		FNParam fnParam = new FNParam();

		// Both values are forwarded as strings. The callbacks carry no data, only success or
		// failure.
		fnParam.put("recordCaptureType", recordCaptureType);
		fnParam.put("recordQuality", recordQuality);
		FNSDK.invoke("dystSetRecordParams", fnParam, new FNBack() {

			@Override
			public void onBack(int i, String s, FNParam fnParam) {

				douyinLog("douyinceshi :: dystSetRecordParams: code = " + i + " ; FNCode.SUCC = 1");
				if (i == 1) {
					callJsCbdata(cbData, "onSucceed", null, null);
				} else {

					callJsCbdata(cbData, "onFailed", null, null);
				}
			}
		});
		return "";
	}

	/**
	 * 设置录制状态回调
	 *
	 * @param params cbData
	 * @return
	 */
	public String jscall_fn_setCallbackDystRecordState(JSONObject params) {
		douyinLog("douyinceshi :: setCallbackDystRecordState: 11111 = 11111");
		final JSONObject cbData = params.getJSONObject("cbData");

		FNSDK.invoke("setCallbackDystRecordState", new FNParam(), new FNBack() {
			@Override
			public void onBack(int i, String s, FNParam fnParam) {
				douyinLog("douyinceshi :: setCallbackDystRecordState: code = " + i + " ; FNCode.SUCC = 1");
				if (i == 1) {
					Map<String, Object> resultObj = new Hashtable<>();
					// state defaults to -1 when missing. Only state 2 adds path and duration.
					// Every success answer, whatever the state, goes to onSucceed.
					final int status = fnParam.get("state", -1);//录制状态：2：保存视频
					resultObj.put("state", status);
					if (status == 2) {
						final String mPath = fnParam.get("path");//视频路径
						final String mDuration = fnParam.get("duration");//视频时长

						douyinLog("douyinceshi :: setCallbackDystRecordState: path = " + mPath);
						douyinLog("douyinceshi :: setCallbackDystRecordState: duration = " + mDuration);
						resultObj.put("path", mPath);
						resultObj.put("duration", mDuration);


					}
					callJsCbdata(cbData, "onSucceed", resultObj, null);

				} else {
					callJsCbdata(cbData, "onFailed", null, null);
				}
			}
		});
		return "";
	}

	/**
	 * 开始录制
	 *
	 * @param params cbData
	 * @return
	 */
	public String jscall_fn_dystStartRecord(JSONObject params) {
		douyinLog("douyinceshi :: dystStartRecord: 11111 = 11111");
		final JSONObject cbData = params.getJSONObject("cbData");

		FNSDK.invoke("dystStartRecord", new FNParam(), new FNBack() {
			@Override
			public void onBack(int i, String s, FNParam fnParam) {
				douyinLog("douyinceshi :: dystStartRecord: code = " + i + " ; FNCode.SUCC = 1");
				if (i == 1) {
					callJsCbdata(cbData, "onSucceed", null, null);
				} else {
					callJsCbdata(cbData, "onFailed", null, null);
				}
			}
		});
		return "";
	}


	public String jscall_fn_dystGetRecordDuration(JSONObject params) {
		douyinLog("douyinceshi :: dystGetRecordDuration: 11111 = 11111");
		final JSONObject cbData = params.getJSONObject("cbData");

		FNSDK.invoke("dystGetRecordDuration", new FNParam(), new FNBack() {
			@Override
			public void onBack(int i, String s, FNParam fnParam) {
				douyinLog("douyinceshi :: dystGetRecordDuration: code = " + i + " ; FNCode.SUCC = 1");
				if (i == 1) {
					// duration is forwarded as the string the SDK gives.
					final String duration = fnParam.get("duration");//视频时长

					douyinLog("douyinceshi :: dystGetRecordDuration: duration = " + duration);

					Map<String, Object> resultObj = new Hashtable<>();
					resultObj.put("duration", duration);

					callJsCbdata(cbData, "onSucceed", resultObj, null);
				} else {
					callJsCbdata(cbData, "onFailed", null, null);
				}
			}
		});
		return "";
	}

	/**
	 * 停止录制
	 *
	 * @param params cbData
	 * @return
	 */
	public String jscall_fn_dystStopRecord(JSONObject params) {
		douyinLog("douyinceshi :: dystStopRecord: 11111 = 11111");
		final JSONObject cbData = params.getJSONObject("cbData");

		FNSDK.invoke("dystStopRecord", new FNParam(), new FNBack() {
			@Override
			public void onBack(int i, String s, FNParam fnParam) {
				douyinLog("douyinceshi :: dystStopRecord: code = " + i + " ; FNCode.SUCC = 1");
				if (i == 1) {
					callJsCbdata(cbData, "onSucceed", null, null);
				} else {
					callJsCbdata(cbData, "onFailed", null, null);
				}
			}
		});
		return "";
	}

	/**
	 * 保存录制视频
	 *
	 * @param params cbData, mPath, mDuration
	 * @return
	 */
	public String jscall_fn_dystSaveRecord(JSONObject params) {
		douyinLog("douyinceshi :: dystSaveRecord: 11111 = 11111");
		final JSONObject cbData = params.getJSONObject("cbData");
		// The JS keys mPath and mDuration become the SDK keys path and duration. On success five
		// fields from the SDK are returned, all as strings.
		final String mPath = params.getString("mPath");//视频路径
		final String mDuration = params.getString("mDuration");//视频时长
		FNParam fnParam = new FNParam();
		fnParam.put("path", mPath);
		fnParam.put("duration", mDuration);
		FNSDK.invoke("dystSaveRecord", fnParam, new FNBack() {
			@Override
			public void onBack(int i, String s, final FNParam fnParam) {
				douyinLog("douyinceshi :: dystSaveRecord: code = " + i + " ; FNCode.SUCC = 1");
				if (i == 1) {
					final String path = fnParam.get("path");//视频路径
					final String duration = fnParam.get("duration");//视频时长

					final String videoName = fnParam.get("videoName");//视频名称
					final String size = fnParam.get("size");//视频大小
					final String recordTime = fnParam.get("recordTime");//视频录制时间戳

					douyinLog("douyinceshi :: dystSaveRecord: path = " + path);
					douyinLog("douyinceshi :: dystSaveRecord: duration = " + duration);
					douyinLog("douyinceshi :: dystSaveRecord: videoName = " + videoName);
					douyinLog("douyinceshi :: dystSaveRecord: size = " + size);
					douyinLog("douyinceshi :: dystSaveRecord: recordTime = " + recordTime);

					Map<String, Object> resultObj = new Hashtable<>();
					resultObj.put("path", path);
					resultObj.put("duration", duration);
					resultObj.put("videoName", videoName);
					resultObj.put("size", size);
					resultObj.put("recordTime", recordTime);

					callJsCbdata(cbData, "onSucceed", resultObj, null);
				} else {
					callJsCbdata(cbData, "onFailed", null, null);
				}
			}
		});
		return "";
	}

	/**
	 * 获取已录制的视频
	 *
	 * @param params cbData
	 * @return
	 */
	public String jscall_fn_dystGetRecordVideos(JSONObject params) {
		douyinLog("douyinceshi :: dystGetRecordVideos: 11111 = 11111");
		final JSONObject cbData = params.getJSONObject("cbData");
		FNSDK.invoke("dystGetRecordVideos", new FNParam(), new FNBack() {
			@Override
			public void onBack(int i, String s, FNParam fnParam) {
				douyinLog("douyinceshi :: dystGetRecordVideos: code = " + i + " ; FNCode.SUCC = 1");
				if (i == 1) {
					// The key is spelled vdieos on both the SDK side and the JS side, so both must
					// keep that spelling.
					final String vdieos = fnParam.get("vdieos");
					douyinLog("douyinceshi :: dystGetRecordVideos: vdieos = " + vdieos);
					Map<String, Object> resultObj = new Hashtable<>();
					resultObj.put("vdieos", vdieos);

					callJsCbdata(cbData, "onSucceed", resultObj, null);
				} else {
					callJsCbdata(cbData, "onFailed", null, null);
				}
			}
		});
		return "";
	}

	public String jscall_fn_dystDeleteVideo(JSONObject params) {
		douyinLog("douyinceshi :: dystDeleteVideo: 11111 = 11111");
		final JSONObject cbData = params.getJSONObject("cbData");

		// The JS key mSavePath is forwarded as the SDK key path.
		String savePath = params.getString("mSavePath");

		FNParam fnParam = new FNParam();
		fnParam.put("path", savePath);
		FNSDK.invoke("dystDeleteVideo", fnParam, new FNBack() {
			@Override
			public void onBack(int i, String s, FNParam fnParam) {
				douyinLog("douyinceshi :: dystDeleteVideo: code = " + i + " ; FNCode.SUCC = 1");
				if (i == 1) {
					callJsCbdata(cbData, "onSucceed", null, null);
				} else {
					callJsCbdata(cbData, "onFailed", null, null);
				}
			}
		});
		return "";
	}

	/**
	 * 分享录制视频
	 *
	 * @param params cbData, topicTags, shareData
	 * @return
	 */
	public String jscall_fn_dystShare(JSONObject params) {
		douyinLog("douyinceshi :: dystShare: 11111 = 11111");
		final JSONObject cbData = params.getJSONObject("cbData");

		// topicTags is read from the top level and the rest from shareData. All values are
		// forwarded as strings, and success carries no data.
		String topicTags = params.getString("topicTags");

		JSONObject shareData = params.getJSONObject("shareData");

		String shareChanel = shareData.getString("shareChanel");
		String shareTitle = shareData.getString("shareTitle");
		String shareTextContent = shareData.getString("shareTextContent");
		String shareContentType = shareData.getString("shareContentType");
		String mediaPaths = shareData.getString("mediaPaths");

		douyinLog("douyinceshi :: dystShare: shareChanel = " + shareChanel);
		douyinLog("douyinceshi :: dystShare: shareTitle = " + shareTitle);
		douyinLog("douyinceshi :: dystShare: shareTextContent = " + shareTextContent);
		douyinLog("douyinceshi :: dystShare: shareContentType = " + shareContentType);
		douyinLog("douyinceshi :: dystShare: mediaPaths = " + mediaPaths);
		FNParam fnParam = new FNParam();
		fnParam.put("topicTags", topicTags);
		fnParam.put("shareChanel", shareChanel);
		fnParam.put("shareTitle", shareTitle);
		fnParam.put("shareTextContent", shareTextContent);
		fnParam.put("shareContentType", shareContentType);
		fnParam.put("mediaPaths", mediaPaths);

		FNSDK.invoke("dystShare", fnParam, new FNBack() {
			@Override
			public void onBack(int i, String s, FNParam fnParam) {
				douyinLog("douyinceshi :: dystShare: code = " + i + " ; FNCode.SUCC = 1");
				if (i == 1) {
					callJsCbdata(cbData, "onSucceed", null, null);
				} else {
					callJsCbdata(cbData, "onFailed", null, null);
				}
			}
		});
		return "";
	}
}
