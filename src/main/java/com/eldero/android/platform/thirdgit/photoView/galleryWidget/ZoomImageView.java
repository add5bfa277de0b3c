/*
 * Draws the picture through one image matrix built from two parts: baseMatrix fits the drawable
 * centred into the view, and userMatrix holds the user's zoom and pan on top of it. Pinch, drag
 * and double tap change userMatrix, and every change goes through applyMatrix, which corrects the
 * position against the view bounds and draws. A new drawable or view size rebuilds the fit and
 * drops the user's zoom. GalleryViewPager asks isZoomed and canPan to decide who gets a drag.
 */
package com.eldero.android.platform.thirdgit.photoView.galleryWidget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * The picture of one gallery page. It starts fitted to the view; pinching zooms between 1x and
 * 4x, a double tap toggles 2.5x at the tapped point, and a drag pans a zoomed picture without
 * letting its edges come inside the view.
 */
class ZoomImageView extends ImageView {

    /** Id of the image inside its page, so the adapter finds it. */
    static final int VIEW_ID = View.generateViewId();

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /**
     * Fit of the drawable into the view, rebuilt only in resetMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Zoom and pan applied after the fit; identity means the plain fitted picture.
     */
    private final Matrix userMatrix = new Matrix();
    /**
     * baseMatrix followed by userMatrix, the matrix actually drawn.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array for reading matrix entries, overwritten by each read.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    ZoomImageView(Context context) {
        super(context);
        // Matrix scale type makes the view draw with setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (isZoomed() && !scaleDetector.isInProgress()) {
                    // distanceX and distanceY are the previous position minus the new one, so they
                    // are negated to move the picture with the finger.
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    userMatrix.reset();
                    applyMatrix();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    boolean isZoomed() {
        userMatrix.getValues(values);
        // Only the x scale is read because zoomBy scales both axes alike; the margin above 1 keeps
        // rounding after zooming out from counting as zoomed.
        return values[Matrix.MSCALE_X] > 1.01f;
    }

    /**
     * Whether a drag of dx pixels can still move the picture (instead of reaching its edge).
     */
    boolean canPan(float dx) {
        RectF rect = currentRect();
        if (rect == null) {
            return false;
        }
        // A rightward drag can move the picture only while its left edge lies left of the view;
        // the half-pixel margin absorbs rounding.
        if (dx > 0) {
            return rect.left < -0.5f;
        }
        if (dx < 0) {
            return rect.right > getWidth() + 0.5f;
        }
        // No horizontal movement counts as pannable, so the pager does not intercept.
        return true;
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        // Before layout the size is zero; onSizeChanged calls this again once it is known.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        baseMatrix.reset();
        // A drawable without an intrinsic size keeps the identity fit.
        if (dw > 0 && dh > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, dw, dh),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        userMatrix.reset();
        applyMatrix();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        userMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // The total scale is clamped to 1..4 and only the remaining factor is applied: at 3x a
        // factor of 2 targets 4x, so 4/3 is applied.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        float applied = target / scale;
        userMatrix.postScale(applied, applied, focusX, focusY);
        applyMatrix();
    }

    private RectF currentRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's bounds through the drawn matrix into view coordinates; the shared
        // rect is overwritten by the next call.
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Keeps the picture centred along an axis where it is smaller than the view, and its edges
     * outside the view along an axis where it is larger; then draws it.
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        RectF rect = currentRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            if (rect.width() <= width) {
                // Example: view width 1080, picture width 800 with left at 100 gives dx = 140 -
                // 100 = 40, centring it.
                dx = (width - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            // The correction goes into userMatrix, so later gestures start from the corrected
            // position, and the drawn matrix is rebuilt with it.
            userMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(userMatrix);
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consuming keeps the rest of the gesture coming to this view.
        return true;
    }
}
