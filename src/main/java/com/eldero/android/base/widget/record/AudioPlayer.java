/*
 * Plays an audio file through one MediaPlayer and shows its position in an optional TextView as
 * mm:ss. playFile submits a PlayTask to a thread pool and starts a ProgressUpdater on the handler,
 * which polls the position every 500 ms. The player registers itself as the prepared and
 * completion listener, starts playback once prepared and passes both events on to the
 * PlaybackListener. release sets the MediaPlayer to null, which ends the polling loop and makes
 * the next playFile build a new player.
 */
package com.eldero.android.base.widget.record;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {

    /**
     * Visible outside the class so ProgressUpdater can read it; it is null after release until
     * initPlayer runs again.
     */
    public MediaPlayer mediaPlayer;
    private TextView positionView;
    Runnable progressRunnable;
    public int currentPosition = 0;
    private PlaybackListener listener;
    private ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Bound to the looper of the thread that constructs the player; ProgressUpdater posts itself
     * back onto this handler.
     */
    final Handler handler = new Handler();

    public AudioPlayer(TextView positionTextView) {

        positionView = positionTextView;
        initPlayer();
    }

    private void initPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {

        }
    }

    private void startProgressUpdates() {
        // Each call stores a new runnable here; pause and release remove the instance held in this
        // field.
        progressRunnable = new ProgressUpdater(this);
        handler.postDelayed(progressRunnable, 0L);
    }

    public void setListener(PlaybackListener listener) {

        this.listener = listener;
    }

    public void resume() {

        startProgressUpdates();
        mediaPlayer.start();
    }

    public void updatePosition() {
        currentPosition = mediaPlayer.getCurrentPosition();
        if (positionView != null) {
            positionView.setText(TimeFormat.formatDuration(currentPosition));
        }
    }

    public void release() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        if (listener != null) {
            listener.onCompletion();
        }
        mediaPlayer.stop();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        mp.start();
        if (listener != null) {
            listener.onPrepared();
        }
    }
    
    /**
     * Rebuilds the player if release has run. Polling starts before the task is submitted, and
     * ProgressUpdater only updates the position once isPlaying returns true.
     */
    public void playFile(String path) {

        if (mediaPlayer == null) {
            initPlayer();
        }
        startProgressUpdates();
        executor.submit(new PlayTask(this, path));
    }

    public void pause() {

        handler.removeCallbacks(progressRunnable);
        mediaPlayer.pause();
    }

}
