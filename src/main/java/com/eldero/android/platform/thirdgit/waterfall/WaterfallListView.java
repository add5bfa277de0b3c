/*
 * Builds one vertical body inside the ScrollView: the pull header, a row of two equal-weight
 * column layouts, and the footer. layoutItems is the single path from adapter to screen. It runs
 * again when the adapter is set, when the adapter reports a change and after a width change, and
 * each time it empties both columns and refills them in adapter order. Refresh and load-more state
 * lives in one PullHeaderFooter shared by the setters; the touch overrides hand pulls at the top
 * to it, and onScrollChanged asks it to load more near the bottom.
 */
package com.eldero.android.platform.thirdgit.waterfall;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.eldero.android.platform.thirdgit.pullToRefresh.PullHeaderFooter;

/**
 * A staggered list in two columns: each adapter item goes below the shorter column. Above the
 * columns is a pull-to-refresh header, below them a load-more footer. Pulling down from the top
 * and letting go calls the OnRefreshListener; scrolling to the end (with auto load on) or tapping
 * the footer calls the OnLoadMoreListener. The header counts as position 0, so an item's
 * position is its adapter index plus one.
 */
public class WaterfallListView extends PLA_AdapterView<ListAdapter> {

    /** Told when the user pulls the list to refresh it. */
    public interface OnRefreshListener extends PullHeaderFooter.OnRefreshListener {
    }

    /** Told when the next page should be loaded. */
    public interface OnLoadMoreListener extends PullHeaderFooter.OnLoadMoreListener {
    }

    private static final int COLUMN_COUNT = 2;

    private final LinearLayout body;
    private final LinearLayout columnRow;
    /**
     * Index 0 is the left column; when heights are equal, the lower index wins.
     */
    private final LinearLayout[] columns = new LinearLayout[COLUMN_COUNT];
    private final PullHeaderFooter pull;

    private ListAdapter adapter;
    /**
     * Views from the last layoutItems, keyed by adapter index, handed back to getView as
     * convertView for the same index.
     */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    /**
     * 0 means no selector is applied.
     */
    private int selectorRes;

    /**
     * Any change or invalidation redoes the whole layout.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutItems();
        }

        @Override
        public void onInvalidated() {
            layoutItems();
        }
    };

    public WaterfallListView(Context context) {
        this(context, null);
    }

    public WaterfallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pull = new PullHeaderFooter(context) {
            @Override
            protected boolean hasItems() {
                // No footer under an empty list.
                return adapter != null && adapter.getCount() > 0;
            }
        };
        body.addView(pull.header, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        columnRow = new LinearLayout(context);
        columnRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COLUMN_COUNT; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 splits the row evenly between the columns.
            columnRow.addView(columns[i], new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        body.addView(columnRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        body.addView(pull.footer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its changes from laying out this view again.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Views made by the old adapter are dropped so none are offered to the new one.
        itemViews.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        pull.loadMoreComplete();
        layoutItems();
    }

    /**
     * Background drawable of each item that has none of its own.
     */
    public void setSelector(int resId) {
        // Read only by layoutItems, so it takes effect from the next layout on.
        this.selectorRes = resId;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        pull.onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        pull.onLoadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        pull.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        pull.canLoadMore = canLoadMore;
        // The footer is updated at once so it reflects the new flag.
        pull.updateFooter();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        pull.autoLoadMore = autoLoadMore;
    }

    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        pull.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
        pull.doRefreshOnUIChanged = doRefreshOnUIChanged;
    }

    public void setLoadFailed(boolean loadFailed) {
        pull.loadFailed = loadFailed;
        pull.updateFooter();
    }

    /**
     * Shows the header in its refreshing state without calling the OnRefreshListener; the caller
     * loads the data itself and ends with onRefreshComplete.
     */
    public void goRefresh() {
        if (pull.goRefresh()) {
            scrollTo(0, 0);
        }
    }

    public void onRefreshComplete() {
        if (pull.refreshComplete()) {
            scrollTo(0, 0);
        }
    }

    public void onLoadMoreComplete() {
        pull.loadMoreComplete();
    }

    /**
     * Puts every adapter item under the shorter column, reusing the view made for the same
     * position before.
     */
    private void layoutItems() {
        // Both columns are emptied first, so every item is placed again from the top.
        for (LinearLayout column : columns) {
            column.removeAllViews();
        }
        int count = adapter == null ? 0 : adapter.getCount();
        // Width of one column; for example, a 1080 px view with no padding gives 540. It is 0
        // before the first layout.
        int columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMN_COUNT;
        int[] heights = new int[COLUMN_COUNT];
        SparseArray<View> newViews = new SparseArray<View>();
        for (int i = 0; i < count; i++) {
            // Picks the shorter column: heights 300 and 250 send the item to column 1, and equal
            // heights send it to column 0.
            int target = 0;
            for (int c = 1; c < COLUMN_COUNT; c++) {
                if (heights[c] < heights[target]) {
                    target = c;
                }
            }
            LinearLayout column = columns[target];
            // The view made for this index last time is offered as convertView; the adapter may
            // reuse it or return a new one.
            View view = adapter.getView(i, itemViews.get(i), column);
            // addView needs a view without a parent, so a view still held elsewhere is taken out
            // first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Items with their own background keep it.
            if (selectorRes != 0 && view.getBackground() == null) {
                view.setBackgroundResource(selectorRes);
            }
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position counts the header, so adapter index 0 is reported as 1, while
                    // the id still comes from the adapter index.
                    performItemClick(v, position + 1, adapter.getItemId(position));
                }
            });
            column.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only views placed in this pass are kept for reuse, so views of indices that no
            // longer exist are dropped.
            newViews.put(i, view);
            if (columnWidth > 0) {
                // Measured at column width with free height to get the height the item will take,
                // which decides where the next item goes.
                view.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heights[target] += view.getMeasuredHeight();
            } else {
                // Before the first layout the widths are unknown: the columns take turns.
                heights[target] += 1;
            }
        }
        // The existing map is refilled rather than replaced, because itemViews is final.
        itemViews.clear();
        for (int i = 0; i < newViews.size(); i++) {
            itemViews.put(newViews.keyAt(i), newViews.valueAt(i));
        }
        // The footer is refreshed after the items change, since hasItems may now answer
        // differently.
        pull.updateFooter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so layoutItems runs after this layout pass, when getWidth already returns the new
        // width.
        if (w != oldw && adapter != null) {
            // The columns are balanced again with the measured item heights.
            post(new Runnable() {
                @Override
                public void run() {
                    layoutItems();
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pull.onAttached();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A downward drag at the top belongs to the header, even when it starts on an item.
        if (pull.canPull() && getScrollY() == 0) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // The down is recorded here because an item may take the touch before onTouchEvent
                // would see it.
                pull.startY = ev.getY();
            } else if (action == MotionEvent.ACTION_MOVE
                    && ev.getY() - pull.startY > PullHeaderFooter.PULL_RATIO * 4) {
                // Once the finger has moved down more than PULL_RATIO * 4 pixels from the down,
                // the gesture is taken from the child and marked as recording for the pull.
                pull.recording = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A pull, and the lift that ends it, are not scrolls.
        return pull.onTouchEvent(ev, getScrollY() == 0) || super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only a scroll reaches here, so a page that adds nothing does not ask again by itself.
        if (!pull.autoLoadMore || pull.loadFailed || t <= oldt || adapter == null
                || adapter.getCount() == 0) {
            return;
        }
        // Only downward scrolls get this far. The end is reached when the bottom of the visible
        // area meets the top of the footer; for example, with a 3000 px body, a 100 px footer and
        // an 800 px view, scrollY 2100 starts the load.
        if (t + getHeight() >= body.getHeight() - pull.footer.getHeight()) {
            pull.startLoadMore();
        }
    }
}
