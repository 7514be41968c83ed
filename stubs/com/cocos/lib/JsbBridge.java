// Stand-in for the Cocos engine's script bridge: no game script runs here, so each message the
// game is sent is logged under the tag "JsbBridge".
package com.cocos.lib;

import android.util.Log;

public class JsbBridge {

    public static void sendToScript(String arg0, String arg1) {
        Log.i("JsbBridge", arg0 + " " + arg1);
    }
}
