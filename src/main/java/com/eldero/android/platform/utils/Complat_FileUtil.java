/*
 * File helpers for the platform screens. Most methods forward straight to FileUtils. createTmpFile
 * picks a folder itself and makes a uniquely named empty .jpg file there for a camera picture.
 * Paths and folders come from the caller, and nothing is remembered between calls.
 */
package com.eldero.android.platform.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.eldero.android.common.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers for the platform screens; they work as the matching methods of FileUtils do.
 */
public class Complat_FileUtil {

    /**
     * Reads the whole file as UTF-8 text; null when it does not exist or cannot be read.
     */
    public static String readTxtFile(String path) {
        return FileUtils.readFile(path);
    }

    /**
     * Writes content as UTF-8 to dir/fileName, creating dir; true when written.
     */
    public static boolean saveTxtFile(String content, String dir, String fileName) {
        return FileUtils.writeToFile(content, dir, fileName);
    }

    /**
     * Deletes the file or folder at path with everything inside it.
     */
    public static void delFile(String path) {
        FileUtils.deleteFile(path);
    }

    /**
     * Copies source into dir under name (keeping the source's extension when name has none);
     * true when copied.
     */
    public static boolean copyFile(File source, String dir, String name) {
        return FileUtils.copyFile(source, dir, name);
    }

    /**
     * Size of everything under dir, in megabytes.
     */
    public static double getDirSize(File dir) {
        return FileUtils.getFolderSize(dir);
    }

    /**
     * A file name made from url (its hex MD5), free of path characters.
     */
    public static String changeUrltoPath(String url) {
        return FileUtils.toFileName(url);
    }

    /**
     * The file behind uri, or a copy of its content in the cache folder; null when unreadable.
     */
    public static File changeTheUri2File(Context context, Uri uri) {
        return FileUtils.getFileFromUri(context, uri);
    }

    /**
     * A new empty file for a camera picture, named by the current time, in the shared Pictures
     * folder when external storage is mounted, otherwise in the app's cache folder. Null when no
     * file can be made there.
     */
    public static File createTmpFile(Context context) {
        File dir;
        // External storage must be mounted before the public Pictures folder is used; otherwise
        // the app's private cache folder is chosen.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            dir = context.getCacheDir();
        }
        // When the chosen folder is missing and cannot be created, the cache folder is used
        // without a further check.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        // The stamp has one-second resolution, so two calls in the same second share a prefix.
        // createTempFile then adds its own random digits before .jpg, which keeps the names
        // distinct.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        try {
            // The IOException case returns null, so callers must check the result before using it.
            return File.createTempFile("multi_image_" + stamp, ".jpg", dir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
