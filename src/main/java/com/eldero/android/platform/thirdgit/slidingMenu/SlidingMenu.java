/*
 * Lays out three holder frames (left menu, right menu and full-width content) and moves them all
 * by one horizontal offset. That offset is the shared state: slideTo animates it toward the
 * resting value of the showing side, a drag sets it directly, and applyOffset alone turns it into
 * translations, menu visibility and a redraw of the shadow. onLayout puts the offset back at the
 * showing side's resting value after each layout unless a drag or an animation is moving it. Touch
 * handling decides on ACTION_DOWN whether a drag may start, claims the gesture once a horizontal
 * move passes the touch slop, and on release settles on whichever side is more than half open.
 */
package com.eldero.android.platform.thirdgit.slidingMenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Holds a menu on the left, a secondary menu on the right and the content above both. Showing a
 * menu slides the content sideways (by translationX) until only the behind offset of it stays on
 * screen. The mode says which sides may open: 0 left, 1 right, 2 both. The content can be dragged
 * open and closed from its edge (touch mode 0), from anywhere (1) or not at all (2); a tap on the
 * visible part of the content closes an open menu.
 */
public class SlidingMenu extends ViewGroup {

    private static final int MODE_LEFT = 0;
    private static final int MODE_RIGHT = 1;
    private static final int MODE_LEFT_RIGHT = 2;

    private static final int TOUCHMODE_MARGIN = 0;
    private static final int TOUCHMODE_FULLSCREEN = 1;

    /**
     * Values of showing; they also serve as the side argument of canOpen, offsetFor and slideTo.
     */
    private static final int SHOWING_CONTENT = 0;
    private static final int SHOWING_MENU = 1;
    private static final int SHOWING_SECONDARY = 2;

    private static final int ANIMATION_MILLIS = 250;
    /**
     * Width in dp of each edge strip where a drag may begin in margin touch mode; the constructor
     * turns it into pixels once.
     */
    private static final int MARGIN_DP = 24;

    private final FrameLayout menuHolder;
    private final FrameLayout secondaryHolder;
    private final FrameLayout contentHolder;

    private int mode = MODE_LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean slidingEnabled = true;
    /**
     * Pixels of content left on screen while the left menu is open; the left menu is measured as
     * the view width minus this.
     */
    private int behindOffset;
    private int secondaryOffset;
    /**
     * Default until setBehindScrollScale is called; at 0.33 a closed menu sits a third of its
     * width away from its open place.
     */
    private float behindScrollScale = 0.33f;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private Drawable secondaryShadowDrawable;

    /**
     * The side the content is at or moving to; slideTo sets it before its animation starts.
     */
    private int showing = SHOWING_CONTENT;
    /**
     * Current translation of the content in pixels, from -secondaryWidth() to menuWidth(), and 0
     * when closed.
     */
    private float offset;
    private ValueAnimator animator;

    private final int touchSlop;
    private final int marginWidth;
    /**
     * Gesture state from the last ACTION_DOWN: where it landed, the offset at that moment, whether
     * a drag may start and whether one has.
     */
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;
    private boolean dragAllowed;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuHolder = new FrameLayout(context);
        secondaryHolder = new FrameLayout(context);
        contentHolder = new FrameLayout(context);
        // The content is added last so it is drawn above the menus.
        addView(menuHolder);
        addView(secondaryHolder);
        addView(contentHolder);
        // The menus start hidden; applyOffset shows only the one the content uncovers.
        menuHolder.setVisibility(View.INVISIBLE);
        secondaryHolder.setVisibility(View.INVISIBLE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // For example, at density 2.0 the 24 dp margin becomes 48 px.
        marginWidth = (int) (MARGIN_DP * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /**
     * Puts the view above the menus; it replaces any earlier content.
     */
    public void setContent(View view) {
        // The holder is emptied first, so it only ever holds the latest content view.
        contentHolder.removeAllViews();
        contentHolder.addView(view, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the left menu; it replaces any earlier one.
     */
    public void setMenu(View view) {
        menuHolder.removeAllViews();
        menuHolder.addView(view, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the layout as the right menu; it replaces any earlier one.
     */
    public void setSecondaryMenu(int layoutResId) {
        secondaryHolder.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, secondaryHolder, true);
    }

    /**
     * Throws for anything but 0, 1 or 2. If the side now showing is no longer allowed, for example
     * the right menu is open when the mode becomes left only, the content slides back.
     */
    public void setMode(int mode) {
        if (mode != MODE_LEFT && mode != MODE_RIGHT && mode != MODE_LEFT_RIGHT) {
            throw new IllegalArgumentException("SlidingMenu mode must be 0, 1 or 2");
        }
        this.mode = mode;
        if (!canOpen(showing)) {
            showContent();
        }
    }

    /**
     * Values other than 0 and 1 keep a drag from opening a menu, because mayStartDrag returns
     * false for them while the content shows.
     */
    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    /**
     * When false no drag can start, but showMenu, toggle and a tap on the visible content still
     * open or close the menus.
     */
    public void setSlidingEnabled(boolean enabled) {
        this.slidingEnabled = enabled;
    }

    /**
     * How much of the content stays visible while the left menu is showing.
     */
    public void setBehindOffsetRes(int resId) {
        // requestLayout makes onMeasure size the left menu again and makes onLayout move open
        // content to the new resting offset.
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /**
     * How much of the content stays visible while the right menu is showing.
     */
    public void setSecondaryMenuOffsetRes(int resId) {
        secondaryOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /**
     * How far a menu moves along with the content: 0 keeps it still, 1 moves it as far.
     */
    public void setBehindScrollScale(float scale) {
        // Clamped to 0..1, so 1.5 becomes 1. The current offset is applied again so the menus move
        // at once.
        behindScrollScale = Math.max(0f, Math.min(1f, scale));
        applyOffset(offset);
    }

    /**
     * Shadows are drawn only while this width is above 0.
     */
    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setSecondaryShadowDrawable(int resId) {
        secondaryShadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    /**
     * Opens the left menu, or the right one when only the right side may open.
     */
    public void showMenu() {
        if (canOpen(SHOWING_MENU)) {
            slideTo(SHOWING_MENU);
        } else if (canOpen(SHOWING_SECONDARY)) {
            slideTo(SHOWING_SECONDARY);
        }
    }

    /**
     * Opens the right menu when the mode allows it.
     */
    public void showSecondaryMenu() {
        if (canOpen(SHOWING_SECONDARY)) {
            slideTo(SHOWING_SECONDARY);
        }
    }

    /**
     * Closes whichever menu is open.
     */
    public void showContent() {
        slideTo(SHOWING_CONTENT);
    }

    /**
     * Whether either menu is showing.
     */
    public boolean isMenuShowing() {
        return showing != SHOWING_CONTENT;
    }

    /**
     * Closes an open menu, or opens the menu when the content is showing.
     */
    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    /**
     * The content can always be shown; each menu can open only in the modes that include its side.
     */
    private boolean canOpen(int side) {
        if (side == SHOWING_MENU) {
            return mode == MODE_LEFT || mode == MODE_LEFT_RIGHT;
        }
        if (side == SHOWING_SECONDARY) {
            return mode == MODE_RIGHT || mode == MODE_LEFT_RIGHT;
        }
        return true;
    }

    /**
     * Width of the left menu, which is also the offset that shows it fully. For example, a 1080 px
     * view with a 200 px behind offset gives 880. The result is never negative, so an offset wider
     * than the view gives 0.
     */
    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private int secondaryWidth() {
        return Math.max(0, getWidth() - secondaryOffset);
    }

    /**
     * Resting offset for a side: positive for the left menu, negative for the right menu, 0 for
     * the content.
     */
    private float offsetFor(int side) {
        if (side == SHOWING_MENU) {
            return menuWidth();
        }
        if (side == SHOWING_SECONDARY) {
            return -secondaryWidth();
        }
        return 0f;
    }

    /**
     * showing is set first so onLayout and the touch code see the new side even mid-slide. Any
     * running animation is cancelled so that two animations never write the offset at once.
     */
    private void slideTo(int side) {
        showing = side;
        if (animator != null) {
            animator.cancel();
        }
        float target = offsetFor(side);
        if (getWidth() == 0 || offset == target) {
            // Not laid out yet: onLayout puts the content in place.
            applyOffset(target);
            return;
        }
        // Starts from the current offset rather than a resting place, so an interrupted or
        // reversed slide carries on from where the content is, over 250 ms.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_MILLIS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Moves the content by the offset (positive: left menu uncovered, negative: right menu) and
     * shows only the menu that is uncovered.
     */
    private void applyOffset(float newOffset) {
        offset = newOffset;
        contentHolder.setTranslationX(newOffset);
        menuHolder.setVisibility(newOffset > 0 ? View.VISIBLE : View.INVISIBLE);
        secondaryHolder.setVisibility(newOffset < 0 ? View.VISIBLE : View.INVISIBLE);
        // The menu's translation is 0 when fully open and -menuWidth()*scale when closed. For
        // example, with width 880 and scale 0.33, offset 440 puts the menu at about -145 px, half
        // way.
        menuHolder.setTranslationX((newOffset - menuWidth()) * behindScrollScale);
        // Mirror of the left menu: 0 at offset -secondaryWidth(), and +secondaryWidth()*scale when
        // closed.
        secondaryHolder.setTranslationX((newOffset + secondaryWidth()) * behindScrollScale);
        // Redrawing lets dispatchDraw move the shadow with the content.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size the parent offers whatever the spec mode, and gives every child an
        // exact width and height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        contentHolder.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // The menus are measured as the view width less their offset, matching menuWidth and
        // secondaryWidth.
        menuHolder.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset),
                MeasureSpec.EXACTLY), heightSpec);
        secondaryHolder.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - secondaryOffset),
                MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        contentHolder.layout(0, 0, width, height);
        // The left menu sits at the left edge and the right menu against the right edge; the
        // content covers the whole view before translation.
        menuHolder.layout(0, 0, menuHolder.getMeasuredWidth(), height);
        secondaryHolder.layout(width - secondaryHolder.getMeasuredWidth(), 0, width, height);
        // After a layout, such as a size change, the content snaps to the resting offset of the
        // showing side, unless a drag or an animation owns the offset.
        if (!dragging && (animator == null || !animator.isRunning())) {
            applyOffset(offsetFor(showing));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shadow falls on the menu along the content's edge.
        if (shadowWidth <= 0) {
            return;
        }
        int height = getHeight();
        // With the left menu open the content's left edge is at x = offset, and the shadow ends
        // there.
        if (offset > 0 && shadowDrawable != null) {
            int right = (int) offset;
            shadowDrawable.setBounds(right - shadowWidth, 0, right, height);
            shadowDrawable.draw(canvas);
        } else if (offset < 0 && secondaryShadowDrawable != null) {
            // With the right menu open the content's right edge is at width + offset; for example
            // 1080 + (-880) = 200, and the shadow starts there.
            int left = getWidth() + (int) offset;
            secondaryShadowDrawable.setBounds(left, 0, left + shadowWidth, height);
            secondaryShadowDrawable.draw(canvas);
        }
    }

    /**
     * Tests x against the content as translated; for example, with offset 880 in a 1080 px view,
     * only x from 880 on counts.
     */
    private boolean isOnContent(float x) {
        float left = offset;
        return x >= left && x <= left + getWidth();
    }

    /**
     * Whether a drag starting at x may move the content in the current touch mode.
     */
    private boolean mayStartDrag(float x) {
        if (!slidingEnabled) {
            return false;
        }
        // With a menu open, a drag may only start on the visible content, and can only close the
        // menu.
        if (showing != SHOWING_CONTENT) {
            return isOnContent(x);
        }
        if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        // In margin mode the down must land in the edge strip of a side that may open.
        if (touchModeAbove == TOUCHMODE_MARGIN) {
            return (canOpen(SHOWING_MENU) && x <= marginWidth)
                    || (canOpen(SHOWING_SECONDARY) && x >= getWidth() - marginWidth);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The intercept sees ACTION_DOWN before onTouchEvent, so the gesture start
                // recorded here serves both.
                downX = ev.getX();
                downY = ev.getY();
                // Saving the offset at the down lets a drag that begins mid-slide carry on from
                // where the content is.
                startOffset = offset;
                dragging = false;
                dragAllowed = mayStartDrag(downX);
                // With a menu open, the content only answers to closing it.
                return showing != SHOWING_CONTENT && isOnContent(downX);
            case MotionEvent.ACTION_MOVE:
                if (dragAllowed && !dragging) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // Only a mostly horizontal move beyond the touch slop is claimed, so vertical
                    // scrolls stay with the children.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        return true;
                    }
                }
                // Once dragging, later moves keep going to onTouchEvent.
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taking the down when a drag may start or a menu is open makes the rest of the
                // gesture arrive here; otherwise the down is left unhandled.
                return dragAllowed || showing != SHOWING_CONTENT;
            case MotionEvent.ACTION_MOVE:
                // Reached when no child took the down, so a drag can start here without the
                // intercept having claimed it.
                if (!dragging && dragAllowed && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A drag takes over from any slide in progress.
                    if (animator != null) {
                        animator.cancel();
                    }
                    // The drag is clamped to the sides that may open; for example, mode 0 in a
                    // 1080 px view with behind offset 200 limits it to 0..880.
                    float min = canOpen(SHOWING_SECONDARY) ? -secondaryWidth() : 0f;
                    float max = canOpen(SHOWING_MENU) ? menuWidth() : 0f;
                    // The content follows the finger from the offset it had at the down.
                    float next = startOffset + ev.getX() - downX;
                    applyOffset(Math.max(min, Math.min(max, next)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The menu stays open once the content has moved past half of its way.
                    if (offset > menuWidth() / 2f) {
                        slideTo(SHOWING_MENU);
                    } else if (offset < -secondaryWidth() / 2f) {
                        slideTo(SHOWING_SECONDARY);
                    } else {
                        slideTo(SHOWING_CONTENT);
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                        && showing != SHOWING_CONTENT && isOnContent(ev.getX())) {
                    // A tap with no drag on the visible content closes the menu; ACTION_CANCEL
                    // never does.
                    showContent();
                }
                return true;
            default:
                return true;
        }
    }
}
