/*
 * Static helpers whose only state is platfDt: callPf and callGame pass strings to
 * JsbBridge.sendToScript, and the rest read the activity's window and resources.
 */
package com.sg.tools;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.cocos.lib.JsbBridge;

/**
 * What PlatMr needs of the engine and the device: replies and events to the game script through
 * the engine's script bridge, and screen and locale facts.
 */
public class Tools {

    /** Device fields kept between the two steps of PlatMr.getDeviceInfo. */
    public static String platfDt;

    /** Hands a reply to the game. */
    public static void callPf(String json) {
        // Every reply goes out under the one name callPf, so replies are told apart only by the
        // i2d inside the json.
        JsbBridge.sendToScript("callPf", json);
    }

    /** Hands a named event to the game. */
    public static void callGame(String event, String json) {
        JsbBridge.sendToScript(event, json);
    }

    /** The top display-cutout inset in pixels: 0 with no activity or no cutout. */
    public static int gHairHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        // Root insets are null while the decor view is not attached, hence the check; under
        // Robolectric this gives 0.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    /** The country code of the device's locale, such as "JP". */
    public static String getCountry(Activity activity) {
        // Takes the first locale of the configuration; PlatMrTest sees "US".
        return activity.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    /** The screen size in pixels, such as "1080*1920". */
    public static String getDevPixelsStr(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Width comes first, as in "320*470" under Robolectric's default screen.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
