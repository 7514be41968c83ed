/*
 * Connects the game to the FNSDK library. exeMessage reads the integer "i2d" from a JSON command
 * and dispatches to a private handler, which copies fields from "p2a3ram" into an FNParam and
 * calls FNSDK.invoke with an action name. Where a handler replies, its FNBack callback builds JSON
 * with the same "i2d" and a "s2t3ate" result and passes it to Tools.callPf. exeMessage ignores
 * commands until instance() has created the singleton, and the UI-thread handlers return early
 * until initMr has stored the Activity. A listener registered in initMr also reports login and
 * logout results from the library.
 */
package com.sg.pf;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

import com.cocos.game.AppActivity;
import com.sg.tools.Tools;
import com.ssjj.fnsdk.core.LogUtil;
import com.ssjj.fnsdk.lib.sdk.FNBack;
import com.ssjj.fnsdk.lib.sdk.FNCode;
import com.ssjj.fnsdk.lib.sdk.FNParam;
import com.ssjj.fnsdk.lib.sdk.FNSDK;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies carry no request id, only "i2d" and result fields. Two overlapping requests of the same
 * kind therefore produce replies that differ only in their results.
 */
public class PlatMr {

    /**
     * Set by instance(). exeMessage does nothing while it is null, and initMr reaches
     * initLoginListen through it.
     */
    private static PlatMr GPfMgr;
    /**
     * Stored by initMr and returned by getContext. It is null until initMr runs, which is why
     * login, pay and the other UI-thread handlers check it first.
     */
    private static Activity GContext;
    private boolean isSwitching = false;

    public PlatMr() {
    }

    /**
     * Sends a reply with "i2d" 15 straight to Tools.callPf without calling FNSDK. Unlike the login
     * and account replies, "s2t3ate" here is the boolean true, not the integer 1. A JSON failure
     * is only logged.
     */
    public void checkBack() {
        JSONObject object = new JSONObject();
        try {
            object.put("i2d", 15);
            object.put("s2t3ate", true);
            Tools.callPf(object.toString());
        } catch (JSONException ex) {
            Log.d("parse json error", ex.toString());
        }
    }

    /**
     * Call this with the game Activity before any command that needs a context. It stores the
     * Activity and starts FNSDK.init asynchronously. It then registers the login-state listener at
     * once without waiting for the init result, so the listener is registered whether init
     * succeeds or not.
     */
    public void initMr(Activity context) {
        // Keeps the screen from turning off while this Activity's window is visible.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Stored before FNSDK.init so that the init callback, which reads the Activity through
        // getContext, finds it even if the callback runs immediately.
        GContext = context;
        FNParam param = new FNParam();
        param.putObj("activity", context);
        // Only code 1 is success. Any other code only logs the message, so the game gets no
        // "inRoll" call from init; op 12 (delayGetDevInfo) can send that step later.
        FNSDK.init(param, new FNBack() {
            @Override
            public void onBack(int code, String msg, FNParam data) {
                if (code == 1) {
                    LogUtil.log("初始化成功");
                    try {
                        JSONObject object = new JSONObject();
                        // The same Tools.gHairHeight value goes to the activity's setVideoHairHigh
                        // and to the game as "top", so both sides use one number.
                        int top = Tools.gHairHeight(getContext());
                        // Requires the stored Activity to be an AppActivity.
                        AppActivity ac = (AppActivity)getContext();
                        if (ac != null){
                            ac.setVideoHairHigh(top);
                        }
                        object.put("top", top);
                        // Goes to the game through Tools.callGame rather than Tools.callPf. A
                        // measured value of 80, for example, is sent as {"top":80}.
                        Tools.callGame("inRoll", object.toString());
                    } catch (JSONException e) {
                       LogUtil.log("bc:init Succ exception" + e.toString());
                    }
                } else {
                    LogUtil.log("初始化失败 " + msg);
                }

            }
        });

        // Called through the static GPfMgr, so initMr must be invoked on the instance obtained
        // from instance().
        GPfMgr.initLoginListen();
    }

    /**
     * Creates the single PlatMr on the first call and returns that same object on every later
     * call. exeMessage and initMr depend on it through GPfMgr.
     */
    public static PlatMr instance() {
        if (GPfMgr == null) {
            GPfMgr = new PlatMr();
        }
        return GPfMgr;
    }

    /**
     * Registers one FNSDK callback for "setCallbackLoginState" that receives login-state results.
     * Codes 1 or 3 reply "i2d" 1 with user data, 5 replies "i2d" 11 with state 1, 6 replies "i2d"
     * 11 with state 0, and -1 replies "i2d" 1 with state 0. Code -2 only logs, and any other code
     * is ignored.
     */
    private void initLoginListen() {
        FNParam param = new FNParam();
        FNSDK.invoke("setCallbackLoginState", param, new FNBack(){
            @Override
            public void onBack(int i, String s, FNParam fnParam) {
                try {
                    // Codes 1 and 3 are handled alike as success. If ext lacks both "suid" and
                    // "uid", or both "suidSignStr" and "token", getString throws and the outer
                    // catch drops it silently, so no login reply is sent.
                    if (i == 1 || i == 3) {
                        //登录成功
                        String uid = fnParam.get("uid");
                        String name = fnParam.get("name");
                        String ext = fnParam.get("ext");
                        JSONObject object = new JSONObject();
                        object.put("i2d", 1);
                        object.put("name", name);
                        object.put("uid", uid);
                        object.put("s2t3ate", 1);
                        //app信息||额外信息
                        JSONObject extJson = new JSONObject(ext);
                        // isNull is true for both an absent key and an explicit JSON null, so each
                        // fallback fills a key only when it is empty. "suid" comes from "uid",
                        // "suidSignStr" from "token", and "username" from the display name.
                        // Example: {"uid":"42","token":"t"} becomes
                        // {"uid":"42","token":"t","suid":"42","suidSignStr":"t","username":name}.
                        if(extJson.isNull("suid")){
                            extJson.put("suid",extJson.getString("uid"));
                        }
                        if(extJson.isNull("suidSignStr")){
                            extJson.put("suidSignStr",extJson.getString("token"));
                        }
                        if(extJson.isNull("username")){
                            extJson.put("username",name);
                        }
                        // The completed ext is added as a nested object under "e2x3t", not as a
                        // string, so the receiver gets structured JSON.
                        object.put("e2x3t", extJson);
                        // The fixed "appId" value "hktw" is added to every successful login reply.
                        object.put("appId", "hktw");
                        Tools.callPf(object.toString());
                    } else if (i == 5) {//注销成功回调
                        LogUtil.log("jvjv 注销成功");
                        LogUtil.log("clearAccount == 2");
                        try {
                            JSONObject object = new JSONObject();
                            object.put("i2d", 11);
                            object.put("s2t3ate", 1);
                            Tools.callPf(object.toString());
                        } catch (JSONException ex) {
                            Log.d("parse json error", ex.toString());
                        }
                    } else if (i == 6) {//注销失败回调
                        LogUtil.log("jvjv 注销失败");
                        try {
                            JSONObject object = new JSONObject();
                            object.put("i2d", 11);
                            object.put("s2t3ate", 0);
                            Tools.callPf(object.toString());
                        } catch (JSONException ex) {
                            Log.d("parse json error", ex.toString());
                        }
                    } else if (i == -1) {
                        //登录失败
                        LogUtil.log("jvjv 2222222222222222");
                        try {
                            JSONObject object = new JSONObject();
                            object.put("i2d", 1);
                            object.put("s2t3ate", 0);
                            Tools.callPf(object.toString());
                        } catch (JSONException ex) {
                            Log.d("parse json error", ex.toString());
                        }
                    } else if (i == -2) {
                        LogUtil.log("jvjv 33333333333333333333");

                    }
                } catch (JSONException ex) {

                }

            }
        });
    }

    /**
     * Entry point for game commands, static so the caller needs no instance. msg must be a JSON
     * object with an integer "i2d", which picks one handler; the whole object goes to the handlers
     * that need parameters. Unlisted numbers such as 5, 6, 9, 15, 20 or 23 match no branch and do
     * nothing. Malformed JSON or a missing "i2d" is caught and dropped without a reply.
     */
    public static void exeMessage(String msg) {

        // Before instance() has run, every command is ignored without logging.
        if (GPfMgr != null) {
            try {
                Log.d("exemessage", msg);

                JSONObject data = new JSONObject(msg);
                // getInt also accepts a numeric string, so "i2d":"7" routes to pay just as 7 does.
                int op = data.getInt("i2d");
                if (op == 1) {
                    GPfMgr.login();
                } else if(op == 2) {
                    GPfMgr.bindAccount();
                } else if(op == 3) {
                    GPfMgr.logout();
                } else if (op == 4) {
                    GPfMgr.openAiHelp(data);
                } else if (op == 7) {
                    GPfMgr.pay(data);
                } else if (op == 8) {
                    GPfMgr.exitGame();
                } else if (op == 16) {
                    // Op 16 carries a log event whose kind is chosen by "evtType" inside
                    // "p2a3ram".
                    GPfMgr.submitData(data);
                } else if(op == 10) {
                    GPfMgr.getDeviceInfo();
                } else if (op == 11) {
                    GPfMgr.clearAccount();
                } else if (op == 13) {
                    GPfMgr.openUrl(data);
                } else if (op == 14) {
                    GPfMgr.openStorePraise(data);
                } else if (op == 17) {
                    GPfMgr.applyNotice();
                } else if (op == 12) {
                    GPfMgr.delayGetDevInfo();
                } else if (op == 18) {
                    GPfMgr.setSelfHead();
                } else if (op == 19) {
                    GPfMgr.getPushToken();
                } else if (op == 21) {
                    GPfMgr.syncApplyPush();
                } else if (op == 22) {
                    GPfMgr.reportError(data);
                } else if (op == 24) {
                    GPfMgr.twitterShare(data);
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Returns the Activity stored by initMr, or null before that. It is package-private, so only
     * classes in com.sg.pf can read it.
     */
    static Activity getContext() {
        return GContext;
    }

    /**
     * Swaps only 1 and -1 and passes every other code through, so callers that test for 1 after
     * the swap treat a raw -1 as success. Examples: -1 → 1, 1 → -1, 0 → 0, 3 → 3. bindAccount,
     * setSelfHead and getPushToken use it. The login listener, clearAccount, applyNotice,
     * openStorePraise and twitterShare test raw codes.
     */
    private int specialApiCodeToFNCode(int apiCode) {
        //有些API错误码 、 和FN公共层返回错误码是互相反着的，把这些反着的反转过来
        if (apiCode == -1) {
            return 1;
        } else if (apiCode == 1){
            return -1;
        } else {
            return apiCode;
        }
    }

    /**
     * Starts the library's login on the UI thread and returns at once. The outcome arrives only
     * through the listener registered in initLoginListen, since no callback is passed here.
     * Without a stored Activity the request is dropped with no reply.
     */
    private void login() {
        Activity a = getContext();
        if(a == null){
            return;
        }
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FNSDK.invoke("login");
            }
        });



    }

    /**
     * Asks the library to bind the current temporary account, passing a null FNParam, and replies
     * "i2d" 2 with state 1 or 0. Unlike login, it is not posted to the UI thread and does not need
     * a stored Activity.
     */
    private void bindAccount() {
        FNSDK.invoke("hw_api_bindTempAccount", null, new FNBack() {
            @Override
            public void onBack(int i, String s, FNParam fnParam) {
                // The code is swapped first. A raw -1 becomes 1 and gives state 1, a raw 1 becomes
                // -1 and gives state 0, and any other raw code also gives 0.
                int bindCode = specialApiCodeToFNCode(i);
                int state;
                if (bindCode == 1) {
                    state = 1;
                } else {
                    state = 0;
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("i2d", 2);
                    object.put("s2t3ate", state);
                    Tools.callPf(object.toString());
                } catch (JSONException ex) {
                    Log.d("parse json error", ex.toString());
                }
            }
        });
    }

    /**
     * Triggers the library's "switchUser" on the UI thread with no callback, so this method sends
     * no reply itself. Without a stored Activity it returns silently.
     */
    private void logout() {
        if(GContext == null){
            return;
        }

        GContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FNSDK.invoke("switchUser");
            }
        });
    }

    /**
     * Deletes the current account through "hw_api_deleteAccount" on the UI thread and replies
     * "i2d" 11, the same id the login listener uses for codes 5 and 6. Without a stored Activity
     * it returns before logging and sends nothing.
     */
    private void clearAccount() {
        if(GContext == null){
            return;
        }

        LogUtil.log("clearAccount == 1");
        GContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FNSDK.invoke("hw_api_deleteAccount", null, new FNBack() {
                    @Override
                    public void onBack(int i, String s, FNParam fnParam) {
                        // Tests the raw code without specialApiCodeToFNCode. Only raw 1 counts as
                        // success; every other code, -1 included, replies with state 0.
                        if (i == 1) {
                            //删除账号成功
                            LogUtil.log("jvjvjv hw_api_deleteAccount === succ");
                            try {
                                JSONObject object = new JSONObject();
                                object.put("i2d", 11);
                                object.put("s2t3ate", 1);
                                Tools.callPf(object.toString());
                            } catch (JSONException ex) {
                                Log.d("parse json error", ex.toString());
                            }
                        } else {
                            //删除账号失败
                            LogUtil.log("jvjvjv hw_api_deleteAccount === fail");
                            try {
                                JSONObject object = new JSONObject();
                                object.put("i2d", 11);
                                object.put("s2t3ate", 0);
                                Tools.callPf(object.toString());
                            } catch (JSONException ex) {
                                Log.d("parse json error", ex.toString());
                            }
                        }
                    }
                });
            }
        });



    }

    /**
     * Routes a log event by the string "evtType" in "p2a3ram": "1" select server, "2" create role,
     * "3" level change, "4" login, "5" enter game, "6" enter city, "7" pay. getString turns a
     * numeric evtType into its text, so 4 and "4" both match. None of these events sends a reply,
     * and a missing "p2a3ram" or "evtType" is dropped silently.
     */
    private void submitData(JSONObject data) {
        try {
            JSONObject child = data.getJSONObject("p2a3ram");
            String type = child.getString("evtType");
            if (type.equals("4")) {
                GPfMgr.submitLogin(child);
            } else if (type.equals("1")) {
                GPfMgr.submitSelServer(child);
            } else if (type.equals("2")) {
                GPfMgr.submitCreateRole(child);
            } else if (type.equals("3")) {
                GPfMgr.submitLvChange(child);
            } else if (type.equals("5")) {
                GPfMgr.submitEnterGame(child);
            } else if (type.equals("6")) {
                GPfMgr.submitEnterCity(child);
            } else if (type.equals("7")) {
                GPfMgr.submitPay(child);
            } else {
                // Any other value is logged as a custom event under its own name. An evtType of
                // "tutorial_done", for example, becomes an event named "tutorial_done".
                GPfMgr.submitCustom(type);
            }

        } catch (JSONException e) {
            
        }
    }

    /**
     * Forwards "uid" and "userName" to "logLoginFinish". A missing key throws inside getString and
     * the empty catch skips the event silently. Each submit method below that reads required keys
     * behaves the same way.
     */
    private void submitLogin(JSONObject data) {
        try {
            String uid = data.getString("uid");
            String userName = data.getString("userName");
            FNParam param = new FNParam();
            param.put("uid", uid);
            param.put("userName", userName);
            FNSDK.invoke("logLoginFinish", param);
        } catch (JSONException e) {
            
        }
    }

    /**
     * getString turns a numeric roleLevel such as 12 into "12", so the game may send these fields
     * as numbers or strings.
     */
    private void submitSelServer(JSONObject data) {
        try {
            String userName = data.getString("userName");
            String roleLevel = data.getString("roleLevel");
            String serverId =  data.getString("serverId");
            FNParam param = new FNParam();
            param.put("userName", userName);
            param.put("roleLevel", roleLevel);
            param.put("serverId", serverId);
            FNSDK.invoke("logSelectServer", param);
        } catch (JSONException e) {
            
        }
    }

    /**
     * Forwards the four role-creation fields unchanged under the same key names. All four are
     * required.
     */
    private void submitCreateRole(JSONObject data) {
        try {
            String roleId = data.getString("roleId");
            String roleName = data.getString("roleName");
            String serverId = data.getString("serverId");
            String serverName = data.getString("serverName");
            FNParam param = new FNParam();
            param.put("roleId", roleId);
            param.put("roleName", roleName);
            param.put("serverId", serverId);
            param.put("serverName", serverName);
            FNSDK.invoke("logCreateRole", param);
        } catch (JSONException e) {
            
        }
    }

    /**
     * Only the level and server id are sent; no role id goes with this event.
     */
    private void submitLvChange(JSONObject data) {
        try {
            String roleLevel = data.getString("roleLevel");
            String serverId = data.getString("serverId");
            FNParam param = new FNParam();
            param.put("roleLevel", roleLevel);
            param.put("serverId", serverId);
            FNSDK.invoke("logRoleLevel", param);
        } catch (JSONException e) {
            
        }
    }

    /**
     * Unlike the other submit methods, this one renames its keys with the "hw_param_log_" prefix
     * and sends only the role id and name.
     */
    private void submitEnterCity(JSONObject data) {
        try {
            String roleId = data.getString("roleId");
            String roleName = data.getString("roleName");
            FNParam param = new FNParam();
            param.put("hw_param_log_roleId", roleId);
            param.put("hw_param_log_roleName", roleName);
            FNSDK.invoke("hw_api_logRoleLoginLog", param);
        } catch (JSONException e) {
            
        }
    }

    /**
     * Needs all five role and server fields. If any one is missing, the whole "logEnterGame" event
     * is skipped.
     */
    private void submitEnterGame(JSONObject data) {
        try {
            String roleId = data.getString("roleId");
            String roleName = data.getString("roleName");
            String roleLevel = data.getString("roleLevel");
            String serverId = data.getString("serverId");
            String serverName = data.getString("serverName");
            FNParam param = new FNParam();
            param.put("roleId", roleId);
            param.put("roleName", roleName);
            param.put("roleLevel", roleLevel);
            param.put("serverId", serverId);
            param.put("serverName", serverName);
            FNSDK.invoke("logEnterGame", param);
        } catch (JSONException e) {
            
        }
    }

    /**
     * Maps "money" and "order" onto "param_pay_money" and "param_pay_orderid". It only logs a
     * finished payment and is separate from pay, which starts one.
     */
    private void submitPay(JSONObject data) {
        try {
            String money = data.getString("money");
            String order = data.getString("order");
            FNParam param = new FNParam();
            param.put("param_pay_money", money);
            param.put("param_pay_orderid", order);
            FNSDK.invoke("func_logPayFinish", param);
        } catch (JSONException e) {
            
        }
    }

    /**
     * Reads no keys from the command, so it cannot fail on a missing field. The type string is the
     * only data sent.
     */
    private void submitCustom(String type) {
        FNParam param = new FNParam();
        param.put("hw_param_logEventName", type);
        FNSDK.invoke("hw_api_logEventLog", param);
    }
    
    
    /**
     * Gathers device details in two chained library calls and sends one combined reply with "i2d"
     * 10. The first callback stores a partial JSON in Tools.platfDt; the second reparses it, adds
     * "g2i3d" and "pid", and sends it. Neither result code is checked. JSONObject.put with a null
     * value removes the key, so a value the library did not supply is absent from the reply.
     */
    private void getDeviceInfo() {       
        FNSDK.invoke("getDeviceInfo", new FNParam(), new FNBack() {
            @Override
            public void onBack(int i, String s, FNParam fnParam) {
                try {
                    JSONObject devInfo = new JSONObject();
                    devInfo.put("devid", fnParam.get("deviceId"));
                    devInfo.put("pnet", fnParam.get("networkName"));
                    devInfo.put("carrier", fnParam.get("operatorName"));
                    devInfo.put("p2l3atform", fnParam.get("osVersion"));
                    devInfo.put("country", Tools.getCountry(PlatMr.getContext()));
                    devInfo.put("pscreen", Tools.getDevPixelsStr(PlatMr.getContext()));
                    devInfo.put("i2d", 10);
                    // The partial JSON is kept as a string in Tools.platfDt, and the nested
                    // callback reads it back from there rather than from devInfo.
                    Tools.platfDt = devInfo.toString();
                    FNSDK.invoke("getPlatformInfo", new FNParam(), new FNBack() {
                        @Override
                        public void onBack(int i, String s, FNParam fnParam) {
                            try {
                                // Parsed again so the two platform ids are added to a fresh copy.
                                // If platfDt is not valid JSON, the exception is logged and no
                                // reply is sent.
                                JSONObject j2 = new JSONObject(Tools.platfDt);
                                j2.put("g2i3d", fnParam.get("fngid"));
                                j2.put("pid", fnParam.get("fnpid"));
                                Tools.callPf(j2.toString());
                            } catch (JSONException ex) {
                                Log.d("parse json error", ex.toString());
                            }
                        }
                    });
                } catch (JSONException ex) {

                    Log.d("parse json error", ex.toString());
                }
            }
        });
    }

    /**
     * Runs the same "inRoll" step as the init callback after 3000 ms (3 s), on the Timer's own
     * thread rather than the UI thread. Each call creates a new Timer, which its task cancels.
     */
    private void delayGetDevInfo() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Cancelling from inside the task makes this run the Timer's last, so its
                // background thread can end after one run instead of waiting for more tasks.
                timer.cancel();
                try {
                    JSONObject object = new JSONObject();
                    // getContext is read when the task runs, not when op 12 arrived, so the
                    // Activity used is the one stored at that moment.
                    int top = Tools.gHairHeight(getContext());
                    AppActivity ac = (AppActivity) getContext();
                    if (ac != null) {
                        ac.setVideoHairHigh(top);
                    }
                    object.put("top", top);
                    Tools.callGame("inRoll", object.toString());
                } catch (JSONException e) {
                    LogUtil.log("bc:init Succ exception" + e.toString());
                }
            }
        };
        // A delay with no period makes this a single run.
        timer.schedule(task, 3000);
    }

    /**
     * Asks the library on the UI thread to check "android.permission.POST_NOTIFICATIONS" and
     * replies with "i2d" 17. Without a stored Activity it returns with no reply, unlike
     * syncApplyPush, which reports failure in that case.
     */
    private void applyNotice() {
        Activity a = getContext();
        if(a == null){
            return;
        }

        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FNParam param = new FNParam();
                // Passed as the string "true", like every other FNParam value in this class except
                // the activity set with putObj.
                param.put("isHW", "true");
                param.put("permissions", "android.permission.POST_NOTIFICATIONS");
                FNSDK.invoke("checkPermissions", param, new FNBack() {
                    @Override
                    public void onBack(int i, String s, FNParam fnParam) {
                        // Only raw code 1 is success. This reply sends the booleans true and
                        // false, while syncApplyPush sends 1 and 0 for the same check.
                        if (i == 1) {
                            LogUtil.log("jvjv  申请权限成功");
                            try {
                                JSONObject object = new JSONObject();
                                object.put("i2d", 17);
                                object.put("s2t3ate", true);
                                Tools.callPf(object.toString());
                            } catch (JSONException ex) {
                                Log.d("parse json error", ex.toString());
                            }
                        } else {
                            LogUtil.log("jvjv  申请权限失败");
                            // The false reply is sent only when the callback supplied a non-null
                            // fnParam; a failure with a null fnParam leaves the game without a
                            // reply.
                            if (fnParam != null) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("i2d", 17);
                                    object.put("s2t3ate", false);
                                    Tools.callPf(object.toString());
                                } catch (JSONException ex) {
                                    Log.d("parse json error", ex.toString());
                                }
                            }

                        }
                    }
                });
            }
        });

    }

    /**
     * Lets the player pick a local image, crops it and uploads it as the head image. Each step
     * starts from the previous step's callback, and each result code is swapped by
     * specialApiCodeToFNCode. Success at all three steps replies "i2d" 18 with state 1 and
     * "headurl". A swapped -1 at any step, or an empty picked path, replies state 0. Any other
     * code ends the chain with no reply.
     */
    private void setSelfHead() {
        FNSDK.invoke("hw_api_pickImageFromLocal", new FNParam(), new FNBack() {
            @Override
            public void onBack(int i, String s, FNParam fnParam) {
                int code = specialApiCodeToFNCode(i);
                if (code == 1) {
                    //代表原图的uri地址
                    final String imagePath = fnParam.get("hw_param_local_outputPath");
                    // An empty or absent picked path is treated like a failed pick: state 0 is
                    // sent and no crop is started.
                    if(imagePath == null || imagePath.equals("")){
                        try {
                            JSONObject object = new JSONObject();
                            object.put("i2d", 18);
                            object.put("s2t3ate", 0);
                            Tools.callPf(object.toString());
                        } catch (JSONException ex) {
                            Log.d("parse json error", ex.toString());
                        }
                        return;
                    }else{
                        FNParam param = new FNParam();
                        param.put("hw_param_imagePath", imagePath);//代表原图的uri地址
                        // The current time in milliseconds gives each cropped file its own name,
                        // so a later pick does not reuse an earlier name. A time of 12345 and a
                        // ".png" source, for example, give
                        // "/sdcard/Pictures/snmj/headImage12345.png".
                        String imageName =  String.valueOf(System.currentTimeMillis());
                        String outputPath = "/sdcard/Pictures/snmj";
                        // The extension test looks anywhere in the path, not only at its end. A
                        // path with neither ".png" nor ".jpg", such as a content URI, gets a
                        // ".jpg" name too.
                        if(imagePath.indexOf(".png") >= 0){
                            outputPath += "/headImage"+imageName+".png";
                        }else if(imagePath.indexOf(".jpg") >= 0){
                            outputPath += "/headImage"+imageName+".jpg";
                        }else{
                            outputPath += "/headImage"+imageName+".jpg";
                        }
                        Log.d("ckckckckckckc", "setSelfHead 11111 outputPath = " + outputPath);
                        param.put("hw_param_crop_outputPath", outputPath);//代表生成图片的地址
                        param.put("hw_param_crop_fileType", "Pictures");
                        // The crop is fixed at a 1:1 ratio and a 100 by 100 output, matching the
                        // "100*100" size requested for the upload below.
                        param.put("hw_param_crop_aspectW", "1");//截图宽高比
                        param.put("hw_param_crop_aspectH", "1");
                        param.put("hw_param_crop_outputW", "100");//截图尺寸
                        param.put("hw_param_crop_outputH", "100");
                        FNSDK.invoke("hw_api_pickImageFromCrop", param, new FNBack() {
                            @Override
                            public void onBack(int i, String s, FNParam fnParam) {
                                // Swapped again, so the crop step continues to the upload only on
                                // a raw -1.
                                int code2 =  specialApiCodeToFNCode(i);
                                if(code2 == 1){
                                    // This imagePath shadows the picked one. From here on it is
                                    // the cropped file's path as the crop callback reports it.
                                    String imagePath = fnParam.get("hw_param_crop_outputPath");
                                    Log.d("ckckckckckckc", "setSelfHead 2222222 imagePath = " + imagePath);
                                    FNParam params = new FNParam();
                                    params.put("hw_param_imagePath", imagePath);
                                    params.put("hw_param_imageIsCompress", "true");
                                    params.put("hw_param_imageCustomSize", "100*100");
                                    params.put("hw_param_imageType", "1");
                                    FNSDK.invoke("hw_api_uploadHeadImage", params, new FNBack() {
                                        @Override
                                        public void onBack(int i, String s, FNParam fnParam) {
                                            int code3 = specialApiCodeToFNCode(i);
                                            Log.d("ckckckckckckc", "setSelfHead 222222 code = " + code3);
                                            if(code3 == 1){
                                                // Sent as "headurl". If the library gives no URL,
                                                // put with null removes the key and the reply
                                                // carries only "i2d" and the state.
                                                String imageUrl = fnParam.get("hw_param_imageUrl");
                                                Log.d("ckckckckckckc", "setSelfHead 222222 imageUrl = " + imageUrl);

                                                try {
                                                    JSONObject object = new JSONObject();
                                                    object.put("i2d", 18);
                                                    object.put("s2t3ate", 1);
                                                    object.put("headurl",imageUrl);
                                                    Tools.callPf(object.toString());
                                                } catch (JSONException ex) {
                                                    Log.d("parse json error", ex.toString());
                                                }
                                            }else if(code3 == -1){
                                                try {
                                                    JSONObject object = new JSONObject();
                                                    object.put("i2d", 18);
                                                    object.put("s2t3ate", 0);
                                                    Tools.callPf(object.toString());
                                                } catch (JSONException ex) {
                                                    Log.d("parse json error", ex.toString());
                                                }
                                            }
                                        }
                                    });
                                }else if(code2 == -1){
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("i2d", 18);
                                        object.put("s2t3ate", 0);
                                        Tools.callPf(object.toString());
                                    } catch (JSONException ex) {
                                        Log.d("parse json error", ex.toString());
                                    }
                                }

                            }
                        });
                    }
                } else if (code == -1) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("i2d", 18);
                        object.put("s2t3ate", 0);
                        Tools.callPf(object.toString());
                    } catch (JSONException ex) {
                        Log.d("parse json error", ex.toString());
                    }
                }
            }
        });
    }

    /**
     * Requests the push token and replies "i2d" 19 with it under "ptoken", without a "s2t3ate"
     * field. Only a swapped code of 1, which is raw -1, sends a reply; on any other code the game
     * hears nothing.
     */
    private void getPushToken() {
        FNSDK.invoke("hw_api_getFirebaseToken", new FNParam(), new FNBack() {
            @Override
            public void onBack(int i, String s, FNParam fnParam) {
                int code = specialApiCodeToFNCode(i);
                if (code == 1) {
                    String tokenValue = fnParam.get("hw_param_firebaseToken");
                    try {
                        JSONObject object = new JSONObject();
                        object.put("i2d", 19);
                        object.put("ptoken", tokenValue);

                        Tools.callPf(object.toString());
                    } catch (JSONException ex) {
                        Log.d("parse json error", ex.toString());
                    }
                }
            }
        });
    }

    /**
     * Opens the customer-service screen with the server id from "sid" and the role id from "r2i3d"
     * in "p2a3ram". It registers no callback and sends no reply. A missing key is logged and
     * nothing opens.
     */
    private void openAiHelp(JSONObject data) {
        try {
            JSONObject child = data.getJSONObject("p2a3ram");
            FNParam param = new FNParam();
            param.put("hw_param_serverId", child.getString("sid"));
            param.put("hw_param_roleId", child.getString("r2i3d"));
            FNSDK.invoke("hw_api_openCustomerServices", param);
        } catch (JSONException e) {
            Log.d("parse json error", e.toString());
        }
    }

    /**
     * Shares an image through the library's "shareTo" action, using the "url" field of "p2a3ram"
     * as the image path. The share target, share type and text are constants in this method, so
     * changing them needs a code change. A missing "p2a3ram" or "url" is logged and nothing is
     * shared.
     */
    private void twitterShare(JSONObject data) {
        try {
            JSONObject child = data.getJSONObject("p2a3ram");
            // The "url" value is passed on unchanged as "imagePath"; nothing here checks what it
            // points to.
            String imagePath = child.getString("url");
            FNParam param = new FNParam();
            param.put("shareTo", "twitter_moments");
            param.put("desc", "全アジア2000万DL達成の超人気冒険RPG『ゼロから勇者：オリエントファンタジー』、ログインだけで110連ガチャ&SSR英雄がもらえる！今すぐ一緒に異世界で最強勇者の成り上がりましょう!#ゼロから勇者https://share.example/link");
            param.put("imagePath", imagePath);
            param.put("shareType", "imageWithText");
            LogUtil.log("twitter_share: exe");
            FNSDK.invoke("shareTo", param, new FNBack() {
                @Override
                public void onBack(int i, String s, FNParam fnParam) {
                    // Uses the raw code, not specialApiCodeToFNCode: 1 → 1, -2 → -1, anything else
                    // → 0. Every outcome sends "i2d" 24.
                    int code = 0;
                    if (i == 1) {
                        code = 1;
                    } else if (i == -2){
                        code = -1;
                    } else {
                        code = 0;
                    }
                    LogUtil.log("twitter_share: code-" + i + "/msg-" + s);
                    try {
                        JSONObject object = new JSONObject();
                        object.put("i2d", 24);
                        object.put("s2t3ate", code);
                        Tools.callPf(object.toString());
                    } catch (JSONException ex) {
                        LogUtil.log("twitter_share json exception: " + ex.toString());
                    }
                }
            });
        } catch (JSONException e) {
            Log.d("parse json error", e.toString());
        }
    }

    /**
     * Forwards a game-side error to the library's "reportException". The type, tag and description
     * are fixed, the thread name is empty, and the stack is the text of "p2a3ram.emsg". No reply
     * is sent.
     */
    private void reportError(JSONObject data) {
        try {
            JSONObject child = data.getJSONObject("p2a3ram");
            FNParam param = new FNParam();
            param.put("crashType", "gameError");//崩溃类型
            param.put("crashTag", "newhkadError");//自定义崩溃tag
            param.put("crashDesc", "snmjError");//自定义崩溃描述
            param.put("crashThreadName", "");//自定义崩溃线程名称
            // emsg is required. Without it getString throws, the error is logged locally, and
            // nothing is reported.
            param.put("stack", child.getString("emsg"));//错误堆栈
            FNSDK.invoke("reportException", param);
        } catch (JSONException e) {
            Log.d("parse json error", e.toString());
        }
    }

    /**
     * Shows the store-rating prompt with "p2a3ram.star" as the "hw_param_limitRate" value and
     * replies "i2d" 14 with the outcome.
     */
    private void openStorePraise(JSONObject data) {
        try {
            JSONObject child = data.getJSONObject("p2a3ram");
            FNParam param = new FNParam();
            param.put("hw_param_limitRate",child.getString("star"));
            FNSDK.invoke("storeGuide", param, new FNBack() {

                @Override
                public void onBack(int i, String s, FNParam fnParam) {
                    int succ = 0;
                    String star = "0";
                    // Only raw code 1 reads "star" from the result; every other code sends state 0
                    // with star "0". The star goes out as a string, for example
                    // {"i2d":14,"s2t3ate":1,"star":"5"}. If the result has no star, put with null
                    // leaves the key out.
                    if (i == 1) {
                        star = fnParam.get("star");
                        succ = 1;
                    }
                    try {
                        JSONObject object = new JSONObject();
                        object.put("i2d", 14);
                        object.put("s2t3ate", succ);
                        object.put("star", star);
                        Tools.callPf(object.toString());
                    } catch (JSONException ex) {
                        Log.d("parse json error", ex.toString());
                    }
                }
            });
        } catch (JSONException e) {
            Log.d("parse json error", e.toString());
        }
    }

    /**
     * Opens "p2a3ram.lurl" in the library's web view with orientation "1". The null callback means
     * the game gets no reply, and a missing "lurl" is only logged.
     */
    private void openUrl(JSONObject data) {
        try {
            JSONObject child = data.getJSONObject("p2a3ram");
            FNParam param = new FNParam();
            param.put("hw_param_url", child.getString("lurl"));//要打开的网址
            param.put("hw_param_orientation", "1");//打开页的横纵方向
            FNSDK.invoke("hw_api_openSdkWebview", param, null);
        } catch (JSONException e) {
            Log.d("parse json error", e.toString());
        }
    }

    /**
     * Shows the library's exit dialog on the UI thread. Raw code 1 moves on to releaseSDK, which
     * ends the process. Any other code leaves the game running and sends no reply.
     */
    private void exitGame() {
        Activity a = getContext();
        if(a == null){
            return;
        }

        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FNParam param = new FNParam();
                FNSDK.invoke("showExitDialog", param, new FNBack() {
                    @Override
                    public void onBack(int i, String s, FNParam fnParam) {
                        if (i == 1) {
                            releaseSDK();
                        }
                    }
                });
            }
        });
        
    }

    /**
     * Same permission check as applyNotice, but every outcome it handles replies "i2d" 21 with an
     * integer state: 1 on raw code 1, otherwise 0.
     */
    private void syncApplyPush() {
        Activity a = getContext();
        // Without a stored Activity it reports state 0 at once instead of returning silently.
        if(a == null){
            try {
                JSONObject object = new JSONObject();
                object.put("i2d", 21);
                object.put("s2t3ate", 0);
                Tools.callPf(object.toString());
            } catch (JSONException ex) {
                Log.d("parse json error", ex.toString());
            }
            return;
        }

        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FNParam param = new FNParam();
                param.put("isHW", "true");
                param.put("permissions", "android.permission.POST_NOTIFICATIONS");
                FNSDK.invoke("checkPermissions", param, new FNBack() {
                    @Override
                    public void onBack(int i, String s, FNParam fnParam) {
                        if (i == 1) {
                            LogUtil.log("jvjv  申请权限成功");
                            try {
                                JSONObject object = new JSONObject();
                                object.put("i2d", 21);
                                object.put("s2t3ate", 1);
                                Tools.callPf(object.toString());
                            } catch (JSONException ex) {
                                Log.d("parse json error", ex.toString());
                            }
                        } else {
                            LogUtil.log("jvjv  申请权限失败");
                            try {
                                JSONObject object = new JSONObject();
                                object.put("i2d", 21);
                                object.put("s2t3ate", 0);
                                Tools.callPf(object.toString());
                            } catch (JSONException ex) {
                                Log.d("parse json error", ex.toString());
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Starts a purchase on the UI thread. Fields from "p2a3ram" are renamed for the library:
     * "m2o3ney" to "price", "c2o3unt" to "productCount", "cpPrivateInfo" to "callbackInfo", "suid"
     * to "uid"; the rest keep their names. All eleven are required. One missing key ends the task
     * in the empty catch, with no purchase and no reply. The reply is "i2d" 7 with state 1 when
     * FNCode.isSucc accepts the code, else 0.
     */
    private void pay(JSONObject data) {
        Activity a = getContext();
        if(a == null){
            return;
        }

        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject child = data.getJSONObject("p2a3ram");
                    FNParam param = new FNParam();
                    param.put("price", child.getString("m2o3ney"));
                    param.put("productId", child.getString("productId"));
                    param.put("productName", child.getString("productName"));
                    param.put("productDesc", child.getString("productDesc"));
                    param.put("productCount", child.getString("c2o3unt"));
                    param.put("callbackInfo", child.getString("cpPrivateInfo"));
                    param.put("uid", child.getString("suid"));
                    param.put("serverId", child.getString("serverId"));
                    param.put("roleId", child.getString("roleId"));
                    param.put("roleName", child.getString("roleName"));
                    param.put("roleLevel", child.getString("roleLevel"));
                    Log.d("pay msg: ", param.toString());
                    FNSDK.invoke("pay", param, new FNBack() {
                        @Override
                        public void onBack(int i, String s, FNParam fnParam) {
                            // Success is judged by FNCode.isSucc rather than by a raw comparison
                            // or specialApiCodeToFNCode, so the library's own rule decides which
                            // codes count as paid.
                            if (FNCode.isSucc(i)) {
                                // 支付成功回调
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("i2d", 7);
                                    object.put("s2t3ate", 1);
                                    Tools.callPf(object.toString());
                                } catch (JSONException ex) {
                                    Log.d("parse json error", ex.toString());
                                }
                            } else {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("i2d", 7);
                                    object.put("s2t3ate", 0);
                                    Tools.callPf(object.toString());

                                } catch (JSONException ex) {
                                    Log.d("parse json error", ex.toString());
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    
                }
            }
        });


    }

    /**
     * Releases the library on the UI thread, then kills the app's own process from the release
     * callback whatever code it reports. It is reached only from the exit dialog's code-1 path.
     */
    private void releaseSDK(){
        Activity a = getContext();
        if(a == null){
            return;
        }

     a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FNParam param = new FNParam();

                    FNSDK.invoke("release", param, new FNBack() {
                        @Override
                        public void onBack(int i, String s, FNParam fnParam) {
                            //退出sdk回调
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
                }
            });

    }


}
