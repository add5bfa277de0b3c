/*
 * Returns one row to its still state when its video finishes: the video hides, and the cover and
 * replay button show. It then resets the owning InfoListAdapter2's playingPosition and
 * videoPlaying, which undoes what VideoPlayClickListener set when playback began.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final InfoListAdapter2 owner;
    final VideoView videoView;
    final ImageView coverImage;
    final ImageView replayButton;

    VideoCompletionListener(InfoListAdapter2 owner,VideoView videoView, ImageView coverImage, ImageView replayButton) {
        this.owner = owner;
        this.videoView = videoView;
        this.coverImage = coverImage;
        this.replayButton = replayButton;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //将视频设置成不可见
        videoView.setVisibility(View.GONE);
        //将图片设置成可见
        coverImage.setVisibility(View.VISIBLE);
        replayButton.setVisibility(View.VISIBLE);
        videoView.clearFocus();
        //将播放位置置为-1
        owner.playingPosition = -1;
        // Together with the reset above, this clears the playing state that VideoPlayClickListener
        // records on the owner.
        owner.videoPlaying = false;
    }
}
