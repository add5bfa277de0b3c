/*
 * Text-to-speech listener for the navigator that passes state queries and text playback straight
 * to the static BNTTSPlayer methods and returns their results unchanged, while the phone calling
 * and hang-up callbacks have empty bodies.
 */
package com.eldero.android.product.components.independent.smartbus.util;

import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;

class NavTtsListener implements IBNTTSPlayerListener {
    final BNavigatorActivity activity;

    NavTtsListener(BNavigatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getTTSState() {
        return BNTTSPlayer.getTTSState();
    }

    @Override
    public int playTTSText(String message, int status) {
        return BNTTSPlayer.playTTSText(message, status);
    }

    @Override
    public void phoneHangUp() {
    }

    @Override
    public void phoneCalling() {
    }
}
