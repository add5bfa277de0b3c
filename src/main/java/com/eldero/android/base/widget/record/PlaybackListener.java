/*
 * Callbacks AudioPlayer fires when playback is prepared and completed.
 */
package com.eldero.android.base.widget.record;

public interface PlaybackListener {

    void onPrepared();

    void onCompletion();

}
