/*
 * Two paths lead to the same writer. save(Bitmap, ...) compresses straight to disk. The URL
 * overloads first call download, which fetches and decodes the bytes, and then hand the bitmap on.
 * pictureName settles the file name before FileUtils.fileIn turns dir and name into a File, and
 * that name's ending then picks the compress format.
 */
package com.eldero.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves pictures as files: a bitmap in memory, or a picture downloaded from its URL (call these
 * off the main thread). A file is written to dir/name, with ".png" added when name does not
 * already end in .png, .jpg or .jpeg, so callers that share "dir/name.png" find it; .jpg and .jpeg
 * files are written as JPEG, all others as PNG. The folder is created when missing. Each method
 * returns true when the file was written.
 */
public class BitmapSaver {

    /**
     * Used for both connecting and reading, so each phase can stall for at most about 15 seconds.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * Writes bitmap to dir/name.
     */
    public static boolean save(Bitmap bitmap, String dir, String name) {
        if (bitmap == null || dir == null || name == null) {
            return false;
        }
        String fileName = pictureName(name);
        // A null from fileIn ends the save with false before any stream is opened.
        File file = FileUtils.fileIn(dir, fileName);
        if (file == null) {
            return false;
        }
        OutputStream out = null;
        try {
            // fileName always ends in .png, .jpg or .jpeg, so anything not .png is JPEG. For
            // example, "a" becomes "a.png" and is written as PNG, while "b.JPG" is written as
            // JPEG.
            Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            out = new FileOutputStream(file);
            // The quality of 100 only affects JPEG. The caller gets compress's own result, even
            // though flush still runs afterwards.
            boolean written = bitmap.compress(format, 100, out);
            out.flush();
            return written;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every exit, including the failure paths; out is still null when the
            // FileOutputStream constructor threw.
            FileUtils.closeQuietly(out);
        }
    }

    /**
     * Downloads the picture at url and writes it to dir/name.
     */
    public static boolean save(String url, String dir, String name) {
        Bitmap bitmap = download(url);
        // The && short-circuits, so a failed download never reaches the writer.
        return bitmap != null && save(bitmap, dir, name);
    }

    /**
     * Same as save(String, String, String).
     */
    public static boolean saveImage(String url, String dir, String name) {
        return save(url, dir, name);
    }

    /**
     * Same as save(String, String, String).
     */
    public static boolean saveFromUrl(String url, String dir, String name) {
        return save(url, dir, name);
    }

    /**
     * The picture at url decoded, or null when it cannot be fetched or is no picture.
     */
    static Bitmap download(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setInstanceFollowRedirects(true);
            // Integer division maps the 200–299 statuses to 2. Any other status, including a
            // redirect that was not followed, returns null without reading the body.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            in = connection.getInputStream();
            byte[] data = FileUtils.readAll(in);
            // decodeByteArray returns null for bytes that are not a picture, and that null becomes
            // this method's result.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            FileUtils.closeQuietly(in);
            if (connection != null) {
                // Disconnecting in finally releases the connection on error and on the early
                // return too.
                connection.disconnect();
            }
        }
    }

    private static String pictureName(String name) {
        // Only the lower-cased copy is tested. The returned name keeps its case, so "Photo.JPG"
        // stays as it is.
        String lower = name.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return name;
        }
        return name + ".png";
    }
}
