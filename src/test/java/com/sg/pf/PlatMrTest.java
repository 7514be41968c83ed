/*
 * Drives PlatMr end to end under Robolectric: each test starts AppActivity, sets the code and data
 * FNSDK is to answer a call with through FNSDK.answer, sends a JSON request through send, and then
 * checks what FNSDK was called with (FNSDK.lastParam) and what reached the game, read back from
 * the "JsbBridge" log. The start already sends one message, the inRoll top inset, so a count of 1
 * in sent() means no reply. A request names its action by the number under "i2d" and carries its
 * arguments under "p2a3ram"; replies carry "i2d" and usually "s2t3ate".
 */
package com.sg.pf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cocos.game.AppActivity;
import com.ssjj.fnsdk.lib.sdk.FNParam;
import com.ssjj.fnsdk.lib.sdk.FNSDK;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** The game's requests, each from AppActivity's start through PlatMr.exeMessage and FNSDK. */
@RunWith(RobolectricTestRunner.class)
public class PlatMrTest {
    /**
     * A full pay request, i2d 7; dropping roleLevel stops it, and
     * payRenamesTheFieldsAndReportsSuccess shows the FNSDK name of each key.
     */
    private static final String PAY = "{\"i2d\":7,\"p2a3ram\":{\"m2o3ney\":\"4.99\",\"productId\":\"gem60\","
            + "\"productName\":\"60 gems\",\"productDesc\":\"gems\",\"c2o3unt\":\"1\",\"cpPrivateInfo\":\"order7\","
            + "\"suid\":\"u1\",\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"12\"}}";
    private AppActivity activity;

    @Before
    public void start() {
        // setup runs onCreate, so PlatMr.initMr has already run and the log holds the inRoll
        // message.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Hands a request to PlatMr as the game does, then runs what was posted. */
    private static void send(String json) {
        PlatMr.exeMessage(json);
        // Runs what was posted to the main looper, so replies are in the log before a test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each message the game was sent, as "name json". */
    private static List<String> sent() {
        // JsbBridge.sendToScript logs the name, a space and the json.
        return ShadowLog.getLogsForTag("JsbBridge").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String reply() {
        List<String> sent = sent();
        // The newest message; when no reply came, this is still the inRoll from the start.
        return sent.get(sent.size() - 1);
    }

    /** The last message to the game, less its name "callPf ", as JSON. */
    private static JSONObject replyJson() throws Exception {
        // Only a callPf reply parses here.
        return new JSONObject(reply().substring("callPf ".length()));
    }

    private static FNParam param(String... keysAndValues) {
        FNParam param = new FNParam();
        // Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            param.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return param;
    }

    @Test
    public void startInitsTheSdkAndSendsTheTopInset() {
        // Robolectric's window has no cutout, so the top inset is 0.
        assertEquals("[inRoll {\"top\":0}]", sent().toString());
        assertNotNull(FNSDK.lastParam("setCallbackLoginState"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void backKeyTellsTheGame() {
        // Both halves of the press are dispatched so that onBackPressed runs; it asks PlatMr
        // instead of finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("callPf {\"i2d\":15,\"s2t3ate\":true}", reply());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginSendsTheUserWithExtFilled() throws Exception {
        // Login answers code 1 with uid, name and an ext that holds only uid and token.
        FNSDK.answer("login", 1, param("uid", "9", "name", "ann", "ext", "{\"uid\":\"e9\",\"token\":\"t9\"}"));
        send("{\"i2d\":1}");
        assertNotNull(FNSDK.lastParam("login"));
        JSONObject reply = replyJson();
        // ext is filled in: suid from its uid, suidSignStr from its token and username from name;
        // appId is hktw in every login reply here.
        assertEquals("{\"i2d\":1,\"name\":\"ann\",\"uid\":\"9\",\"s2t3ate\":1,\"e2x3t\":{\"uid\":\"e9\",\"token\":\"t9\","
                + "\"suid\":\"e9\",\"suidSignStr\":\"t9\",\"username\":\"ann\"},\"appId\":\"hktw\"}", reply.toString());
    }

    @Test
    public void loginCodeThreeKeepsExtAndCodeMinusOneFails() throws Exception {
        // Code 3 counts as success too, and an ext that already has the three fields passes
        // unchanged.
        FNSDK.answer("login", 3, param("uid", "9", "name", "ann", "ext", "{\"suid\":\"s\",\"suidSignStr\":\"x\",\"username\":\"u\"}"));
        send("{\"i2d\":1}");
        JSONObject reply = replyJson();
        assertEquals(1, reply.getInt("s2t3ate"));
        assertEquals("{\"suid\":\"s\",\"suidSignStr\":\"x\",\"username\":\"u\"}", reply.getJSONObject("e2x3t").toString());
        FNSDK.answer("login", -1, null);
        send("{\"i2d\":1}");
        // Code -1 sends only state 0, with no user fields.
        assertEquals("callPf {\"i2d\":1,\"s2t3ate\":0}", reply());
    }

    @Test
    public void bindAccountSwapsTheApiCode() {
        FNSDK.answer("hw_api_bindTempAccount", -1, null);
        send("{\"i2d\":2}");
        // The bind API's -1 is reported as state 1.
        assertEquals("callPf {\"i2d\":2,\"s2t3ate\":1}", reply());
    }

    @Test
    public void bindFailsOnRawOneWhileDeleteReadsTheRawCode() {
        FNSDK.answer("hw_api_bindTempAccount", 1, null);
        send("{\"i2d\":2}");
        // A raw 1 from bind is state 0, while delete reads -1 as 0 and 1 as 1, as
        // deleteAccountReportsSuccess shows.
        assertEquals("callPf {\"i2d\":2,\"s2t3ate\":0}", reply());
        FNSDK.answer("hw_api_deleteAccount", -1, null);
        send("{\"i2d\":11}");
        assertEquals("callPf {\"i2d\":11,\"s2t3ate\":0}", reply());
    }

    @Test
    public void switchUserAnswersThroughTheLoginListener() {
        FNSDK.answer("switchUser", 5, null);
        send("{\"i2d\":3}");
        // The switch reply carries i2d 11, not 3; code 5 is state 1 and code 6 is state 0.
        assertEquals("callPf {\"i2d\":11,\"s2t3ate\":1}", reply());
        FNSDK.answer("switchUser", 6, null);
        send("{\"i2d\":3}");
        assertEquals("callPf {\"i2d\":11,\"s2t3ate\":0}", reply());
    }

    @Test
    public void customerServiceGetsServerAndRole() {
        send("{\"i2d\":4,\"p2a3ram\":{\"sid\":\"s1\",\"r2i3d\":\"r1\"}}");
        // sid and r2i3d become hw_param_serverId and hw_param_roleId.
        assertEquals("{hw_param_serverId=s1, hw_param_roleId=r1}", FNSDK.lastParam("hw_api_openCustomerServices").toString());
    }

    @Test
    public void payRenamesTheFieldsAndReportsSuccess() {
        FNSDK.answer("pay", 1, null);
        send(PAY);
        // Renamed for FNSDK, in this order: m2o3ney to price, c2o3unt to productCount,
        // cpPrivateInfo to callbackInfo and suid to uid.
        assertEquals("{price=4.99, productId=gem60, productName=60 gems, productDesc=gems, productCount=1, callbackInfo=order7,"
                + " uid=u1, serverId=s1, roleId=r1, roleName=hero, roleLevel=12}", FNSDK.lastParam("pay").toString());
        assertEquals("callPf {\"i2d\":7,\"s2t3ate\":1}", reply());
    }

    @Test
    public void payUnpaidSendsStateZeroAndAMissingFieldSendsNothing() {
        // Without roleLevel, PlatMr neither calls pay nor replies.
        send(PAY.replace("\"roleLevel\":\"12\"", "\"level\":\"12\""));
        assertNull(FNSDK.lastParam("pay"));
        assertEquals(1, sent().size());
        // No pay answer is set here, and the reply is state 0.
        send(PAY);
        assertEquals("callPf {\"i2d\":7,\"s2t3ate\":0}", reply());
    }

    @Test
    public void exitReleasesTheSdkAndEndsTheProcess() {
        FNSDK.answer("showExitDialog", 1, null);
        send("{\"i2d\":8}");
        // Code 1 from the exit dialog both releases the SDK and kills this process.
        assertNotNull(FNSDK.lastParam("release"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void deviceInfoJoinsDeviceAndPlatform() throws Exception {
        // Two SDK calls feed one reply; platfDt holds the device fields between the two steps.
        FNSDK.answer("getDeviceInfo", 1, param("deviceId", "d1", "networkName", "wifi", "operatorName", "op", "osVersion", "15"));
        FNSDK.answer("getPlatformInfo", 1, param("fngid", "g1", "fnpid", "p1"));
        send("{\"i2d\":10}");
        JSONObject reply = replyJson();
        assertEquals(10, reply.getInt("i2d"));
        // Renamed: deviceId to devid, networkName to pnet, operatorName to carrier, osVersion to
        // p2l3atform, fngid to g2i3d and fnpid to pid; country and pscreen come from Tools, US and
        // 320*470 under Robolectric.
        assertEquals("d1 wifi op 15 US 320*470 g1 p1", String.join(" ", reply.getString("devid"), reply.getString("pnet"),
                reply.getString("carrier"), reply.getString("p2l3atform"), reply.getString("country"),
                reply.getString("pscreen"), reply.getString("g2i3d"), reply.getString("pid")));
    }

    @Test
    public void deleteAccountReportsSuccess() {
        FNSDK.answer("hw_api_deleteAccount", 1, null);
        send("{\"i2d\":11}");
        assertEquals("callPf {\"i2d\":11,\"s2t3ate\":1}", reply());
    }

    @Test
    public void delayedTopInsetArrivesAfterThreeSeconds() throws Exception {
        send("{\"i2d\":12}");
        assertEquals(1, sent().size());
        // This waits in real time, not looper time: nothing by 2.5 s, then up to 3 s more in 100
        // ms polls, so the test is slow.
        Thread.sleep(2500);
        assertEquals(1, sent().size());
        for (int i = 0; i < 30 && sent().size() < 2; i++) {
            Thread.sleep(100);
        }
        // The delayed message is the same inRoll as at the start, again with top 0.
        assertEquals("inRoll {\"top\":0}", reply());
    }

    @Test
    public void openUrlOpensTheSdkWebview() {
        send("{\"i2d\":13,\"p2a3ram\":{\"lurl\":\"https://example.com/news\"}}");
        // lurl becomes hw_param_url, with orientation fixed at 1.
        assertEquals("{hw_param_url=https://example.com/news, hw_param_orientation=1}",
                FNSDK.lastParam("hw_api_openSdkWebview").toString());
    }

    @Test
    public void storeRatingSendsTheStar() {
        FNSDK.answer("storeGuide", 1, param("star", "5"));
        send("{\"i2d\":14,\"p2a3ram\":{\"star\":\"4\"}}");
        assertEquals("4", FNSDK.lastParam("storeGuide").get("hw_param_limitRate"));
        // The request's star sets the limit, while the reply's star is the SDK's 5, not the
        // request's 4.
        assertEquals("callPf {\"i2d\":14,\"s2t3ate\":1,\"star\":\"5\"}", reply());
    }

    @Test
    public void eventLogRoutesEachTypeToItsCall() {
        // calls[i] is what evtType types[i] maps to: types 1 to 7 in turn, then a name to the
        // generic event log.
        String[] calls = {"logSelectServer", "logCreateRole", "logRoleLevel", "logLoginFinish", "logEnterGame",
                "hw_api_logRoleLoginLog", "func_logPayFinish", "hw_api_logEventLog"};
        String[] types = {"1", "2", "3", "4", "5", "6", "7", "tutorial"};
        for (int i = 0; i < calls.length; i++) {
            send("{\"i2d\":16,\"p2a3ram\":{\"evtType\":\"" + types[i] + "\",\"uid\":\"u\",\"userName\":\"n\",\"roleLevel\":\"3\","
                    + "\"serverId\":\"s\",\"serverName\":\"sn\",\"roleId\":\"r\",\"roleName\":\"rn\",\"money\":\"9\",\"order\":\"o\"}}");
            assertNotNull(calls[i], FNSDK.lastParam(calls[i]));
            if (i + 1 < calls.length) {
                // The next call must not have happened yet, so each type triggers its own call and
                // none of the later ones.
                assertNull(calls[i + 1], FNSDK.lastParam(calls[i + 1]));
            }
        }
        // The type tutorial is passed on as the event name.
        assertEquals("tutorial", FNSDK.lastParam("hw_api_logEventLog").get("hw_param_logEventName"));
    }

    @Test
    public void noticePermissionSendsTrue() {
        FNSDK.answer("checkPermissions", 1, null);
        send("{\"i2d\":17}");
        assertEquals("android.permission.POST_NOTIFICATIONS", FNSDK.lastParam("checkPermissions").get("permissions"));
        // This reply's state is a boolean, unlike the number 1 for i2d 21.
        assertEquals("callPf {\"i2d\":17,\"s2t3ate\":true}", reply());
    }

    @Test
    public void noticePermissionFailureWithoutParametersSendsNothing() {
        FNSDK.answer("checkPermissions", 0, null);
        send("{\"i2d\":17}");
        // Failure with null data sends nothing; with empty data it sends false.
        assertEquals(1, sent().size());
        FNSDK.answer("checkPermissions", 0, new FNParam());
        send("{\"i2d\":17}");
        assertEquals("callPf {\"i2d\":17,\"s2t3ate\":false}", reply());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() {
        FNSDK.answer("hw_api_pickImageFromLocal", -1, param("hw_param_local_outputPath", "/dcim/a.png"));
        FNSDK.answer("hw_api_pickImageFromCrop", -1, param("hw_param_crop_outputPath", "/sdcard/Pictures/snmj/h.png"));
        FNSDK.answer("hw_api_uploadHeadImage", -1, param("hw_param_imageUrl", "https://img.example/h.png"));
        send("{\"i2d\":18}");
        // PlatMr picks the crop output itself: headImage, then digits, then .png, in the snmj
        // Pictures folder.
        assertTrue(FNSDK.lastParam("hw_api_pickImageFromCrop").get("hw_param_crop_outputPath")
                .matches("/sdcard/Pictures/snmj/headImage\\d+\\.png"));
        // Upload takes the path that crop returned, not the one PlatMr asked for.
        assertEquals("/sdcard/Pictures/snmj/h.png", FNSDK.lastParam("hw_api_uploadHeadImage").get("hw_param_imagePath"));
        // These APIs use -1 for success; the slashes in headurl are escaped by Android's org.json.
        assertEquals("callPf {\"i2d\":18,\"s2t3ate\":1,\"headurl\":\"https:\\/\\/img.example\\/h.png\"}", reply());
    }

    @Test
    public void avatarFailsOnAnEmptyPathOrAFailedUpload() {
        FNSDK.answer("hw_api_pickImageFromLocal", -1, param("hw_param_local_outputPath", ""));
        send("{\"i2d\":18}");
        // An empty picked path ends the flow before crop, with state 0.
        assertNull(FNSDK.lastParam("hw_api_pickImageFromCrop"));
        assertEquals("callPf {\"i2d\":18,\"s2t3ate\":0}", reply());
        FNSDK.answer("hw_api_pickImageFromLocal", -1, param("hw_param_local_outputPath", "/dcim/a.jpg"));
        FNSDK.answer("hw_api_pickImageFromCrop", -1, param("hw_param_crop_outputPath", "/c.jpg"));
        FNSDK.answer("hw_api_uploadHeadImage", 1, null);
        send("{\"i2d\":18}");
        assertNotNull(FNSDK.lastParam("hw_api_uploadHeadImage"));
        // Upload code 1 counts as failure.
        assertEquals("callPf {\"i2d\":18,\"s2t3ate\":0}", reply());
        // The inRoll, then exactly one reply for each request.
        assertEquals(3, sent().size());
    }

    @Test
    public void pushTokenIsSent() {
        FNSDK.answer("hw_api_getFirebaseToken", -1, param("hw_param_firebaseToken", "tok1"));
        send("{\"i2d\":19}");
        // The token reply has ptoken and no state.
        assertEquals("callPf {\"i2d\":19,\"ptoken\":\"tok1\"}", reply());
    }

    @Test
    public void pushPermissionSyncSendsTheState() {
        FNSDK.answer("checkPermissions", 1, null);
        send("{\"i2d\":21}");
        // Same permission answer as for i2d 17, but here the state is the number 1.
        assertEquals("callPf {\"i2d\":21,\"s2t3ate\":1}", reply());
    }

    @Test
    public void errorReportCarriesTheStack() {
        send("{\"i2d\":22,\"p2a3ram\":{\"emsg\":\"TypeError at main.js:12\"}}");
        // emsg is passed on as the stack of reportException.
        assertEquals("TypeError at main.js:12", FNSDK.lastParam("reportException").get("stack"));
    }

    @Test
    public void twitterShareMapsTheRawCode() {
        FNSDK.answer("shareTo", -2, null);
        send("{\"i2d\":24,\"p2a3ram\":{\"url\":\"/sdcard/shot.png\"}}");
        assertEquals("/sdcard/shot.png", FNSDK.lastParam("shareTo").get("imagePath"));
        // Raw -2 is reported as -1; url goes to shareTo as imagePath.
        assertEquals("callPf {\"i2d\":24,\"s2t3ate\":-1}", reply());
    }

    @Test
    public void requestsThatAreNotJsonOrHaveNoKnownIdSendNothing() {
        send("not json");
        send("{\"p2a3ram\":{}}");
        send("{\"i2d\":99}");
        // Bad JSON, a missing i2d and an unknown i2d each send nothing and throw nothing out of
        // exeMessage.
        assertEquals(1, sent().size());
    }
}
