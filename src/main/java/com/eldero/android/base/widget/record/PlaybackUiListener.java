/*
 * When playback completes, it returns the dialog to STATE_PLAY_DONE so the next tap replays from
 * the start, and resets the position text and play icon.
 */
package com.eldero.android.base.widget.record;

import com.eldero.platform.R;

class PlaybackUiListener
implements PlaybackListener {
	
	final RecordDialog dialog;
	
    PlaybackUiListener(RecordDialog dialog) {
    	this.dialog = dialog;
    }
    
    @Override
    public void onPrepared() {
    }
    
    @Override
    public void onCompletion() {
        dialog.state = RecordDialog.STATE_PLAY_DONE;
		dialog.positionText.setText("00:00");
        dialog.continueText.setBackgroundResource(R.drawable.record_audio_play);
    }
    
}
