/*
 * Switches a row from loading to showing its video once the media is prepared, by hiding the
 * loading overlay and showing the VideoView.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final InfoListAdapter2 owner;
    final RelativeLayout loadingLayout;
    final VideoView videoView;

    VideoPreparedListener(InfoListAdapter2 owner, RelativeLayout loadingLayout, VideoView videoView) {
        this.owner = owner;
        this.loadingLayout = loadingLayout;
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Only visibility changes here; playback is started separately by VideoPlayClickListener.
        loadingLayout.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
    }
}
