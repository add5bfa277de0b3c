// Stand-in for the Baidu navigation SDK's speech player contract (com.baidu.navisdk.comapi.tts),
// written for this app: what the host gives the SDK so that guidance can be spoken.
package com.baidu.navisdk.comapi.tts;

public interface IBNTTSPlayerListener {
    int getTTSState();

    int playTTSText(String text, int status);

    void phoneHangUp();

    void phoneCalling();
}
