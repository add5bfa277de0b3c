/*
 * Keeps a row of TabView children in step with a ViewPager in both directions. setViewPager adds
 * one inner listener to the pager and builds the tabs from the adapter. From then on a selected
 * page marks its tab and scrolls it to the middle, and every pager event is forwarded to the
 * optional outside listener. Tapping a tab sets the pager's current item, which comes back through
 * onPageSelected. The adapter is not observed here, so its owner must call notifyDataSetChanged
 * when titles or the page count change.
 */
package com.eldero.android.platform.thirdgit.viewPagerIndicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page title of a ViewPager. A tap on a tab shows its page, and
 * a page change selects its tab and scrolls it to the middle. Page events are passed on to the
 * listener set with setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView {

    /**
     * Text and underline colour of the selected tab, then the text colour of the other tabs.
     */
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    /**
     * The only listener added to the pager. It is removed again when another pager is set, so the
     * old pager stops driving these tabs.
     */
    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Few tabs share the whole width; many tabs keep their own width and scroll.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Setting the same pager again does nothing, not even a rebuild. A new pager without an
        // adapter throws, and by then the old pager's listener has already been removed.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pagerListener);
        }
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pagerListener);
        notifyDataSetChanged();
    }

    /**
     * Only receives forwarded events; the tabs follow the pages whether or not a listener is set.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Makes the tabs again from the adapter's page titles.
     */
    public void notifyDataSetChanged() {
        // The tabs are cleared first, so with no pager the row stays empty.
        tabLayout.removeAllViews();
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab, so tab indices still line up with page positions.
            addTab(i, title == null ? "" : title);
        }
        // Marks the pager's current page, since a rebuild brings no onPageSelected.
        selectTab(viewPager.getCurrentItem());
        requestLayout();
    }

    private void addTab(final int index, CharSequence text) {
        TabView tab = new TabView(getContext());
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager == null) {
                    return;
                }
                // When the tapped tab's page is already current, the tab is selected and centred
                // here directly rather than left to onPageSelected.
                int old = viewPager.getCurrentItem();
                viewPager.setCurrentItem(index);
                if (old == index) {
                    selectTab(index);
                }
            }
        });
        // Wrap width with weight 1: when setFillViewport stretches the row, the spare width is
        // shared among the tabs.
        tabLayout.addView(tab, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * Selects exactly one tab, or none when the index is outside the row.
     */
    private void selectTab(int index) {
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            tabLayout.getChildAt(i).setSelected(i == index);
        }
        if (index >= 0 && index < count) {
            final View tab = tabLayout.getChildAt(index);
            // Posted so the scroll uses the tab's position after any pending layout, for example
            // right after a rebuild.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: a tab at left 600 and 200 wide in a 1000 px view scrolls to
                    // 600 - 400 = 200. HorizontalScrollView clamps values past either end.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    /**
     * A tab title; the selected one is coloured and underlined.
     */
    private static class TabView extends TextView {
        private final Paint linePaint = new Paint();
        private final int lineHeight;

        TabView(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (16 * density);
            setPadding(padding, (int) (10 * density), padding, (int) (10 * density));
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The text colour follows the selected state that selectTab sets.
            setTextColor(new ColorStateList(
                    new int[][] {new int[] {android.R.attr.state_selected}, new int[0]},
                    new int[] {SELECTED_COLOR, NORMAL_COLOR}));
            linePaint.setColor(SELECTED_COLOR);
            lineHeight = (int) (2 * density);
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (isSelected()) {
                // A 2 dp underline along the bottom edge, drawn only while the tab is selected.
                canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), linePaint);
            }
        }
    }
}
