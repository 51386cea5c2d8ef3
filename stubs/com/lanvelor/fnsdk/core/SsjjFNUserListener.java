// Stand-in for the platform SDK's sign-in callback (the SDK is not rebuilt here).
package com.lanvelor.fnsdk.core;

public interface SsjjFNUserListener {
    void onLoginSucceed(SsjjFNUser user);

    void onLoginFailed(String msg);

    void onLogout();
}
