/*
 * Downloads the activity's share image into its image directory on a background thread, naming the
 * file from the URL with FileUtils.toFileName.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import com.eldero.android.common.util.BitmapSaver;
import com.eldero.android.common.util.FileUtils;

 class DataLoadThread extends Thread {

    final VipContentActivity activity;

    DataLoadThread(VipContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapSaver.save(activity.shareImageUrl, activity.imageDir, FileUtils.toFileName(activity.shareImageUrl));
    }
}
