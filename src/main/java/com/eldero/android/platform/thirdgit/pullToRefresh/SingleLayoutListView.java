package com.eldero.android.platform.thirdgit.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling the first row down far
 * enough and letting go calls the OnRefreshListener; scrolling to the end (with auto load on) or
 * tapping the footer calls the OnLoadMoreListener. onRefreshComplete and onLoadMoreComplete end
 * those states. The header is the list's first row, so adapter positions are one less than list
 * positions.
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the user pulls the list to refresh it. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Told when the next page should be loaded. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int HEADER_DONE = 0;
    private static final int HEADER_PULL = 1;
    private static final int HEADER_RELEASE = 2;
    private static final int HEADER_REFRESHING = 3;

    /** Finger travel is divided by this before it moves the header. */
    private static final int PULL_RATIO = 3;

    private final LinearLayout headerView;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    private int headerHeight;
    private int headerState = HEADER_DONE;

    private final LinearLayout footerView;
    private final LinearLayout footerContent;
    private final TextView footerText;
    private final ProgressBar footerProgress;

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
    private int scrollState = SCROLL_STATE_IDLE;

    public SingleLayoutListView(Context context) {
        this(context, null);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerText = new TextView(context);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headerText.setPadding(dp(8), dp(14), dp(8), dp(14));
        headerView.addView(headerProgress);
        headerView.addView(headerText);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        updateHeader();
        // Not selectable, so it takes position 0 without ever being reported as an item.
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerContent = new LinearLayout(context);
        footerContent.setOrientation(LinearLayout.HORIZONTAL);
        footerContent.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footerText.setPadding(dp(8), dp(14), dp(8), dp(14));
        footerContent.addView(footerProgress);
        footerContent.addView(footerText);
        footerView.addView(footerContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        updateFooter();
        addFooterView(footerView, null, false);

        super.setOnScrollListener(this);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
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

    /**
     * Shows or hides the load-more footer.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        updateFooter();
    }

    /**
     * True loads the next page when the list is scrolled to its end; false only on a tap.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        updateFooter();
    }

    /**
     * True scrolls back to the first row when a refresh completes.
     */
    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    /**
     * True refreshes (calling the OnRefreshListener) as soon as the list is shown.
     */
    public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
        this.doRefreshOnUIChanged = doRefreshOnUIChanged;
    }

    /**
     * Marks the last page load as failed: the footer then offers a retry and waits for a tap.
     */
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
        setSelection(0);
    }

    public void onRefreshComplete() {
        headerState = HEADER_DONE;
        updateHeader();
        if (moveToFirstItemAfterRefresh) {
            setSelection(0);
        }
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        loadingMore = false;
        updateFooter();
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
                // A negative top padding as tall as the header hides it above the list.
                headerView.setPadding(0, -headerHeight, 0, 0);
                break;
        }
    }

    private void updateFooter() {
        if (footerContent == null) {
            return;
        }
        footerContent.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
        if (loadingMore) {
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText("正在加载...");
        } else {
            footerProgress.setVisibility(View.GONE);
            footerText.setText(loadFailed ? "加载失败，点击重试" : "点击加载更多");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canRefresh && headerState != HEADER_REFRESHING) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    recording = getFirstVisiblePosition() == 0;
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!recording && getFirstVisiblePosition() == 0) {
                        recording = true;
                        startY = ev.getY();
                    }
                    if (recording) {
                        int pulled = (int) ((ev.getY() - startY) / PULL_RATIO);
                        if (pulled > 0) {
                            headerState = pulled >= headerHeight ? HEADER_RELEASE : HEADER_PULL;
                            updateHeader();
                            headerView.setPadding(0, pulled - headerHeight, 0, 0);
                            setSelection(0);
                            // The list does not scroll while the header is pulled.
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
                    } else if (headerState != HEADER_DONE) {
                        headerState = HEADER_DONE;
                        updateHeader();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Only a scroll made by the user loads more, so a short page that fits on screen does
        // not keep asking for pages by itself; its footer can be tapped.
        if (!autoLoadMore || loadFailed || scrollState == SCROLL_STATE_IDLE) {
            return;
        }
        int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (dataCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
