/*
 * Writes one picture to a given directory and file name on a background thread; the share action
 * uses it to place a local copy of the current image at the path it passes to the share dialog. It
 * reuses a bitmap from the image loader's memory cache when one exists and otherwise fetches the
 * URL again through BitmapSaver.
 */
package com.eldero.android.product.components.photobrowser;

import android.graphics.Bitmap;

import com.eldero.android.common.util.BitmapSaver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

class PictureDownloadThread extends Thread {
    final PhotoBrowserFragment owner;
    final String imageUrl;
    final String saveDir;
    final String fileName;

    PictureDownloadThread(PhotoBrowserFragment photoBrowserFragment, String imgUrl, String saveDir, String fileName) {
        owner = photoBrowserFragment;
        imageUrl = imgUrl;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // A null or empty URL ends the thread without writing anything.
        if (imageUrl == null || "".equals(imageUrl)) {
            return;
        }
        List<Bitmap> bitmap = new ArrayList<Bitmap>();
        bitmap = MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrl,
                ImageLoader.getInstance().getMemoryCache());
        try {
            File picDir = new File(saveDir);
            if (!picDir.exists()) {
                picDir.mkdirs();
            }
            File pictureFile = new File(saveDir + fileName);
            // An existing file is kept as it is, so each name is written only once.
            if (!pictureFile.exists()) {
                // Prefer the bitmap already held in memory, otherwise fetch it again
                if (bitmap.size() > 0) {
                    FileOutputStream out = new FileOutputStream(pictureFile);
                    // Only the first cached bitmap is used; PNG is lossless, so Bitmap.compress
                    // ignores the quality value 30.
                    bitmap.get(0).compress(Bitmap.CompressFormat.PNG,
                            30, out);
                    out.flush();
                    out.close();
                } else {
                    BitmapSaver.saveFromUrl(imageUrl, saveDir, fileName);
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the fragment is not told.
            e.printStackTrace();
        }
    }
}
