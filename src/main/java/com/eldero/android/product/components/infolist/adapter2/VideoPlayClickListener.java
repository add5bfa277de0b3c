/*
 * Starts inline video playback for one list row while keeping at most one video recorded as active
 * on the owning InfoListAdapter2. Each click first stops the video recorded on the owner and
 * restores that row's play icon, cover and control layout. It then swaps this row's cover for its
 * VideoView and, given a non-empty URL, starts playback and records this row's views and position
 * on the owner for the next click to undo.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

class VideoPlayClickListener implements View.OnClickListener {
    final InfoListAdapter2 owner;
    final ImageView coverImage;
    final ImageView playIcon;
    final VideoView videoView;
    final RelativeLayout controlLayout;
    final String videoUrl;
    final int position;

    VideoPlayClickListener(InfoListAdapter2 owner, ImageView coverImage, ImageView playIcon, VideoView videoView, RelativeLayout controlLayout, String videoUrl, int position) {
        this.owner = owner;
        this.coverImage = coverImage;
        this.playIcon = playIcon;
        this.videoView = videoView;
        this.controlLayout = controlLayout;
        this.videoUrl = videoUrl;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    	// For example, if row 2 is playing and row 5 is clicked, row 2 is stopped and shows its
    	// icon and cover again, then row 5 starts and playingPosition becomes 5.
    	if (owner.videoView!=null) {
    		owner.videoView.stopPlayback();
    		owner.imageViewFirst.setVisibility(View.VISIBLE);
    		owner.imageViewSecond.setVisibility(View.VISIBLE);
    		owner.videoLayout.setVisibility(View.GONE);
    		owner.videoView.clearFocus();
    		owner.videoView=null;
		}
        //隐藏前后视图
        coverImage.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        //显示视频控制器和视频播放控件
        videoView.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
        // With a null or empty URL the row switches to video mode but nothing plays, and the owner
        // holds no current video because it was cleared above.
        if (videoUrl != null && !"".equals(videoUrl)) {
            //uri转换
            Uri uri = Uri.parse(videoUrl);
            //设置视频路径
            videoView.setVideoURI(uri);
            //记录当前播放的控件
            owner.videoView=videoView;
            owner.imageViewFirst=playIcon;
            owner.imageViewSecond=coverImage;
            owner.videoLayout=controlLayout;
            videoView.requestFocus();
            //开始播放
            videoView.start();
            //设置为当前播放位置
            owner.playingPosition = position;
            owner.videoPlaying = true;
        }
    }
}
