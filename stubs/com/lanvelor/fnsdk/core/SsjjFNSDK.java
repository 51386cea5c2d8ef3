// Stand-in for the platform SDK (sign-in, billing and platform services are not rebuilt here).
// It answers from its own state: nothing is supported, sign-in fails and billing answers unpaid
// until a test's own call sets otherwise. Each call is logged and kept in `calls`.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SsjjFNSDK {
    private static final SsjjFNSDK instance = new SsjjFNSDK();
    /** Each call as {name, params}, in order. */
    public final List<Object[]> calls = new ArrayList<>();
    /** The functions and APIs reported as supported. */
    public final Set<String> supported = new HashSet<>();
    private final Map<String, Object[]> answers = new HashMap<>();
    /** The user that login signs in; null while sign-in is unavailable. */
    public SsjjFNUser user;
    public boolean paid;
    private SsjjFNUserListener userListener;

    public static SsjjFNSDK getInstance() {
        return instance;
    }

    /** Sets what invoke answers for this name; without it, -1 (not supported) and no params. */
    public void setAnswer(String name, int code, String msg, Map<String, Object> params) {
        answers.put(name, new Object[]{code, msg, params});
    }

    public void reset() {
        calls.clear();
        supported.clear();
        answers.clear();
        user = null;
        paid = false;
    }

    public void record(String name, Object params) {
        LogUtil.i("SsjjFNSDK", name + " " + params);
        calls.add(new Object[]{name, params});
    }

    /** Fills `into` with the answer's params and gives {code, msg}. */
    @SuppressWarnings("unchecked")
    public Object[] answer(String name, SsjjFNParams into) {
        Object[] answer = answers.get(name);
        if (answer == null) {
            return new Object[]{-1, "not supported"};
        }
        ((Map<String, Object>) answer[2]).forEach(into::putObj);
        return answer;
    }

    public boolean isSurportFunc(String name) {
        record("isSurportFunc", name);
        return supported.contains(name);
    }

    public void invoke(Activity activity, String name, SsjjFNParams params, SsjjFNListener listener) {
        record(name, params);
        if (listener != null) {
            SsjjFNParams back = new SsjjFNParams();
            Object[] answer = answer(name, back);
            listener.onCallback((Integer) answer[0], (String) answer[1], back);
        }
    }

    public void setUserListener(SsjjFNUserListener listener) {
        userListener = listener;
    }

    public void login(Activity activity) {
        record("login", null);
        if (userListener == null) {
            return;
        }
        if (user != null) {
            userListener.onLoginSucceed(user);
        } else {
            userListener.onLoginFailed("sign-in unavailable");
        }
    }

    public void logout(Activity activity) {
        record("logout", null);
        if (userListener != null) {
            userListener.onLogout();
        }
    }

    public void switchUser(Activity activity) {
        record("switchUser", null);
        logout(activity);
        login(activity);
    }

    public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {
        record("pay", product);
        if (paid) {
            listener.onSucceed();
        } else {
            listener.onFailed("unpaid");
        }
    }

    public void setOauthData(Activity activity, String oauthDataJson) {
        record("setOauthData", oauthDataJson);
    }

    public void showFloatBar(Activity activity) {
        record("showFloatBar", null);
    }

    public void hideFloatBar(Activity activity) {
        record("hideFloatBar", null);
    }

    public void showBBS(Activity activity) {
        record("showBBS", null);
    }

    public void showGameCenter(Activity activity) {
        record("showGameCenter", null);
    }

    public void showUserCenter(Activity activity) {
        record("showUserCenter", null);
    }

    public void release(Activity activity) {
        record("release", null);
    }
}
