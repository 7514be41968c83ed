// Stand-in for FNSDK's result codes (FNSDK is an outside SDK that no registry serves).
package com.ssjj.fnsdk.lib.sdk;

public class FNCode {

    /** Only 1 is success. */
    public static boolean isSucc(int code) {
        return code == 1;
    }
}
