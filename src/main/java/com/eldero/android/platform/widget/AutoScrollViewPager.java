/*
 * Page changes are driven by a main-thread Handler that reposts one Runnable every interval while
 * autoScroll is true. startAutoScroll and stopAutoScroll set that flag and add or remove the
 * pending post. Touch handling, attach and detach go through the same calls, so there is at most
 * one pending post. On release in cycle mode, the swipe distance from the press point decides a
 * jump across the ends.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to the next page every interval while auto scroll is on. A touch pauses
 * the timer until the finger lifts. With slide border mode 1 (cycle) a swipe past the last page
 * goes to the first one and a swipe before the first page goes to the last one.
 */
public class AutoScrollViewPager extends ViewPager {

    /** Swipes past either end do nothing. */
    private static final int SLIDE_BORDER_MODE_NONE = 0;
    /** Swipes past either end wrap around to the other end. */
    private static final int SLIDE_BORDER_MODE_CYCLE = 1;

    /**
     * In milliseconds; also used when setInterval gets zero or a negative value.
     */
    private static final long DEFAULT_INTERVAL = 3000;

    /**
     * Bound to the main looper so the task runs on the UI thread and may call setCurrentItem.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean autoScroll;
    /**
     * Set only when a touch stopped a running scroll. Release restarts scrolling only in that
     * case, so a scroll stopped by the app stays stopped.
     */
    private boolean pausedByTouch;
    /**
     * X of the last ACTION_DOWN, used on ACTION_UP to measure the swipe.
     */
    private float downX;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // A run after auto scroll was turned off neither moves the page nor posts again.
            if (!autoScroll) {
                return;
            }
            scrollOnce();
            // Reposting itself keeps one chain of runs, and each run uses the interval in force at
            // that moment.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        // For example, setInterval(0) gives the default of 3000 ms.
        this.interval = interval > 0 ? interval : DEFAULT_INTERVAL;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        // Any value other than 1 behaves like mode 0, because only the cycle value is ever tested.
        this.slideBorderMode = slideBorderMode;
    }

    /**
     * Starts moving one page forward each interval; calling it again restarts the timer.
     */
    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps only one pending run, so repeated calls restart the timer instead
        // of speeding up scrolling.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * Moves to the next page; after the last page it goes back to the first.
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // With zero or one page there is nowhere to move.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            // With 3 pages on page 2, next is 3 ≥ 3, so the pager jumps to page 0 without
            // animation and does not sweep back through every page; forward steps are animated.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            if (autoScroll) {
                // The page does not move under the finger; the timer resumes on release.
                pausedByTouch = true;
                stopAutoScroll();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_UP && slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                // Only a real lift counts for wrapping. A cancel, as when a parent takes the
                // gesture, only resumes the timer.
                wrapAtBorder(ev.getX() - downX);
            }
            if (pausedByTouch) {
                pausedByTouch = false;
                startAutoScroll();
            }
        }
        // The event always goes on to ViewPager, so normal swiping still works; the wrap and the
        // timer are side effects.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A swipe that tries to leave the first or last page jumps to the other end.
     */
    private void wrapAtBorder(float dx) {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (count <= 1) {
            return;
        }
        // The distance must exceed the system touch slop, so a tap or a small jitter on an end
        // page does not wrap.
        int touchSlop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
        int current = getCurrentItem();
        // A positive dx means the finger moved right, toward the previous page. For example, on
        // page 0 of 4, a rightward swipe longer than the slop jumps to page 3.
        if (current == 0 && dx > touchSlop) {
            setCurrentItem(count - 1, false);
        } else if (current == count - 1 && dx < -touchSlop) {
            setCurrentItem(0, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached pager stops posting; the screen starts it again when it returns.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A pager that is attached again while autoScroll is still true resumes by itself after
        // one full interval.
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }
}
