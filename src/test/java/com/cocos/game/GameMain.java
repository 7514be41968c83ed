/*
 * Runs the Robolectric test play from a plain main and exits 0 only if it passed. Requests are
 * handled one at a time, each finished on the main looper before the next line is read, until
 * standard input ends.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sg.pf.PlatMr;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: the engine's part, and no more. Launches AppActivity under Robolectric with the log on
 * the console, then plays the game script: each line of standard input is a request to
 * PlatMr.exeMessage. What FNSDK gets is logged under "FNSDK", what the game is sent under
 * "JsbBridge".
 */
@RunWith(RobolectricTestRunner.class)
public class GameMain {

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(GameMain.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        // Sends Log output, and so both the FNSDK and the bridge messages, to standard output.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            PlatMr.exeMessage(line);
            // Without this, work posted to the main looper would not run and its messages would
            // not show.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
