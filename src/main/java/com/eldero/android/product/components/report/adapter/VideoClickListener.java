package com.eldero.android.product.components.report.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the item's video with type video/mp4 in an external app.
 */
class VideoClickListener implements View.OnClickListener {
    final ReportListAdapter adapter;
    final int position;

    VideoClickListener(ReportListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!"".equals(adapter.items.get(position).getVideoPath())) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(adapter.items.get(position).getVideoPath());
            intent.setDataAndType(content_url, "video/mp4");
            // There is no resolveActivity check, so the exception thrown when no app can play the video is caught.
            try {
                adapter.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app can play the video; nothing to open.
            }
        }
    }
}
