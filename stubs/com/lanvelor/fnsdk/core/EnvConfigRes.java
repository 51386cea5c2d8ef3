// Stand-in for the platform SDK's environment set-up (the SDK is not rebuilt here): logs only.
package com.lanvelor.fnsdk.core;

import android.content.Context;

public class EnvConfigRes {
    public static void init(Context context) {
        LogUtil.i("EnvConfigRes.init");
    }
}
