// Stand-in for the platform SDK's privacy result entry (the SDK is not rebuilt here).
package com.lanvelor.fnsdk.core.util.permission;

public class UerPrivacyEntry {
}
