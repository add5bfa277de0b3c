// Stand-in for the Baidu navigation SDK's speech player (com.baidu.navisdk.comapi.tts), written
// for this app: speaks nothing. playTTSText records the text and reports it done at once, and the
// player is always idle.
package com.baidu.navisdk.comapi.tts;

import com.baidu.navisdk.util.common.LogUtil;

public class BNTTSPlayer {
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSE = 3;
    /** playTTSText's answer: the text was handled. */
    public static final int PLAY_DONE = 1;

    private static String sLastText;
    private static int sPlayCount;

    private BNTTSPlayer() {
    }

    public static int getTTSState() {
        return PLAYER_STATE_IDLE;
    }

    public static int playTTSText(String text, int status) {
        synchronized (BNTTSPlayer.class) {
            sLastText = text;
            sPlayCount++;
        }
        LogUtil.d("BNTTSPlayer", "speak: " + text);
        return PLAY_DONE;
    }

    public static synchronized String getLastText() {
        return sLastText;
    }

    public static synchronized int getPlayCount() {
        return sPlayCount;
    }
}
