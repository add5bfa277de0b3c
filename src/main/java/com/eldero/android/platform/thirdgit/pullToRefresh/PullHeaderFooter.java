/*
 * Builds the header and footer rows in code and keeps their state: the header moves through
 * hidden, pull, release and refreshing, and the footer shows a load prompt, progress or a retry
 * prompt. The owning list feeds touch events to onTouchEvent, calls startLoadMore when it nears
 * the end, and ends each load with refreshComplete or loadMoreComplete. The header is hidden by a
 * negative top padding equal to its measured height, and a pull shrinks that padding. No load
 * starts during a refresh, but starting a refresh does not check for a running load.
 */
package com.eldero.android.platform.thirdgit.pullToRefresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header and load-more footer shared by SingleLayoutListView and
 * WaterfallListView, with their states and the pull gesture. The list view places the two views
 * and moves itself to the top where a pull or refresh needs it.
 */
public class PullHeaderFooter {

    /** Told when the user pulls the list to refresh it. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Told when the next page should be loaded. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Header states; a pull goes DONE to PULL to RELEASE, letting go in RELEASE moves to
     * REFRESHING, and refreshComplete returns to DONE.
     */
    private static final int HEADER_DONE = 0;
    private static final int HEADER_PULL = 1;
    private static final int HEADER_RELEASE = 2;
    private static final int HEADER_REFRESHING = 3;

    /** Finger travel is divided by this before it moves the header. */
    public static final int PULL_RATIO = 3;

    public final LinearLayout header;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    /**
     * Measured once, unbounded, in the constructor; it is both the hiding padding and the pull
     * distance needed to reach RELEASE.
     */
    private final int headerHeight;
    private int headerState = HEADER_DONE;

    /** Progress and text of the footer; a tap on it loads the next page. */
    public final LinearLayout footer;
    private final TextView footerText;
    private final ProgressBar footerProgress;

    public OnRefreshListener onRefreshListener;
    public OnLoadMoreListener onLoadMoreListener;
    /**
     * Settings written directly by the list view; updateFooter must run after changing canLoadMore
     * or loadFailed for the footer to show it.
     */
    public boolean canRefresh = true;
    public boolean canLoadMore = true;
    public boolean autoLoadMore = true;
    public boolean moveToFirstItemAfterRefresh;
    public boolean doRefreshOnUIChanged;
    public boolean loadFailed;
    public boolean loadingMore;

    /**
     * Whether the current gesture is being tracked as a pull, and the y it is measured from.
     */
    public boolean recording;
    public float startY;

    public PullHeaderFooter(Context context) {
        header = new LinearLayout(context);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerText = row(context, header, headerProgress);
        // Measuring before the row is attached gives its height for hiding it.
        header.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();

        footer = new LinearLayout(context);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = row(context, footer, footerProgress);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Starts hidden: DONE sets the negative padding.
        updateHeader();
        updateFooter();
    }

    /** Fills a centred horizontal row with the progress and a text, which it returns. */
    private static TextView row(Context context, LinearLayout row, ProgressBar progress) {
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(dp(context, 8), dp(context, 14), dp(context, 8), dp(context, 14));
        row.addView(progress);
        row.addView(text);
        return text;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Whether the list holds items; the footer shows only then. Always true here.
     */
    protected boolean hasItems() {
        return true;
    }

    /** True when a pull may start: refreshing is allowed and no refresh is running. */
    public boolean canPull() {
        // A running refresh blocks a new pull and the refresh on attach.
        return canRefresh && headerState != HEADER_REFRESHING;
    }

    /** Refreshes when the list is shown, if it was asked to. */
    public void onAttached() {
        if (doRefreshOnUIChanged && canPull()) {
            startRefresh();
        }
    }

    /**
     * Shows the header refreshing without calling the OnRefreshListener. False when refreshing
     * is off and nothing changed.
     */
    public boolean goRefresh() {
        if (!canRefresh) {
            return false;
        }
        // Sets refreshing from any state, which also blocks pulls and load-more until
        // refreshComplete.
        headerState = HEADER_REFRESHING;
        updateHeader();
        return true;
    }

    /** Hides the header again; true when the list should go back to its top. */
    public boolean refreshComplete() {
        // Returns to DONE from any state, hiding the header again.
        headerState = HEADER_DONE;
        updateHeader();
        return moveToFirstItemAfterRefresh;
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    private void startRefresh() {
        headerState = HEADER_REFRESHING;
        updateHeader();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void startLoadMore() {
        // Skipped when loading is off, a load is already running or a refresh is on, so repeated
        // scroll callbacks start one load.
        if (!canLoadMore || loadingMore || headerState == HEADER_REFRESHING) {
            return;
        }
        loadingMore = true;
        // A new attempt clears the failed mark so the footer stops offering a retry.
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
                // Zero padding shows the whole header while refreshing.
                header.setPadding(0, 0, 0, 0);
                break;
            default:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("下拉刷新");
                // A negative top padding as tall as the header hides it above the list.
                header.setPadding(0, -headerHeight, 0, 0);
                break;
        }
    }

    public void updateFooter() {
        // The footer is hidden whenever loading more is off; its texts are a loading label, a
        // failed-tap-to-retry prompt, or a tap-to-load-more prompt.
        footer.setVisibility(canLoadMore && hasItems() ? View.VISIBLE : View.GONE);
        if (loadingMore) {
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText("正在加载...");
        } else {
            footerProgress.setVisibility(View.GONE);
            footerText.setText(loadFailed ? "加载失败，点击重试" : "点击加载更多");
        }
    }

    /**
     * Follows a pull of the header; atTop tells whether the list shows its first row. True when
     * the event moved the header (ACTION_MOVE) or ended a pull (ACTION_UP/CANCEL), so it is no
     * scroll of the list.
     */
    public boolean onTouchEvent(MotionEvent ev, boolean atTop) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked only if the finger goes down while the first row shows.
                recording = atTop;
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that scrolls the list back to its top starts the pull there, measured
                // from that point.
                if (!recording && atTop) {
                    recording = true;
                    startY = ev.getY();
                }
                if (recording) {
                    // Example: finger 300 px below startY with a header 80 px tall gives pulled
                    // 100, state RELEASE and a top padding of 20, a 20 px gap above the header.
                    int pulled = (int) ((ev.getY() - startY) / PULL_RATIO);
                    if (pulled > 0) {
                        headerState = pulled >= headerHeight ? HEADER_RELEASE : HEADER_PULL;
                        updateHeader();
                        header.setPadding(0, pulled - headerHeight, 0, 0);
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
                // Only a lift in RELEASE refreshes; a cancelled gesture, or a lift short of
                // RELEASE, just hides the header.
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
        return false;
    }
}
