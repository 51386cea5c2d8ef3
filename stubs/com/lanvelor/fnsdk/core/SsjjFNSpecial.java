// Stand-in for the platform SDK's special APIs (not rebuilt here): answers from SsjjFNSDK's state.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

public class SsjjFNSpecial {
    private static final SsjjFNSpecial instance = new SsjjFNSpecial();

    public static SsjjFNSpecial getInstance() {
        return instance;
    }

    public boolean isSurportApi(String name) {
        return SsjjFNSDK.getInstance().isSurportFunc(name);
    }

    public void invoke(Activity activity, String name, SsjjFNParams params, SsjjFNListener listener) {
        SsjjFNSDK.getInstance().invoke(activity, name, params, listener);
    }
}
