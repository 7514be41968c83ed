// Stand-in for FNSDK, the publisher's SDK of sign-in, billing and platform services, which no
// registry serves. No service is behind it: each call is logged and kept, and is answered at once
// with what answer() set for it, or else with code 0 and no data (not done: unpaid, not signed in).
// Only tests call answer(). "login" and "switchUser" answer through the login-state listener.
package com.ssjj.fnsdk.lib.sdk;

import android.app.Activity;

import com.ssjj.fnsdk.core.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class FNSDK {
    private static final Map<String, FNParam> params = new HashMap<>();
    private static final Map<String, Integer> codes = new HashMap<>();
    private static final Map<String, FNParam> data = new HashMap<>();
    private static FNBack loginListener;
    private static Activity activity;

    /** Starts a new session: what was kept or set before is dropped. Answers code 1. */
    public static void init(FNParam param, FNBack back) {
        params.clear();
        codes.clear();
        data.clear();
        activity = (Activity) param.getObj("activity");
        LogUtil.log("init " + activity);
        back.onBack(1, "init", new FNParam());
    }

    public static void invoke(String func) {
        invoke(func, null, null);
    }

    public static void invoke(String func, FNParam param) {
        invoke(func, param, null);
    }

    public static void invoke(String func, FNParam param, FNBack back) {
        LogUtil.log("invoke " + func + " " + param);
        params.put(func, param == null ? new FNParam() : param);
        if (func.equals("setCallbackLoginState")) {
            loginListener = back;
            return;
        }
        if (func.equals("login") || func.equals("switchUser")) {
            back = loginListener;
        }
        if (back != null) {
            int code = codes.containsKey(func) ? codes.get(func) : 0;
            back.onBack(code, func, codes.containsKey(func) ? data.get(func) : new FNParam());
        }
    }

    /** What func was last called with, or null when it was never called. */
    public static FNParam lastParam(String func) {
        return params.get(func);
    }

    /** Sets the answer of func from now on. For tests only. */
    public static void answer(String func, int code, FNParam answerData) {
        codes.put(func, code);
        data.put(func, answerData);
    }
}
