/*
 * Decides per touch event whether the pager takes the gesture or leaves it to the zoomed image of
 * the current page.
 */
package com.eldero.android.platform.thirdgit.photoView.galleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable pictures: while the current picture is zoomed in, a sideways drag pans
 * the picture until its edge is reached, and only then turns the page. Two-finger gestures always
 * go to the picture.
 */
public class GalleryViewPager extends ViewPager {

    /** Image of the current page, set by BasePagerAdapter. */
    ZoomImageView currentImage;
    /**
     * X of the previous event, so each move yields its own step dx.
     */
    private float lastX;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        }
        if (ev.getPointerCount() > 1) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE && currentImage != null && currentImage.isZoomed()) {
            float dx = ev.getX() - lastX;
            lastX = ev.getX();
            // While the picture can still move in the drag's direction the pager stays out; once
            // an edge is reached, ViewPager's own logic may take over and turn the page.
            if (currentImage.canPan(dx)) {
                return false;
            }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // ViewPager can lose track of a pointer when fingers are added or lifted mid-gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Same guard as when intercepting: a lost pointer ends handling of this event rather
            // than crashing.
            return false;
        }
    }
}
