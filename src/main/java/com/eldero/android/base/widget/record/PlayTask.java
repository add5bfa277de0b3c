/*
 * A single-use Runnable bound to one AudioPlayer and one path; it touches only that player's
 * mediaPlayer field and keeps no state of its own.
 */
package com.eldero.android.base.widget.record;

/**
 * Loads one file into the player off the main thread. The player is reset first, so a file that
 * was played before can be played again; onPrepared of AudioPlayer starts the playback once the
 * asynchronous preparation is done. A file that can't be read leaves the player idle.
 */
class PlayTask implements Runnable {

    final AudioPlayer player;
    final String path;

    PlayTask(AudioPlayer player, String path) {
        this.player = player;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            // setDataSource is only allowed in the idle state, and reset puts the player there
            // whatever it was doing before.
            player.mediaPlayer.reset();
            player.mediaPlayer.setDataSource(path);
            player.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Failures are only logged, so the caller is not told.
            e.printStackTrace();
        }
    }
}
