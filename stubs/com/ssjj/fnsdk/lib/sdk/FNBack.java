// Stand-in for FNSDK's callback (FNSDK is an outside SDK that no registry serves).
package com.ssjj.fnsdk.lib.sdk;

public interface FNBack {

    void onBack(int code, String msg, FNParam data);
}
