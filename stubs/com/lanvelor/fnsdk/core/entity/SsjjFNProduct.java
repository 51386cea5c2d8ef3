// Stand-in for the platform SDK's product (the SDK is not rebuilt here): the fields the app sets.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {
    public String productId;
    public String uid;
    public String productName;
    public String productDesc;
    public String price;
    public String productCount;
    public int rate;
    public String coinName;
    public String callbackInfo;
    public String serverId;
    public String roleName;
    public String roleId;
    public String level;
}
