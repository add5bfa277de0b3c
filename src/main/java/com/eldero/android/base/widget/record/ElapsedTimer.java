/*
 * Adds 100 ms to the shared recording time on each tick and turns the label red from 170000 ms.
 * Once the time passes 180000 ms it ends the recording: the tick that reaches 180100 calls
 * finishRecording instead of posting itself again.
 */
package com.eldero.android.base.widget.record;

import android.graphics.Color;

class ElapsedTimer
implements Runnable {
	
	final RecordDialog dialog;
	
    ElapsedTimer(RecordDialog dialog) {
    	this.dialog = dialog;
    }
    
    @Override
    public void run() {
        RecordDialog.elapsedMillis += 100L;
        if(RecordDialog.elapsedMillis >= 170000L) {
        	dialog.timeText.setTextColor(Color.parseColor("#ff7676"));
        }  else {
        	dialog.timeText.setTextColor(Color.GRAY);
        }
        if(RecordDialog.elapsedMillis > 180000L) {
        	dialog.finishRecording();
        } else {
        	dialog.timeText.setText(TimeFormat.formatDuration(RecordDialog.elapsedMillis));
			dialog.handler.postDelayed(this, 100L);
        }
        
    }
    
}
