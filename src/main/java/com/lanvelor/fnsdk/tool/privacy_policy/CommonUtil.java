/*
 * Shows the privacy prompt from the interception activity and then hands control to the game's
 * real launcher activity. First, showPolicy prepares SDK state: it invokes adaptCutout,
 * initialises the environment config, runs the language URL check and reads the game and platform
 * ids from manifest meta-data. It then asks PrivacyTipDialogManager whether to show the prompt.
 * When that callback fires, the current activity is finished and the class named in the
 * launcher_activity_hook extra is started. HookUtil's proxy instrumentation writes that extra, so
 * showPolicy expects to run on an activity created that way.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.lanvelor.fnsdk.core.EnvConfigRes;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.util.permission.PrivacyTipDialogManager;
import com.lanvelor.fnsdk.core.util.permission.UerPrivacyEntry;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

import java.io.InputStream;

class CommonUtil {
    /**
     * Both the class probe and the manifest lookup in showPolicy test for this splash activity;
     * the manifest lookup decides which launch branch runs.
     */
    private static final String SPLASH_ACTIVITY_NAME = "com.lanvelor.fnsdk.platform.FNSplashActivity";
    /**
     * Intent extra key holding the class name of the activity the proxy instrumentation replaced;
     * it matches HookUtil.LAUNCHER_ACTIVITY_HOOK.
     */
    private static final String LAUNCHER_ACTIVITY_HOOK = "launcher_activity_hook";
    private static final String TAG = "HookUtil";
    private Activity mActivity;

    public static void showPolicy(final Activity activity) {

        SsjjFNSDK.getInstance().invoke(activity, "adaptCutout", null, null);
        EnvConfigRes.init(activity);
        SsjjFNLang.checkNeedHideUrl();
        try {
            // GET_META_DATA is needed so that metaData is filled in; any failure here is swallowed
            // and leaves the log manager ids as they were.
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            SsjjFNLogManager.fnGameId = getMetaData(applicationInfo, "com.lanvelor.fnsdk.FNGID", "");
            SsjjFNLogManager.fnPlatId = getMetaData(applicationInfo, "com.lanvelor.fnsdk.FNPID", "");
        } catch (Throwable t) {}

        PrivacyTipDialogManager privacyTipDialogManager = new PrivacyTipDialogManager();
        //先检查隐私协议是否弹出
        privacyTipDialogManager.checkIsShowUserPrivacyTip(activity, new PrivacyTipDialogManager.UserPrivacyResultCallback() {


            @Override
            public void onInitContinue(int i, UerPrivacyEntry entry, String msg) {
                LogUtil.i("application check privacy callback code:" + i + " msg:" + msg);
                // Finishing first, with no transition, keeps the policy screen out of the back
                // stack and avoids a visible animation between the two screens.
                activity.finish();
                activity.overridePendingTransition(0, 0);
                Intent intent;
                try {
                    LogUtil.i("isSplashActivityExist: " + isClassExists(SPLASH_ACTIVITY_NAME));
                    LogUtil.i("Intent: " + activity.getIntent().getExtras());
                    if (isActivityExist(activity, SPLASH_ACTIVITY_NAME) && activity.getIntent() != null && activity.getIntent().getStringExtra(LAUNCHER_ACTIVITY_HOOK) != null) {
                      String mainActivity = activity.getIntent().getStringExtra(LAUNCHER_ACTIVITY_HOOK);
                        LogUtil.i("Launching main activity: " + mainActivity);
                        // The new intent names the class directly and carries no MAIN action or
                        // LAUNCHER category, so the proxy instrumentation lets it through instead
                        // of redirecting it back here.
                        intent = new Intent(activity, Class.forName(mainActivity)).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                   
                        activity.startActivity(intent);
                        activity.overridePendingTransition(0, 0);
                    } else {
                        LogUtil.i("Launching default activity: " + LAUNCHER_ACTIVITY_HOOK);
                        intent = new Intent(activity, Class.forName(activity.getIntent().getStringExtra(LAUNCHER_ACTIVITY_HOOK)));
                        activity.startActivity(intent);
                        activity.overridePendingTransition(0, 0);
                    }
                } catch (Throwable e) {
                    // Any failure to resolve or start the class is only printed; the policy
                    // activity has already been finished by then.
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Decodes a bitmap from the app's assets and returns null when the file cannot be opened or
     * decoded. If open fails, is stays null, the close call throws and the second catch absorbs
     * it, so the caller only ever sees null.
     */
    public static Bitmap getBitmapByAssets(Context context, String fileName) {
        Bitmap image = null;
        final AssetManager assetManager = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = assetManager.open(fileName);
            image = BitmapFactory.decodeStream(is);
        } catch (Throwable e) {
        }
        try {
            is.close();
        } catch (Exception t) {
        }
        return image;
    }

    /**
     * Returns the meta-data value as a string via toString, so a numeric entry such as 1001
     * becomes "1001". An empty key, missing meta-data, a missing entry, an empty result or any
     * exception all yield defVal.
     */
    private static String getMetaData(ApplicationInfo applicationInfo, String key, String defVal) {

        String val = defVal;
        try {

            if (TextUtils.isEmpty(key)) {
                return val;
            }
            if (applicationInfo == null || applicationInfo.metaData == null) {
                return val;
            }

            Object obj = applicationInfo.metaData.get(key);
            if (obj == null) {
                return val;
            }

            val = obj.toString();
            if (TextUtils.isEmpty(val)) {
                val = defVal;
            }

            return val;
        } catch (Exception e) {
        }

        return val;

    }

    // 检查类是否存在
    private static boolean isClassExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    /**
     * Asks the package manager whether the named activity is declared for this package, unlike
     * isClassExists, which only checks that the class loads.
     */
    private static boolean isActivityExist(Activity activity, String activityName) {
        try {
            PackageManager pm = activity.getPackageManager();
            String packageName = activity.getPackageName();
            ActivityInfo activityInfo = pm.getActivityInfo(new ComponentName(packageName, activityName), PackageManager.GET_META_DATA);
            return activityInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "Activity not found: " + activityName);
            return false;
        }
    }

}
