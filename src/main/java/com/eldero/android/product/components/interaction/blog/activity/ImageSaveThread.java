/*
 * Downloads a picture URL into BlogDetailActivity's imageDir on a background thread and names the
 * file with FileUtils.toFileName; saveShareImage starts it when the picture is not found in the
 * memory cache.
 */
package com.eldero.android.product.components.interaction.blog.activity;

import com.eldero.android.common.util.BitmapSaver;
import com.eldero.android.common.util.FileUtils;

 class ImageSaveThread extends Thread{
    final BlogDetailActivity activity;
    final String content;


    ImageSaveThread(BlogDetailActivity activity, String content) {
        this.activity = activity;
        this.content = content;

    }

    @Override
    public void run() {

        BitmapSaver.save(content, activity.imageDir, FileUtils.toFileName(content));
    }
}
