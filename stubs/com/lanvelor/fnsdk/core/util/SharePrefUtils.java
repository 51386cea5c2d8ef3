// Stand-in for the platform SDK's preference helper (the SDK is not rebuilt here).
package com.lanvelor.fnsdk.core.util;

import android.content.Context;

public class SharePrefUtils {
    public static boolean getBooleanParam(Context context, String spName, String key, boolean def) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, def);
    }
}
