/*
 * Shows the comments for one resource in a pull-to-refresh list and lets the user post a new
 * comment from a dialog at the bottom of the screen. prepareParams reads the title, resource and
 * content type from the intent. initData binds an adapter to the shared items list and asks
 * CommentRequest for the first page, and each reply comes back through baseHandler to
 * handleMessage. The refresh and load-more listeners set isRefresh or isLoadMore before they call
 * loadComments, and refreshList reads the same flags to decide whether to replace or append. A
 * successful post closes the dialog and, when the reply asks for it, reloads from the top with a
 * new adapter. A rightward fling on the list closes the screen.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.DensityUtil2;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.comment.adapter.CommentAdapter;
import com.eldero.android.product.components.comment.data.Comment;
import com.eldero.android.product.components.comment.data.CommentRequest;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 评论列表
 */
@SuppressLint("HandlerLeak")
@ContentView(R.layout.comment_infolist)
public class CommentListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView topBackImage;
    @ViewInject(R.id.comment_list)
    private SingleLayoutListView commentList;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.comment_nodata)
    private LinearLayout noDataLayout;
    @ViewInject(R.id.comment_write_linear)
    private LinearLayout writeLayout;
    @ViewInject(R.id.comment_progressbar)
    private ProgressBar progressBar;
    /**
     * Gets the list's touches through onTouch, and only its fling callback acts on them.
     */
    private GestureDetector gestureDetector;
    /**
     * These are fling limits in pixels, converted from 40dp and 75dp in initWidget. A fling must
     * move right farther than the first value and drift vertically less than the second.
     */
    private int minFlingDistance;
    private int maxFlingOffset;

    /**
     * Wraps items. It is replaced by a new instance when needAdapterRebuild is set, and is only
     * notified otherwise.
     */
    private CommentAdapter adapter;
    /**
     * A new dialog is created on each write tap. CommentCancelClickListener and handleMessage both
     * reach it through this field to dismiss it.
     */
    AlertDialog dialog;
    /**
     * Created in initData with baseHandler, so its replies arrive in handleMessage.
     */
    CommentRequest presenter;
    /**
     * Holds the page from the latest load reply, which refreshList merges into items.
     */
    private ArrayList<Comment> newItems = new ArrayList<Comment>();
    /**
     * The list the adapter shows. It is cleared on refresh and appended to on load more.
     */
    private ArrayList<Comment> items = new ArrayList<Comment>();
    String titleId = "";
    String resourceId = "";
    String contentType = "";
    /**
     * The cursor sent with each load: "0" for a refresh, or the id of the last comment shown when
     * loading more.
     */
    private String lastId = "";
    /**
     * Marks which kind of load is in progress. Each listener sets one flag true and the other
     * false before calling loadComments, and refreshList reads isRefresh again when the reply
     * arrives.
     */
    boolean isRefresh = true;
    boolean isLoadMore = false;
    /**
     * Set from a successful post reply. It makes the next refreshList build a new adapter instead
     * of notifying the old one.
     */
    boolean needAdapterRebuild = false;
    /**
     * 0 means a first or refresh load and 1 means load more, exactly as passed to
     * CommentRequest.loadComments.
     */
    private int loadType = 0;    //第一次网络加载
    String userId = "";
    // Text before the current edit, restored when emoji input is rejected
    String lastText;
    /**
     * Set by CommentTextWatcher.onTextChanged when inserted text contains an emoji, so that
     * afterTextChanged rolls the text back to lastText.
     */
    boolean isEmojiInput = false;

    public SingleLayoutListView.OnRefreshListener refreshListener = new CommentRefreshListener(this);

    public SingleLayoutListView.OnLoadMoreListener loadListener = new CommentLoadListener(this);


    /**
     * Builds the request from the two flags. For example, after a refresh showed 20 comments, a
     * load-more call sends the 20th comment's id with loadType 1. If there are no items, lastId
     * keeps its previous value.
     */
    final void loadComments() {
        if (isRefresh) {
            loadType = 0;
            lastId = "0";
        } else if (isLoadMore) {
            if (items != null && items.size() > 0) {
                Comment data = items.get(items.size() - 1);
                lastId = data.getCommentId();
            }
            loadType = 1;
        }
        presenter.loadComments(titleId, resourceId, lastId, contentType, loadType);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The dp values are converted once here so the fling checks can compare raw pixel values.
        minFlingDistance = DensityUtil2.dip2px(this, 40.0F);
        maxFlingOffset = DensityUtil2.dip2px(this, 75.0F);
        titleText.setText(R.string.comment_title);
        topBackImage.setVisibility(View.VISIBLE);
        commentList.setCanLoadMore(true);
        commentList.setAutoLoadMore(true);
        commentList.setCanRefresh(true);
        commentList.setMoveToFirstItemAfterRefresh(false);
        commentList.setDoRefreshOnUIChanged(false);
        // Touches on the list also go through the gesture detector, which handles the
        // swipe-to-close fling.
        commentList.setOnTouchListener(this);
        commentList.setOnRefreshListener(refreshListener);
        commentList.setOnLoadListener(loadListener);
        topBackLayout.setOnClickListener(this);
        writeLayout.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        // The activity is its own gesture listener, so onFling decides whether a swipe closes the
        // screen.
        gestureDetector = new GestureDetector(this, this);
        gestureDetector.setIsLongpressEnabled(true);
        // The adapter holds the same items list that refreshList fills, so notifyDataSetChanged is
        // enough for ordinary loads.
        adapter = new CommentAdapter(this, items);
        commentList.setAdapter(adapter);
        //获取评论数据
        presenter = new CommentRequest(this, baseHandler);
        // handleMessage hides the progress bar on the first reply of any type.
        progressBar.setVisibility(View.VISIBLE);
        // isRefresh starts true, so the first request is a refresh with lastId "0" and loadType 0.
        loadComments();
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        Intent intent = getIntent();
        // A missing extra returns null, which replaces the empty-string default.
        if (intent != null) {
            titleId = intent.getStringExtra("titleid");
            resourceId = intent.getStringExtra("resourceid");
            contentType = intent.getStringExtra("ctype");
        }
        // With no logged-in user, userId stays empty and is sent as empty with a new comment.
        UserInfo user = new UserManager(this, null).loadCurrentUser();
        if (user != null) {
            userId = user.getUserId();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_rl) {
            finish();
        } else if (v.getId() == R.id.comment_write_linear) {
            showCommentDialog();
        }
    }

    private void showCommentDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        // show() is called before setContentView so the custom layout replaces the content the
        // AlertDialog installs when it is first shown. The findViewById calls below depend on that
        // layout.
        dialog.show();
        win.setContentView(R.layout.comment_dialog);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.GeneralDialogAnimation);
        // Clearing this flag lets the EditText inside an AlertDialog bring up the soft keyboard.
        win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//显示软键盘
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        //调节dialog宽度(屏幕宽度)
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = win.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕
        win.setAttributes(p); // 设置生效

        ImageView cancle = (ImageView) win.findViewById(R.id.cancle);
        ImageView submit = (ImageView) win.findViewById(R.id.submit);
        final EditText editText = (EditText) win.findViewById(R.id.comment_edit);
        final TextView changeTextNum = (TextView) win.findViewById(R.id.change_text_num);
        // The submit listener and the text watcher share the same EditText. The counter view shows
        // how many characters remain.
        submit.setOnClickListener(new CommentSubmitClickListener(this, editText));
        cancle.setOnClickListener(new CommentCancelClickListener(this));
        editText.addTextChangedListener(new CommentTextWatcher(this, editText, changeTextNum));
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Example at density 3, where 40dp is 120px and 75dp is 225px: a fling from x=100 to x=260
        // with 50px of vertical drift closes the screen. A leftward fling gives a negative
        // distance, so it never does.
        float distance = e2.getX() - e1.getX();
        float offset = Math.abs(e2.getY() - e1.getY());
        if (distance > minFlingDistance && Math.abs(velocityX) > 5 && offset < maxFlingOffset) {
            finish();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every boolean gesture callback here returns false, so the detector reports the touch as
        // unhandled and the list keeps scrolling and refreshing as usual.
        return gestureDetector.onTouchEvent(event);
    }

    private void refreshList() {
        // A refresh replaces the list, while a load more appends the new page after the existing
        // items.
        if (isRefresh) {
            items.clear();
        }
        items.addAll(newItems);
        // The empty view follows the merged list, so an empty load-more page keeps the empty view
        // hidden.
        if (items.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        // After a successful post, a new adapter is bound and the flag is cleared, so later loads
        // only notify the adapter.
        if (needAdapterRebuild) {
            adapter = new CommentAdapter(this, items);
            commentList.setAdapter(adapter);
            needAdapterRebuild = false;
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // These calls run for every reply, so the spinner and both pull states stop even when a
        // load fails.
        progressBar.setVisibility(View.GONE);
        commentList.onRefreshComplete();
        commentList.onLoadMoreComplete();
        int what = msg.what;
        if (what == CommentRequest.TYPE_LOAD) {
            commentList.setLoadFailed(false);
            // The load reply carries its page as an ArrayList of Comment.
            newItems = (ArrayList<Comment>) msg.obj;
            refreshList();
        } else if (what == CommentRequest.TYPE_ADD) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // The post reply carries a Boolean. When it is true, the list reloads from the top,
            // and that load's refreshList builds a new adapter.
            needAdapterRebuild = (Boolean) msg.obj;
            if (needAdapterRebuild) {
                isRefresh = true;
                isLoadMore = false;
                loadComments();
            }
        } else {
            // Any other message leaves the existing items as they are and only updates the empty
            // view.
            if (isLoadMore) {
                commentList.setLoadFailed(false);
            }
            if (items.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
