/*
 * Instance wrapper over FileUtils.writeToFile, so results, folder creation and failure handling
 * are the same.
 */
package com.eldero.android.common.util;

/**
 * Writes text files.
 */
public class FileUtil {

    /**
     * Writes content as UTF-8 to dir/fileName, creating dir; true when written.
     */
    public boolean writeFile(String content, String dir, String fileName) {
        return FileUtils.writeToFile(content, dir, fileName);
    }
}
