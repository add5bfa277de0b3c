package com.eldero.android.product.components.report.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

class AudioClickListener implements View.OnClickListener {
    final ReportListAdapter adapter;
    final int position;

    AudioClickListener(ReportListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        if (!"".equals(adapter.items.get(position).getAudioPath())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(adapter.items.get(position).getAudioPath());
            intent.setDataAndType(uri, "audio/*");
            PackageManager pm = adapter.activity.getPackageManager();
            // Skipping the launch when no activity resolves avoids ActivityNotFoundException; an
            // empty path does nothing at all.
            if (intent.resolveActivity(pm) != null) {
                adapter.activity.startActivity(intent);
            }
        }
    }
}
