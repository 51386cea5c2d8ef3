// Stand-in for the platform SDK's parameter bag (the SDK is not rebuilt here).
package com.lanvelor.fnsdk.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class SsjjFNParams {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public void put(String key, String value) {
        map.put(key, value);
    }

    public void putObj(String key, Object value) {
        map.put(key, value);
    }

    /** The value as text; "" for a key that it lacks or that holds null. */
    public String get(String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public Object getObj(String key) {
        return map.get(key);
    }

    public void parse(String json) {
        JSONObject object = JSON.parseObject(json);
        if (object != null) {
            map.putAll(object);
        }
    }

    public JSONObject toJsonObject() {
        return new JSONObject(new LinkedHashMap<>(map));
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
