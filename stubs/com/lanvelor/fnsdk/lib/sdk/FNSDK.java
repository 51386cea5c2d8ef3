// Stand-in for the platform SDK's static entry (the SDK is not rebuilt here): answers from
// SsjjFNSDK's state, -1 (not supported) unless a test set an answer.
package com.lanvelor.fnsdk.lib.sdk;

import com.lanvelor.fnsdk.core.SsjjFNSDK;

public class FNSDK {
    public static void invoke(String name, FNParam param) {
        invoke(name, param, null);
    }

    public static void invoke(String name, FNParam param, FNBack back) {
        SsjjFNSDK.getInstance().record(name, param);
        if (back != null) {
            FNParam result = new FNParam();
            Object[] answer = SsjjFNSDK.getInstance().answer(name, result);
            back.onBack((Integer) answer[0], (String) answer[1], result);
        }
    }
}
