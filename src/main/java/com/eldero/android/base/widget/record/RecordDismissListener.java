/*
 * When the dialog is dismissed, it stops the timer and the recording loop, then releases the
 * player, so no ticks or playback continue after the dialog.
 */
package com.eldero.android.base.widget.record;

import android.content.DialogInterface;

class RecordDismissListener
implements DialogInterface.OnDismissListener {
    
	final RecordDialog dialog;
	
    RecordDismissListener(RecordDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.stopTimer();
        dialog.player.release();
    }
    
}
