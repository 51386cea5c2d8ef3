// Stand-in for the platform SDK's FNSDK.invoke callback (the SDK is not rebuilt here).
package com.lanvelor.fnsdk.lib.sdk;

public interface FNBack {
    void onBack(int code, String msg, FNParam param);
}
