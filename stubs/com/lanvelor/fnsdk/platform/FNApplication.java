// Stand-in for the platform SDK's Application base class (the SDK is not rebuilt here): it keeps
// the application, from which the SDK stand-in reads the manifest.
package com.lanvelor.fnsdk.platform;

import android.app.Application;

public class FNApplication extends Application {
    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
