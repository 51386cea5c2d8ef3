// Stand-in for the platform SDK's log manager (the SDK is not rebuilt here): the ids it logs with.
package com.lanvelor.fnsdk.core;

public class SsjjFNLogManager {
    public static String fnGameId = "";
    public static String fnPlatId = "";
}
