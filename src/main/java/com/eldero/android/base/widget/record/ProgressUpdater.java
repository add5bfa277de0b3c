/*
 * Every 500 ms it refreshes the player's position while audio is playing, and it stops reposting
 * itself once the MediaPlayer is null.
 */
package com.eldero.android.base.widget.record;

class ProgressUpdater
implements Runnable {
	
	final AudioPlayer player;
	
	ProgressUpdater(AudioPlayer player) {
		this.player = player;
	}
	
	@Override
	public void run() {
		if(player.mediaPlayer == null) {
			return;
		}
		if(player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
			player.updatePosition();
		}
		player.handler.postDelayed(this, 500L);
	}
	
}
