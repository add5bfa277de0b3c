/*
 * Wraps a ScrollView around a vertical LinearLayout whose first child is a pull-down refresh
 * header, hidden with a negative top padding; callers add their content through addChild.
 * onTouchEvent starts a drag only while scrollY is 0. It moves the state through NO_PULLING,
 * PULL_To_REFRESH and RELEASE_To_REFRESH and sets the header padding from a third of the finger
 * travel. Releasing past the header height enters REFRESHING and calls the listener, and the
 * header stays open until onRefreshComplete hides it. Pull handling stays off until
 * setonRefreshListener is called.
 */
package com.eldero.android.platform.thirdgit.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldero.platform.R;

public class PushRefreshScrollView extends ScrollView{

    private ImageView arrowImage;
    private ProgressBar progressBar;
	public TextView lastUpdatedText;
	
	/**
	 * Set when a MOVE is handled in a pull state, so that event is consumed instead of scrolling
	 * the view, and cleared right after.
	 */
	private boolean isScrolling;
	private boolean isDragging;						//是否正在手势滑动
    /**
     * Set on entering RELEASE_To_REFRESH so that dropping back to PULL_To_REFRESH plays rotateDown
     * once.
     */
    private boolean isBack;	
    
    private int state;								//滚动的状态 0 第一次进入刷新    不处于刷新状态   拉动准备放手刷新的状态   拉回原位不进行刷新的状态   正在刷新的状态
    private final static int RELEASE_To_REFRESH = 0;
    private final static int PULL_To_REFRESH = 1;
    private final static int REFRESHING = 2;
    private final static int NO_PULLING = 3;
    /**
     * Both REFRESHING and LOADING block drag and release handling.
     */
    private final static int LOADING = 4;

    private final static int ROTATE_ANIM_DURATION = 250; 	//RotateAnimation动画持续时间
    private int headerHeight;								//头部高度
    private boolean refreshEnabled;
    private LinearLayout headerView;
    /**
     * This is the ScrollView's single direct child; it holds the header first and then every view
     * passed to addChild.
     */
    private LinearLayout contentLayout;
    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    private int startY;
	private OnRefreshListener refreshListener;   //刷新回调
    public interface OnRefreshListener {
        void onRefresh();
    }

	public PushRefreshScrollView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}

    private void init(Context context) {
    	LayoutInflater inflater = LayoutInflater.from(context);
    	contentLayout = new LinearLayout(context);
    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    	contentLayout.setLayoutParams(layoutParams);
    	contentLayout.setOrientation(LinearLayout.VERTICAL);
    	
	    // The header is inflated without a parent, so measureView falls back to MATCH_PARENT and
	    // WRAP_CONTENT params.
	    headerView = (LinearLayout) inflater.inflate(R.layout.pull_refresh_header_two, null);
	    arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
	    progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
	    lastUpdatedText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
	
	    //通过 measureView 测量出 headerView的高度
	    this.measureView(headerView);
	    // The height is read from the measurement because the header has not been laid out yet.
	    headerHeight = headerView.getMeasuredHeight();
	    //然后设置出原位置
	    headerView.setPadding(0, -1 * headerHeight, 0, 0);
	    headerView.invalidate();

	    contentLayout.addView(headerView);
        this.addView(contentLayout);

        
        //显示刷新view
        rotateUp = new RotateAnimation(0, -180,RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(ROTATE_ANIM_DURATION);
        // The arrow turns to -180 degrees, the opposite way from the list version, and keeps that
        // angle after the animation ends.
        rotateUp.setFillAfter(true);

        //放手刷新
        rotateDown = new RotateAnimation(-180, 0,RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(200);
        rotateDown.setFillAfter(true);

        // NO_PULLING is the hidden resting state; after REFRESHING, onRefreshComplete returns to it.
        state = NO_PULLING;
        refreshEnabled = false;
        isScrolling = false;
    }

    /**
     * The owner must call this once the refresh work is done; until then the header stays open
     * with the progress bar showing.
     */
    public void onRefreshComplete() {
        state = NO_PULLING;
        updateHeaderState();
    }

    private void notifyRefresh() {
        if (this.refreshListener != null)
        	refreshListener.onRefresh();
    }
	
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

    public void addChild(View v){
        this.contentLayout.addView(v);
    }

    /**
     * The event falls through to super unless a MOVE handled in a pull state returns true early,
     * which keeps the ScrollView still during the pull.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshEnabled) {
	        switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        	//判断当前y轴的滚动距离为0时
		            if (getScrollY() == 0 && !isDragging) {
		                isDragging = true;
		                startY = (int) event.getY();
		            }
		            break;
		
		        case MotionEvent.ACTION_UP:
		        	//当状态不为刷新中时，取消刷新head视图
		            if (state != REFRESHING && state != LOADING) {
		                if (state == PULL_To_REFRESH) {
		                	//如果手指松开发现scrollView仍处于PULL状态，更新状态为no pull
		                    state = NO_PULLING;
		                    updateHeaderState();
		                }
		                if (state == RELEASE_To_REFRESH) {
		                	//如果手指松开发现scrollView处于release状态，更新状态为刷新中，并进行刷新
		                    state = REFRESHING;
		                    updateHeaderState();
		                    notifyRefresh();	//进行刷新
		                }
		            }
		            // Cleared on every UP so the next gesture records a new origin.
		            isDragging = false;
		            isBack = false;
		            break;
		
		        case MotionEvent.ACTION_MOVE:
		            int moveY = (int) event.getY();
		            //如果手指下滑时当前脚的scrollview滚动距离为0
		            if (!isDragging && getScrollY() == 0) {
		            	//更新相关的状态
		                isDragging = true;
		                startY = moveY;	//更新最后一个手指所在Y值
		            }
		            
		            //如果状态不为刷新中，且正在滑动
		            if (state != REFRESHING && isDragging && state != LOADING) {

		            	//如果状态为：放手刷新
		                if (state == RELEASE_To_REFRESH) {
		                	//更新
		                	isScrolling=true;

		                	//判断当前y轴滚动距离（手指所掌控的事件）除以3，在将三分之一距离与head的高度相比
		                    if ((moveY - startY) / 3 < headerHeight
		                            && (moveY - startY) > 0) {
		                        // With headerHeight 60, a 150px pull gives 50 < 60, so the state
		                        // falls back to PULL_To_REFRESH.
		                        state = PULL_To_REFRESH;	//状态改为 拉动至可刷新状态
		                        updateHeaderState();
		                    }
		                    else if (moveY - startY <= 0) {
		                        state = NO_PULLING;
		                        updateHeaderState();
		                    }

		                }
		                // This is checked after the block above, so a state just changed there is
		                // evaluated again in the same event.
		                if (state == PULL_To_REFRESH) {
		                	
		                	//更新
		                	isScrolling=true;

		                    // 180px of travel reaches a 60px header, because 180/3 = 60.
		                    if ((moveY - startY) / 3 >= headerHeight) {
		                        state = RELEASE_To_REFRESH;
		                        isBack = true;	
		                        updateHeaderState();
		                    }
		                    // 由拉动状态，再度拉回原位
		                    else if (moveY - startY <= 0) {
		                        state = NO_PULLING;
		                        updateHeaderState();
		                    }

		                }
		                // NO_PULLING 到 PULL 了
		                if (state == NO_PULLING && moveY - startY > 0) {

		                	//更新状态至PULL
		                    state = PULL_To_REFRESH;
		                    // The padding code below runs after all transitions, so the header
		                    // moves in this same event. For example, 120px of travel with
		                    // headerHeight 60 gives a top padding of -20.
		                    updateHeaderState();
		                }

		                //更新head的padding
		                if (state == PULL_To_REFRESH) {

		                	//向下拉动 padding top值增大
		                    headerView.setPadding(0, -1 * headerHeight
		                            + (moveY - startY) / 3, 0, 0);
		                }
		                //更新head的padding
		                if (state == RELEASE_To_REFRESH) {
		                	//向下拉动 padding top值增大
		                    headerView.setPadding(0, (moveY - startY) / 3
		                            - headerHeight, 0, 0);
		                }
		                
		                
		                // This is only true if the event entered in RELEASE_To_REFRESH or
		                // PULL_To_REFRESH; a first pull out of NO_PULLING still reaches super.
		                if(isScrolling){
		                	isScrolling=false;
		                	return true;
		                }	
		            }
		            break;
	        }
        }

        return super.onTouchEvent(event);
    }

	/**
	 * 设置刷新回调并启用下拉刷新
	 */
	public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // This is the only place pull handling is enabled.
        refreshEnabled = true;
	}
	
    /**
     * Only REFRESHING and NO_PULLING set the padding here; during a drag, onTouchEvent sets it
     * after this call.
     */
    private void updateHeaderState() {
        switch (state) {
        case RELEASE_To_REFRESH:
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            lastUpdatedText.setVisibility(View.VISIBLE);

            arrowImage.clearAnimation();
            arrowImage.startAnimation(rotateUp);
            break;
            
        case PULL_To_REFRESH:
            progressBar.setVisibility(View.GONE);
            lastUpdatedText.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.VISIBLE);
            // This is only true after coming back from RELEASE_To_REFRESH.
            if (isBack) {
                isBack = false;
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateDown);
            }
            break;
            
        case REFRESHING:
            // Zero padding shows the whole header for as long as the refresh runs.
            headerView.setPadding(0, 0, 0, 0);
            progressBar.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            lastUpdatedText.setVisibility(View.VISIBLE);
            break;
            
        case NO_PULLING:
            // clearAnimation drops the rotation kept by fillAfter, and the down-arrow image is
            // restored.
            headerView.setPadding(0, -1 * headerHeight, 0, 0);
            progressBar.setVisibility(View.GONE);
            arrowImage.clearAnimation();
            arrowImage.setImageResource(R.drawable.pull_refresh_down);
            lastUpdatedText.setVisibility(View.VISIBLE);
            break;
        }
    }
}
