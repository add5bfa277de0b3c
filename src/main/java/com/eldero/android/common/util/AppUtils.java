/*
 * A thin layer over OpenUtil. The two static methods need only a Context and keep no state. The
 * media methods all go through one OpenUtil built from the constructor's activity, so each
 * AppUtils instance serves only that activity.
 */
package com.eldero.android.common.util;

import android.app.Activity;
import android.content.Context;

import com.eldero.android.platform.utils.OpenUtil;

/**
 * Other apps seen from this one: whether one is installed and starting it, and the system
 * pickers and recorders for media (album, camera, video, sound recorder) started for a result in
 * the activity given to the constructor. The work is done by the project's OpenUtil; results
 * arrive in that activity's onActivityResult under the request code passed in.
 */
public class AppUtils {

    /**
     * Created once in the constructor and shared by every instance method.
     */
    private final OpenUtil openUtil;

    public AppUtils(Activity activity) {
        this.openUtil = new OpenUtil(activity);
    }

    /**
     * True when the package is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Static, so it can be called without an instance or an activity.
        return OpenUtil.isInstall(context, packageName);
    }

    /**
     * Starts the package's launcher activity; a toast says so when there is none.
     */
    public static void launchApp(Context context, String packageName) {
        OpenUtil.startApp(context, packageName);
    }

    /**
     * Opens the picture album to pick one picture.
     */
    public void openAlbum(int requestCode) {
        // The request code is passed on unchanged; the caller matches it in onActivityResult to
        // tell this request apart from the others.
        openUtil.openImage(requestCode);
    }

    /**
     * Opens the camera; the photo is written to pic.jpg at the external storage root.
     */
    public void takePhoto(int requestCode) {
        // Nothing is returned here; the caller reads the photo file once the result arrives.
        openUtil.takePhoto(requestCode);
    }

    /**
     * Opens a chooser to pick a local video.
     */
    public void openLocalVideo(int requestCode) {
        openUtil.openvideo(requestCode);
    }

    /**
     * Opens the camera to record a video.
     */
    public void takeVideo(int requestCode) {
        openUtil.takevideo(requestCode);
    }

    /**
     * Opens the system sound recorder.
     */
    public void recordAudio(int requestCode) {
        // Like the other media methods, this only starts the request; any recording arrives later
        // as an activity result.
        openUtil.record(requestCode);
    }
}
