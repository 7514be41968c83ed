/*
 * Hosts the game; its start hands the activity to PlatMr, which, as PlatMrTest shows, sends the
 * top inset and keeps the screen on.
 */
package com.cocos.game;

import android.os.Bundle;

import com.cocos.lib.CocosActivity;
import com.sg.pf.PlatMr;

/**
 * The game's activity: starts PlatMr, and tells the game of the back key, which then decides
 * (and asks for exit with i2d 8).
 */
public class AppActivity extends CocosActivity {
    /** The top inset that the video layout keeps clear. */
    private int videoHairHigh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatMr.instance().initMr(this);
    }

    public void setVideoHairHigh(int top) {
        videoHairHigh = top;
    }

    @Override
    public void onBackPressed() {
        // There is no call to super, so the activity stays open and PlatMr reports the key
        // instead.
        PlatMr.instance().checkBack();
    }
}
