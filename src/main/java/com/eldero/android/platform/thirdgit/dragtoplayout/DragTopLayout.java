package com.eldero.android.platform.thirdgit.dragtoplayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * A top view with the content view below it. The top view can be collapsed, sliding the content
 * up over it, and expanded again, by the calls below or (while touches are intercepted) by
 * dragging the content up and down. The first child is the top view and the second the content.
 */
public class DragTopLayout extends ViewGroup {

    private static final int ANIMATION_MILLIS = 250;

    private boolean expandable = true;
    private boolean interceptTouch = true;
    /** How much of the top view shows, from 0 (collapsed) to its height (expanded). */
    private int topOffset = -1;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * True lets this layout take vertical drags on the content to move the top view; false
     * leaves every touch to the content.
     */
    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    /**
     * False collapses the top view and keeps it collapsed; true allows it to expand again.
     */
    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
        if (!expandable) {
            animateTo(0);
        }
    }

    /**
     * Expands the top view, if it may expand.
     */
    public void openTopView() {
        if (expandable) {
            animateTo(topHeight());
        }
    }

    private View topView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View contentView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int topHeight() {
        View top = topView();
        return top == null ? 0 : top.getMeasuredHeight();
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        if (getHeight() == 0 || topOffset < 0) {
            topOffset = target;
            requestLayout();
            return;
        }
        animator = ValueAnimator.ofInt(topOffset, target);
        animator.setDuration(ANIMATION_MILLIS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTopOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setTopOffset(int offset) {
        int clamped = Math.max(0, Math.min(topHeight(), offset));
        if (clamped != topOffset) {
            topOffset = clamped;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        View top = topView();
        if (top != null) {
            top.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (topOffset < 0) {
            topOffset = expandable ? topHeight() : 0;
        }
        topOffset = Math.min(topOffset, topHeight());
        View content = contentView();
        if (content != null) {
            content.measure(widthSpec, MeasureSpec.makeMeasureSpec(
                    Math.max(0, height - topOffset), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        View top = topView();
        if (top != null) {
            // The top view slides up as it collapses.
            int hidden = top.getMeasuredHeight() - topOffset;
            top.layout(0, -hidden, width, top.getMeasuredHeight() - hidden);
        }
        View content = contentView();
        if (content != null) {
            content.layout(0, topOffset, width, topOffset + content.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!interceptTouch) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Down opens the top view, up closes it; a drag that cannot move it is left
                // to the content.
                boolean canMove = (dy > 0 && expandable && topOffset < topHeight())
                        || (dy < 0 && topOffset > 0);
                if (Math.abs(dy) > touchSlop && canMove) {
                    dragging = true;
                    lastY = ev.getY();
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!interceptTouch) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (animator != null) {
                    animator.cancel();
                }
                int next = topOffset + (int) dy;
                if (!expandable) {
                    next = Math.min(next, topOffset);
                }
                setTopOffset(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The top view settles on the side it is nearer to.
                animateTo(expandable && topOffset > topHeight() / 2 ? topHeight() : 0);
                return true;
            default:
                return true;
        }
    }
}
