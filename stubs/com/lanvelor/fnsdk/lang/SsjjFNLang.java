// Stand-in for the platform SDK's language settings (the SDK is not rebuilt here): logs only.
package com.lanvelor.fnsdk.lang;

import com.lanvelor.fnsdk.core.LogUtil;

public class SsjjFNLang {
    public static void checkNeedHideUrl() {
        LogUtil.i("SsjjFNLang.checkNeedHideUrl");
    }
}
