/*
 * Handles a playback error for one row. It pauses the video, hides the loading overlay and the
 * video, shows the cover again, shows a fixed toast from the owner's activity and clears the
 * owner's videoPlaying flag. playingPosition is not changed here.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.eldero.android.platform.widget.ToastUtil;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final InfoListAdapter2 owner;
    final VideoView videoView;
    final RelativeLayout loadingLayout;
    final ImageView coverImage;

    VideoErrorListener(InfoListAdapter2 owner, VideoView videoView, RelativeLayout loadingLayout, ImageView coverImage) {
        this.owner = owner;
        this.videoView = videoView;
        this.loadingLayout = loadingLayout;
        this.coverImage = coverImage;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        videoView.pause();
        loadingLayout.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        ToastUtil.getInstance().show("\u64ad\u653e\u5931\u8d25",owner.activity);
        owner.videoPlaying = false;
        // Returning false tells MediaPlayer the error was not handled, so the player's
        // OnCompletionListener is called afterwards.
        return false;
    }
}
