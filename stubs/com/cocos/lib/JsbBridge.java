// Stand-in for the Cocos engine's script bridge: no game script runs here, so each message the
// game is sent is logged under the tag "JsbBridge".
package com.cocos.lib;

import android.util.Log;

public class JsbBridge {

    public static void sendToScript(String name, String json) {
        Log.i("JsbBridge", name + " " + json);
    }
}
