/*
 * Extends ListView with a pull-down refresh header that init inflates, measures and hides with an
 * equal negative top padding. onScroll stores the first visible position, and onTouchEvent only
 * tracks a drag that begins while position 0 is showing. During the drag, a third of the finger
 * travel becomes header padding and moves the state between the four constants, and
 * updateHeaderView redraws the arrow, progress bar and text to match. Releasing past the header
 * height enters REFRESHING and calls the listener until resetHeader hides the header again. Drag
 * handling stays off until setonRefreshListener is called.
 */
package com.eldero.android.platform.thirdgit.pullToRefresh;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.platform.R;

public class PushRefreshListView extends ListView implements AbsListView.OnScrollListener  {

    /**
     * Because of the short-circuit in onInterceptTouchEvent, this only receives events for which
     * super.onInterceptTouchEvent returned true.
     */
    private GestureDetector gestureDetector = new GestureDetector(new PullGestureListener());

    //滚动位置监听
    public interface ScrollPositionListener {
        /**
         * onScroll passes, in this order, the first child's height, how far that child sits above
         * the list top, and the first visible adapter position.
         */
        void onScrollChanged(int scrollViewHeight, int measuredHeight, int topDistance);
    }
    private ScrollPositionListener scrollListener = null;

    private LinearLayout headerView;
    private LayoutInflater inflater;

    private ImageView arrowImage;
    private ProgressBar progressBar;
    public TextView lastUpdatedText;

    /**
     * Set on DOWN, or on the first MOVE seen while position 0 is visible, and cleared on UP and
     * CANCEL; startY only has meaning while this is true.
     */
    private boolean isDragging;  // 是否正在手势滑动

    /**
     * A top padding of -headerHeight hides the header exactly, and a padding of 0 shows all of it.
     */
    private int headerHeight;   //head的高度

    //滚动的状态   第一次进入刷新的状态    处于拉动正准备放手刷新的状态   拉回原位不进行刷新的状态   正在刷新的状态
    private final static int SHOW_PULL_REFRESH = 3;
    private final static int RELEASE_REFRESH = 0;
    private final static int SCROLL_TOP = 1;
    private final static int REFRESHING = 2;
    private int state;

    /**
     * Set when a drag enters RELEASE_REFRESH so that dropping back to SCROLL_TOP plays rotateDown
     * once.
     */
    private boolean isBack;
    private boolean refreshEnabled; //是否启用刷新

    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;

    private final static int ROTATE_ANIM_DURATION = 250;

    private OnRefreshListener refreshListener;   //刷新回调
    private int startY;  //记录当前位置
    /**
     * onTouchEvent reads 0 here as "list is at its top" before it starts or finishes a pull.
     */
    private int firstVisibleItem;

    public PushRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PushRefreshListView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        //初始化 ListView 默认背景颜色
        setCacheColorHint(context.getResources().getColor(R.color.transparent));

        inflater = LayoutInflater.from(context);

        headerView = (LinearLayout) inflater.inflate(R.layout.pull_refresh_header_two, null);

        arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);
        progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        lastUpdatedText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

        //通过 measureView 测量出 headerView的高度
        measureView(headerView);
        // The height is read from the measurement because the header has not been laid out yet.
        headerHeight = headerView.getMeasuredHeight();

        //然后设置出原位置
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();

        // isSelectable is false, so the header cannot be clicked or selected as a list item.
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);

        //显示刷新view
        rotateUp = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(ROTATE_ANIM_DURATION);
        // fillAfter keeps the arrow at 180 degrees after the animation ends, for as long as
        // RELEASE_REFRESH lasts.
        rotateUp.setFillAfter(true);

        //放手刷新
        rotateDown = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(200);
        rotateDown.setFillAfter(true);

        state = SHOW_PULL_REFRESH;
        refreshEnabled = false;
    }

    /**
     * Only REFRESHING and SHOW_PULL_REFRESH set the padding here; during a drag, onTouchEvent sets
     * it after this call.
     */
    private void updateHeaderView() {
        switch (state) {
            case RELEASE_REFRESH:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                lastUpdatedText.setVisibility(View.VISIBLE);

                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUp);
                break;
            case SCROLL_TOP:
                progressBar.setVisibility(View.GONE);
                lastUpdatedText.setVisibility(View.VISIBLE);

                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);

                // This is only true after coming back from RELEASE_REFRESH, so a first pull from
                // the hidden state does not play the down rotation.
                if (isBack) {
                    isBack = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDown);
                }
                break;
            case REFRESHING:
                headerView.setPadding(0, 0, 0, 0);

                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                lastUpdatedText.setVisibility(View.VISIBLE);
                break;
            case SHOW_PULL_REFRESH:
                // clearAnimation drops the rotation that fillAfter kept, and the down-arrow image
                // is restored along with the hidden position.
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.pull_refresh_down);
                lastUpdatedText.setVisibility(View.VISIBLE);
                break;
        }
    }


    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While position 0 is visible, the first child is the header itself. Example: a 60px child
        // with top -20 reports 60 and 20.
        View c = getChildAt(0);
        int  height = 0;
        int scrollY = 0;
        if (c != null) {
            height = c.getHeight();
            scrollY = -1 * c.getTop();
        }
        if (scrollListener!=null){
            scrollListener.onScrollChanged(height,scrollY,firstVisibleItem);
        }
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * This always ends in super, so normal scrolling and clicks still work around the pull
     * handling.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (firstVisibleItem == 0 && !isDragging) {
                        isDragging = true;
                        startY = (int) event.getY();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    int moveY = (int) event.getY();

                    // If the list reached the top while the finger was already down, the drag is
                    // armed late with the current Y as its origin, so the header does not jump.
                    if (!isDragging && firstVisibleItem == 0) {
                        isDragging = true;
                        startY = moveY;
                    }
                    // The three ifs below are not exclusive. A state changed in one is checked
                    // again by the next in the same event, so RELEASE_REFRESH falling to
                    // SCROLL_TOP runs the SCROLL_TOP block at once.
                    if (state != REFRESHING && isDragging) {
                        // 保证在设置padding的过程中，当前的位置一直是在head，否则如果当列表超出屏幕的话，当在上推的时候，列表会同时进行滚动
                        if (state == RELEASE_REFRESH) {
                            setSelection(0);
                            // With headerHeight 60, a 150px pull gives 150/3 = 50 < 60, which
                            // falls back to SCROLL_TOP.
                            if (((moveY - startY) / 3 < headerHeight) && (moveY - startY) > 0) {
                                state = SCROLL_TOP;
                                updateHeaderView();
                            } else if (moveY - startY <= 0) {
                                state = SHOW_PULL_REFRESH;
                                updateHeaderView();
                            }
                            // A 120px pull with headerHeight 60 gives a top padding of -60 + 40 =
                            // -20, so 40px of the header shows.
                            headerView.setPadding(0, -1 * headerHeight + (moveY - startY) / 3, 0, 0);
                        }
                        if (state == SCROLL_TOP) {
                            setSelection(0);
                            // A pull of 180px for a 60px header reaches the threshold, because
                            // 180/3 = 60.
                            if ((moveY - startY) / 3 >= headerHeight) {
                                state = RELEASE_REFRESH;
                                isBack = true;
                                updateHeaderView();
                            } else if (moveY - startY <= 0) {
                                state = SHOW_PULL_REFRESH;
                                updateHeaderView();
                            }
                            headerView.setPadding(0, -1 * headerHeight + (moveY - startY) / 3, 0, 0);
                        }
                        // No padding is set in this event, so the header only starts moving on the
                        // next MOVE.
                        if (state == SHOW_PULL_REFRESH && moveY - startY > 0) {
                            state = SCROLL_TOP;
                            updateHeaderView();
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing short of the threshold hides the header, and releasing past it
                    // starts the refresh; neither happens unless the list is at its top.
                    if (state != REFRESHING && firstVisibleItem == 0) {
                        if (state == SCROLL_TOP) {
                            state = SHOW_PULL_REFRESH;
                            updateHeaderView();
                        }
                        if (state == RELEASE_REFRESH) {
                            state = REFRESHING;
                            updateHeaderView();
                            //加载最新数据
                            notifyRefresh();
                        }
                    }
                    isDragging = false;
                    isBack = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture never refreshes, but a refresh already running keeps its
                    // header.
                    if (state != REFRESHING) {
                        state = SHOW_PULL_REFRESH;
                        updateHeaderView();
                    }
                    isDragging = false;
                    isBack = false;
                    break;
                default:
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    private void notifyRefresh() {
        if(refreshListener!=null)
            refreshListener.onRefresh();
    }

    /**
     * This is the only place that enables pull handling.
     */
    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        refreshEnabled = true;
    }

    public void setTouchListener(ScrollPositionListener listener){
        scrollListener = listener;
    }
    /**
     * <br><br>刷新通知
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The state and time text are reset without calling updateHeaderView, so the padding and icons
     * keep their current look.
     */
    public void setAdapter(BaseAdapter adapter) {
        state=SHOW_PULL_REFRESH;
        Time t = new Time();
        t.setToNow();
        // Time.month is 0-based. Only the minutes are zero-padded, so 9:05 on March 7 gives "3-7
        // 9:05".
        int month=t.month+1;
        int date=t.monthDay;
        int hour=t.hour;
        int minute=t.minute;
        if (minute<10){
            lastUpdatedText.setText("最后更新："+month+"-"+date+" "+hour+":0"+minute);
        }else{
            lastUpdatedText.setText("最后更新："+month+"-"+date+" "+hour+":"+minute);
        }

        super.setAdapter(adapter);
    }

    /**
     * The view is measured before it has a parent. The height is EXACTLY when a positive height is
     * set, and otherwise UNSPECIFIED so the content decides it.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
    /**
     * This leaves REFRESHING, stamps the current time and hides the header through
     * updateHeaderView.
     */
    public void resetHeader(){
        state=SHOW_PULL_REFRESH;
        Time t = new Time();
        t.setToNow();
        int month=t.month+1;
        int date=t.monthDay;
        int hour=t.hour;
        int minute=t.minute;
        if (minute<10){
            lastUpdatedText.setText("最后更新："+month+"-"+date+" "+hour+":0"+minute);
        }else{
            lastUpdatedText.setText("最后更新："+month+"-"+date+" "+hour+":"+minute);
        }
        updateHeaderView();
    }
}
