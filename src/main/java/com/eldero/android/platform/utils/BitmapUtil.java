/*
 * Static pass-throughs to the two BitmapSaver.save overloads: one writes a bitmap already in
 * memory, and the other takes a url and saves the picture behind it, both reporting success as a
 * boolean.
 */
package com.eldero.android.platform.utils;

import android.graphics.Bitmap;

import com.eldero.android.common.util.BitmapSaver;

/**
 * Saves pictures to storage; file naming and formats are those of BitmapSaver (".png" added to
 * a name without a picture extension). Each method returns true when the file was written.
 */
public class BitmapUtil {

    /**
     * Writes bitmap to dir/name.
     */
    public static boolean saveBitmapToSDCard(Bitmap bitmap, String dir, String name) {
        return BitmapSaver.save(bitmap, dir, name);
    }

    /**
     * Downloads the picture at url and writes it to dir/name; call off the main thread.
     */
    public static boolean savePicByBitmap(String url, String dir, String name) {
        // The dir and name rules are the same as for saveBitmapToSDCard; only the source of the
        // picture differs.
        return BitmapSaver.save(url, dir, name);
    }
}
