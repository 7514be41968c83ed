// Stand-in for FNSDK's logger (FNSDK is an outside SDK that no registry serves): writes to android.util.Log.
package com.ssjj.fnsdk.core;

import android.util.Log;

public class LogUtil {

    public static void log(String msg) {
        Log.i("FNSDK", msg);
    }
}
