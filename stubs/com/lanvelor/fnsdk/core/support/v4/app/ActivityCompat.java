// Stand-in for the platform SDK's bundled ActivityCompat (the SDK is not rebuilt here): a base class only.
package com.lanvelor.fnsdk.core.support.v4.app;

public class ActivityCompat {
}
