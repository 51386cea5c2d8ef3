/*
 * Decides at startup whether the launcher activity gets intercepted. attachBaseContext installs
 * HookUtil's instrumentation proxy only when the stored flag says the permission dialog has not
 * been shown and the SDK splash activity class cannot be loaded. onCreate preloads the native
 * library named main.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.content.Context;
import android.util.Log;

import com.lanvelor.fnsdk.core.util.SharePrefUtils;

public class FNApplication extends com.lanvelor.fnsdk.platform.FNApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A failure to load the library is ignored, so startup continues without it.
            System.loadLibrary("main");
            Log.i("fnsdk","预加载libmain.so成功");
        }catch (Throwable ignored){}
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 读取权限弹窗是否已显示过
        boolean hasShownPermissionDialog = SharePrefUtils.getBooleanParam(base, "fn_sp_permission", "fn_has_show_per_dialog", false);
        // 检查启动页面是否存在
        boolean isSplashActivityExist = isClassExists("com.lanvelor.fnsdk.platform.FNSplashActivity");

        // 如果弹窗未显示过且启动页不存在，则执行 hook 操作
        if (!hasShownPermissionDialog && !isSplashActivityExist) {
            // Installing the hook here, before any activity is created, lets the proxy see the
            // launcher activity's creation.
            HookUtil.hookLaunchActivity(base);
        }
    }

    // 检查类是否存在
    private boolean isClassExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
