/*
 * Wires a PullHeaderFooter into a ListView: the header becomes the first list row and the footer
 * row the last, the view's own touch events go through the pull logic first, and its scroll
 * callback triggers loading the next page. The setters only store settings in the shared
 * PullHeaderFooter, and the complete methods hand back to it. Because the list listens to its own
 * scrolls, a later setOnScrollListener call replaces this and stops auto loading.
 */
package com.eldero.android.platform.thirdgit.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling the first row down far
 * enough and letting go calls the OnRefreshListener; scrolling to the end (with auto load on) or
 * tapping the footer calls the OnLoadMoreListener. onRefreshComplete and onLoadMoreComplete end
 * those states. The header is the list's first row, so adapter positions are one less than list
 * positions.
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the user pulls the list to refresh it. */
    public interface OnRefreshListener extends PullHeaderFooter.OnRefreshListener {
    }

    /** Told when the next page should be loaded. */
    public interface OnLoadMoreListener extends PullHeaderFooter.OnLoadMoreListener {
    }

    private final PullHeaderFooter pull;
    /**
     * Last scroll state reported by the list itself.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    public SingleLayoutListView(Context context) {
        this(context, null);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pull = new PullHeaderFooter(context);
        // ListView rows need AbsListView layout params.
        pull.header.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Not selectable, so it takes position 0 without ever being reported as an item.
        addHeaderView(pull.header, null, false);

        // The tappable footer sits in a wrapper row, which stays when the footer is hidden.
        LinearLayout footerView = new LinearLayout(context);
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.addView(pull.footer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Not selectable, like the header; the footer row counts in totalItemCount but not in the
        // adapter's data.
        addFooterView(footerView, null, false);

        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        pull.onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        pull.onLoadMoreListener = listener;
    }

    /**
     * Takes effect on the next pull; a refresh already running is not stopped.
     */
    public void setCanRefresh(boolean canRefresh) {
        pull.canRefresh = canRefresh;
    }

    /**
     * Shows or hides the load-more footer.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        pull.canLoadMore = canLoadMore;
        pull.updateFooter();
    }

    /**
     * True loads the next page when the list is scrolled to its end; false only on a tap.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        pull.autoLoadMore = autoLoadMore;
        pull.updateFooter();
    }

    /**
     * True scrolls back to the first row when a refresh completes.
     */
    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        pull.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    /**
     * True refreshes (calling the OnRefreshListener) as soon as the list is shown.
     */
    public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
        pull.doRefreshOnUIChanged = doRefreshOnUIChanged;
    }

    /**
     * Marks the last page load as failed: the footer then offers a retry and waits for a tap.
     */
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
            // Scrolling to row 0 brings the refreshing header into view.
            setSelection(0);
        }
    }

    public void onRefreshComplete() {
        if (pull.refreshComplete()) {
            setSelection(0);
        }
    }

    /**
     * Ends the footer's loading state; a failure is shown separately through setLoadFailed.
     */
    public void onLoadMoreComplete() {
        pull.loadMoreComplete();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // ListView's constructor may set an adapter (android:entries) before the footer exists.
        if (pull != null) {
            // A new adapter clears any load in progress and redraws the footer.
            pull.loadMoreComplete();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // May start a refresh, and call the OnRefreshListener, each time the view is attached.
        pull.onAttached();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // atTop means the header row, position 0, is the first one showing.
        if (pull.onTouchEvent(ev, getFirstVisiblePosition() == 0)
                && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Keeps the header row at the top while its padding grows.
            setSelection(0);
            // The list does not scroll while the header is pulled, and its pressed row is let go.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        // Taps, lifts and moves that the pull did not claim scroll the list as usual; a lift that
        // starts a refresh is also passed on here.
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
        if (!pull.autoLoadMore || pull.loadFailed || scrollState == SCROLL_STATE_IDLE) {
            return;
        }
        // Example: one header, one footer and 20 data rows give totalItemCount 22 and dataCount
        // 20; an empty adapter gives 0 and never loads.
        int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // True once the last visible row is the last list row, the footer; startLoadMore ignores
        // repeats while a load runs.
        if (dataCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            pull.startLoadMore();
        }
    }
}
