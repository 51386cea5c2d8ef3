// Stand-in for the platform SDK's info getters (the SDK is not rebuilt here): ids from the
// manifest's meta-data, the rest from the device.
package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.lanvelor.fnsdk.platform.FNApplication;

public class FNInfo {
    private static String meta(String key) {
        Context context = FNApplication.instance;
        try {
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFNPid() {
        return meta("com.lanvelor.fnsdk.FNPID");
    }

    public static String getRawFNPid() {
        return getFNPid();
    }

    public static String getFNGid() {
        return meta("com.lanvelor.fnsdk.FNGID");
    }

    public static String getFNChannel() {
        return meta("com.lanvelor.fnsdk.FNCHANNEL");
    }

    public static String getFNPTag() {
        return meta("com.lanvelor.fnsdk.FNPTAG");
    }

    public static String getRawFNPTag() {
        return getFNPTag();
    }

    public static String getSYChannel() {
        return meta("com.lanvelor.fnsdk.SYCHANNEL");
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceType() {
        return "android";
    }

    public static String getNetworkName(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "";
    }
}
