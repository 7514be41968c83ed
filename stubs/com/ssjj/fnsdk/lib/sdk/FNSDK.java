// Stand-in for FNSDK, the publisher's SDK of sign-in, billing and platform services, which no
// registry serves. No service is behind it: each call is logged and kept, and is answered at once
// with what answer() set for it, or else with code 0 and no data (not done: unpaid, not signed in).
// Only tests call answer(). "login" and "switchUser" answer through the login-state listener.
package com.ssjj.fnsdk.lib.sdk;

import android.app.Activity;

import com.ssjj.fnsdk.core.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class FNSDK {
    private static final Map<String, FNParam> params = new HashMap<>();
    /** The answer set for each func: it hands its code and data to the callback. */
    private static final Map<String, Consumer<FNBack>> answers = new HashMap<>();
    private static FNBack loginListener;
    private static Activity activity;

    /** Starts a new session: what was kept or set before is dropped. Answers code 1. */
    public static void init(FNParam param, FNBack back) {
        params.clear();
        answers.clear();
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
            answers.getOrDefault(func, callback -> callback.onBack(0, func, new FNParam())).accept(back);
        }
    }

    /** What func was last called with, or null when it was never called. */
    public static FNParam lastParam(String func) {
        return params.get(func);
    }

    /** Sets the answer of func from now on. For tests only. */
    public static void answer(String func, int code, FNParam answerData) {
        answers.put(func, callback -> callback.onBack(code, func, answerData));
    }
}
