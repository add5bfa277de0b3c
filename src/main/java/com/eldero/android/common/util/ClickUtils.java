/*
 * Two static helpers sit beside a set of keyboard helpers. isFastDoubleClick keeps one timestamp
 * for the whole process, so a tap on one screen also blocks taps on any other screen within the
 * interval. getBitmapOptions decodes only the bounds, then returns fresh options with just the
 * sample size set. Every instance method calls hideSoftInput, which builds a new KeyboardUtils
 * each time; hideKeyboard instead uses the static hide for one view.
 */
package com.eldero.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.View;

/**
 * Click helpers: a time-based guard against double taps, and the keyboard hiding that screens run
 * before they act on a tap (back, submit, search, login done). The instance methods all hide the
 * soft keyboard of the activity passed in; they differ only in the name each screen calls.
 */
public class ClickUtils {

    /** Taps closer together than this count as one. */
    private static final long MIN_CLICK_INTERVAL = 800;

    /** Longest side, in pixels, that getBitmapOptions lets a decoded picture keep. */
    private static final int MAX_PICTURE_SIDE = 1024;

    /**
     * Shared by all callers and read or written only inside the synchronized method, under the
     * class lock.
     */
    private static long lastClickTime;
    /**
     * False until the first tap, so the first tap is always accepted, even when elapsedRealtime is
     * still below MIN_CLICK_INTERVAL.
     */
    private static boolean clicked;

    /**
     * True when this tap follows the last accepted one within MIN_CLICK_INTERVAL; the caller then
     * ignores it. An accepted tap (false) starts a new interval.
     */
    public static synchronized boolean isFastDoubleClick() {
        // elapsedRealtime keeps counting through deep sleep and does not move when the wall clock
        // is changed.
        long now = SystemClock.elapsedRealtime();
        // A negative gap counts as a new tap. Example: a tap accepted at 1000 followed by one at
        // 1500 gives a gap of 500, which is under 800, so the second is ignored. lastClickTime
        // does not move, so a tap at 1800 gives 800 and is accepted.
        if (clicked && now - lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        return false;
    }

    /**
     * Options that decode the picture at path scaled down by a power of two so that its longer
     * side stays within MAX_PICTURE_SIDE pixels.
     */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        // Example: a 3000x2000 picture has a longest side of 3000. Dividing by 1 gives 3000 and by
        // 2 gives 1500, both over the limit; by 4 gives 750, so sampleSize ends at 4.
        while (longest / sampleSize > MAX_PICTURE_SIDE) {
            sampleSize *= 2;
        }
        // A fresh Options leaves inJustDecodeBounds off, so decoding with it produces pixels
        // rather than only sizes.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return options;
    }

    /**
     * Hides the keyboard opened for view.
     */
    public static void hideKeyboard(View view, Context context) {
        KeyboardUtils.hide(view, context);
    }

    /**
     * Hides the activity's soft keyboard.
     */
    public void hideSoftInput(Activity activity) {
        // No KeyboardUtils is kept between calls; each call creates and drops its own.
        new KeyboardUtils().hideSoftInput(activity);
    }

    /**
     * Hides the keyboard before the caller handles a tap.
     */
    public void handleClick(Activity activity) {
        // Has the same effect as every other instance method here; which one a screen calls
        // changes nothing.
        hideSoftInput(activity);
    }

    /**
     * Hides the keyboard before the caller goes back.
     */
    public void handleBack(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Hides the keyboard before the caller goes back.
     */
    public void onBackClick(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Hides the keyboard before the caller handles a tap.
     */
    public void check(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Hides the keyboard before the caller reads its input for a search.
     */
    public void checkFastClick(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Hides the keyboard when the caller changes page.
     */
    public void apply(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Hides the keyboard once a login has succeeded, before the caller leaves the screen.
     */
    public void onLoginSuccess(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Hides the keyboard once a login has succeeded, before the caller leaves the screen.
     */
    public void afterLogin(Activity activity) {
        hideSoftInput(activity);
    }
}
