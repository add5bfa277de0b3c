/*
 * Builds the file path of each recording inside a "records" folder on external storage, creating
 * that folder when it is first needed.
 */
package com.eldero.android.base.widget.record;

import android.os.Environment;

import java.io.File;

public class RecordStorage {

    /**
     * Evaluated once, when the class loads.
     */
    public static String recordDir = Environment.getExternalStorageDirectory() + "/records";
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Returns null when external storage is not mounted, and the path helpers concatenate that
     * result as it is. The result of mkdirs is ignored, so the path is returned even if the folder
     * could not be created.
     */
    public static String getRecordDir() {
        if (isSdCardMounted()) {
            File dirFile = new File(recordDir);
            if (!dirFile.exists()) {
                try {
                    dirFile.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return dirFile.getAbsolutePath();
        }
        return null;
    }

    public static String getPcmPath(String fileName) {
        return getRecordDir() + "/" + fileName + ".pcm";
    }

    public static String getM4aPath(String fileName) {
        return getRecordDir() + "/" + fileName + ".m4a";
    }

    public static String getAacPath(String fileName) {
        return getRecordDir() + "/" + fileName + ".aac";
    }
}
