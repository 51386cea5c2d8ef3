// Stand-in for the platform SDK's FNSDK parameter bag (the SDK is not rebuilt here).
package com.lanvelor.fnsdk.lib.sdk;

import com.lanvelor.fnsdk.core.SsjjFNParams;

public class FNParam extends SsjjFNParams {
    /** The value when it has the default's type, else the default. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value = getObj(key);
        return def.getClass().isInstance(value) ? (T) value : def;
    }
}
