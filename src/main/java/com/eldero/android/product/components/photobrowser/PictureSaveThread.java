/*
 * Saves the picture at a URL to the jmportal folder under the external Pictures directory on a
 * background thread, naming it with the current time, then reports the outcome by setting
 * owner.saveSuccess and sending message 123 to the fragment's handler, where handleResult shows a
 * toast.
 */
package com.eldero.android.product.components.photobrowser;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.eldero.android.common.util.BitmapSaver;

import java.text.SimpleDateFormat;
import java.util.Date;

class PictureSaveThread extends Thread {
    final PhotoBrowserFragment owner;
    final String url;

    PictureSaveThread(PhotoBrowserFragment photoBrowserFragment, String s) {
        owner = photoBrowserFragment;
        url = s;
    }

    @Override
    @SuppressLint({"SimpleDateFormat", "SdCardPath"})
    public void run() {
        try {
            saveImage(
                    url,
                    (new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")).
                            format(new Date()));
            // The flag is set before the message is sent, so handleResult reads the result of this
            // save.
            owner.saveSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            owner.saveSuccess = false;
        }
        // Sent after success and failure alike.
        owner.handler.sendEmptyMessage(123);
    }

    @SuppressLint("SdCardPath")
    private void saveImage(String url, String filename) {
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/";
        BitmapSaver.saveFromUrl(url, filePath, filename);
    }
}
