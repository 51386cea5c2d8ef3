// Stand-in for the platform SDK's signed-in user (the SDK is not rebuilt here).
package com.lanvelor.fnsdk.core;

public class SsjjFNUser {
    public String uid;
    public String name;
    public String ext;
}
