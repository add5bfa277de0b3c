package com.eldero.android.platform.thirdgit.waterfall;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A staggered list in two columns: each adapter item goes below the shorter column. Above the
 * columns is a pull-to-refresh header, below them a load-more footer. Pulling down from the top
 * and letting go calls the OnRefreshListener; scrolling to the end (with auto load on) or tapping
 * the footer calls the OnLoadMoreListener. The header counts as position 0, so an item's
 * position is its adapter index plus one.
 */
public class WaterfallListView extends PLA_AdapterView<ListAdapter> {

    /** Told when the user pulls the list to refresh it. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Told when the next page should be loaded. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int COLUMN_COUNT = 2;
    private static final int HEADER_DONE = 0;
    private static final int HEADER_PULL = 1;
    private static final int HEADER_RELEASE = 2;
    private static final int HEADER_REFRESHING = 3;
    private static final int PULL_RATIO = 3;

    private final LinearLayout body;
    private final LinearLayout columnRow;
    private final LinearLayout[] columns = new LinearLayout[COLUMN_COUNT];

    private final LinearLayout headerView;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    private final int headerHeight;
    private int headerState = HEADER_DONE;

    private final LinearLayout footerView;
    private final TextView footerText;
    private final ProgressBar footerProgress;

    private ListAdapter adapter;
    private final SparseArray<View> itemViews = new SparseArray<View>();
    private int selectorRes;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean autoLoadMore = true;
    private boolean moveToFirstItemAfterRefresh;
    private boolean doRefreshOnUIChanged;
    private boolean loadFailed;
    private boolean loadingMore;

    private boolean recording;
    private float startY;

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

        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerText = new TextView(context);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headerText.setPadding(dp(8), dp(14), dp(8), dp(14));
        headerView.addView(headerProgress);
        headerView.addView(headerText);
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        body.addView(headerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        columnRow = new LinearLayout(context);
        columnRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COLUMN_COUNT; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            columnRow.addView(columns[i], new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        body.addView(columnRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footerText.setPadding(dp(8), dp(14), dp(8), dp(14));
        footerView.addView(footerProgress);
        footerView.addView(footerText);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        body.addView(footerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        updateHeader();
        updateFooter();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        itemViews.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        loadingMore = false;
        updateFooter();
        layoutItems();
    }

    /**
     * Background drawable of each item that has none of its own.
     */
    public void setSelector(int resId) {
        this.selectorRes = resId;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        updateFooter();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
        this.doRefreshOnUIChanged = doRefreshOnUIChanged;
    }

    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
        updateFooter();
    }

    /**
     * Shows the header in its refreshing state without calling the OnRefreshListener; the caller
     * loads the data itself and ends with onRefreshComplete.
     */
    public void goRefresh() {
        if (!canRefresh) {
            return;
        }
        headerState = HEADER_REFRESHING;
        updateHeader();
        scrollTo(0, 0);
    }

    public void onRefreshComplete() {
        headerState = HEADER_DONE;
        updateHeader();
        if (moveToFirstItemAfterRefresh) {
            scrollTo(0, 0);
        }
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    /**
     * Puts every adapter item under the shorter column, reusing the view made for the same
     * position before.
     */
    private void layoutItems() {
        for (LinearLayout column : columns) {
            column.removeAllViews();
        }
        int count = adapter == null ? 0 : adapter.getCount();
        int columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMN_COUNT;
        int[] heights = new int[COLUMN_COUNT];
        SparseArray<View> newViews = new SparseArray<View>();
        for (int i = 0; i < count; i++) {
            int target = 0;
            for (int c = 1; c < COLUMN_COUNT; c++) {
                if (heights[c] < heights[target]) {
                    target = c;
                }
            }
            LinearLayout column = columns[target];
            View view = adapter.getView(i, itemViews.get(i), column);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (selectorRes != 0 && view.getBackground() == null) {
                view.setBackgroundResource(selectorRes);
            }
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, position + 1, adapter.getItemId(position));
                }
            });
            column.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            newViews.put(i, view);
            if (columnWidth > 0) {
                view.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heights[target] += view.getMeasuredHeight();
            } else {
                // Before the first layout the widths are unknown: the columns take turns.
                heights[target] += 1;
            }
        }
        itemViews.clear();
        for (int i = 0; i < newViews.size(); i++) {
            itemViews.put(newViews.keyAt(i), newViews.valueAt(i));
        }
        updateFooter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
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
        if (doRefreshOnUIChanged && canRefresh && headerState != HEADER_REFRESHING) {
            startRefresh();
        }
    }

    private void startRefresh() {
        headerState = HEADER_REFRESHING;
        updateHeader();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!canLoadMore || loadingMore || headerState == HEADER_REFRESHING) {
            return;
        }
        loadingMore = true;
        loadFailed = false;
        updateFooter();
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    private void updateHeader() {
        switch (headerState) {
            case HEADER_PULL:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("下拉刷新");
                break;
            case HEADER_RELEASE:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("松开刷新");
                break;
            case HEADER_REFRESHING:
                headerProgress.setVisibility(View.VISIBLE);
                headerText.setText("正在刷新...");
                headerView.setPadding(0, 0, 0, 0);
                break;
            default:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("下拉刷新");
                headerView.setPadding(0, -headerHeight, 0, 0);
                break;
        }
    }

    private void updateFooter() {
        int count = adapter == null ? 0 : adapter.getCount();
        footerView.setVisibility(canLoadMore && count > 0 ? View.VISIBLE : View.GONE);
        if (loadingMore) {
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText("正在加载...");
        } else {
            footerProgress.setVisibility(View.GONE);
            footerText.setText(loadFailed ? "加载失败，点击重试" : "点击加载更多");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A downward drag at the top belongs to the header, even when it starts on an item.
        if (canRefresh && headerState != HEADER_REFRESHING && getScrollY() == 0) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                startY = ev.getY();
            } else if (action == MotionEvent.ACTION_MOVE && ev.getY() - startY > PULL_RATIO * 4) {
                recording = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canRefresh && headerState != HEADER_REFRESHING) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    recording = getScrollY() == 0;
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!recording && getScrollY() == 0) {
                        recording = true;
                        startY = ev.getY();
                    }
                    if (recording) {
                        int pulled = (int) ((ev.getY() - startY) / PULL_RATIO);
                        if (pulled > 0) {
                            headerState = pulled >= headerHeight ? HEADER_RELEASE : HEADER_PULL;
                            updateHeader();
                            headerView.setPadding(0, pulled - headerHeight, 0, 0);
                            return true;
                        } else if (headerState != HEADER_DONE) {
                            headerState = HEADER_DONE;
                            updateHeader();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recording = false;
                    if (headerState == HEADER_RELEASE
                            && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                        return true;
                    } else if (headerState != HEADER_DONE) {
                        headerState = HEADER_DONE;
                        updateHeader();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only a scroll reaches here, so a page that adds nothing does not ask again by itself.
        if (!autoLoadMore || loadFailed || t <= oldt || adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (t + getHeight() >= body.getHeight() - footerView.getHeight()) {
            startLoadMore();
        }
    }
}
