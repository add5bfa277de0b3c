/*
 * Shows a paged chat message list with pull-to-refresh and automatic load-more, and posts a
 * message the user types. onActivityCreated reads the id argument, sets up the list, builds a
 * ChatHandler, the adapter over items and an InfoRepository that reports back through that
 * handler, then asks for page 1. Paging state lives in this fragment's fields. The refresh and
 * load-more listeners set refreshing, loadingMore and currentPage before each request, and
 * ChatHandler reads them when the reply arrives. refreshAdapterData then merges newItems into
 * items.
 */
package com.eldero.android.product.components.vipchat.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.vipchart.adapter.ChatMessageAdapter;
import com.eldero.android.product.components.infocache.InfoRepository;
import com.eldero.android.product.components.infocache.InfoSummary;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("NewApi")
@ContentView(R.layout.vipchat_content_infolist)
public class ChatFragment extends InjectFragment implements
        View.OnClickListener {

    @ViewInject(R.id.list)
    public SingleLayoutListView listView;
    @ViewInject(R.id.rl_fayan)
    private RelativeLayout speakLayout;
    @ViewInject(R.id.write_txt)
    EditText inputText;

    @ViewInject(R.id.send_txt)
    private TextView sendButton;
    /**
     * Built over items itself, so changes made to items show up after notifyDataSetChanged.
     */
    protected ChatMessageAdapter adapter;
    /**
     * Rows currently shown; the adapter holds this same list, so it is changed in place and never
     * reassigned.
     */
    protected ArrayList<InfoSummary> items = new ArrayList<>();
    /**
     * Latest page received; ChatHandler assigns it just before calling refreshAdapterData.
     */
    protected ArrayList<InfoSummary> newItems = new ArrayList<>();

    /**
     * True while the pending request is a refresh, which makes refreshAdapterData clear items
     * first; it starts true so the reply to the first load replaces rather than appends.
     */
    protected boolean refreshing = true;
    /**
     * True while the pending request is a load-more; ChatHandler uses it to choose between footer
     * and header completion and to advance currentPage.
     */
    protected boolean loadingMore = false;

    protected int firstPage = 1;
    protected String keyword = "";
    protected String channel = "";
    protected String title = "";
    protected int pageIndex = 1;
    protected int selectedIndex;
    protected String id = "";
    public Handler handler;
    private ChatSelectListener listener;
    protected InfoRepository request;
    /**
     * Set in onResume to the logged-in user's id, or null when no user is loaded; it decides which
     * sender name onClick submits.
     */
    private String userName;
    /**
     * Receiver of posted messages, read from the same id argument as id.
     */
    private String targetId;

    boolean dataLoaded = false;
    protected int pageSize = 10;
    /**
     * Last page loaded successfully; load-more asks for currentPage + 1 and a refresh resets it to
     * 1.
     */
    protected int currentPage = 1;
    protected boolean ready = false;
    private UserInfo userInfo;

    /**
     * Enables pull-to-refresh and automatic load-more, keeps the scroll position after a refresh,
     * hides speakLayout and wires the send button. It touches injected views, so it runs only
     * after injection.
     */
    private void setupListView() {
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);


        speakLayout.setVisibility(View.GONE);

        sendButton.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    public void initComponents() {
        // The handler is created before the repository because InfoRepository is given it to post
        // results back to this fragment.
        handler = new ChatHandler(ChatFragment.this);

        adapter = new ChatMessageAdapter(items, getActivity());
        listView.setAdapter(adapter);

        request = new InfoRepository(getActivity(), handler);

        // Each listener gets this fragment so it can set the paging flags before calling
        // requestPage.
        listView.setOnRefreshListener(new ChatRefreshListener(ChatFragment.this));
        listView.setOnLoadListener(new ChatLoadMoreListener(ChatFragment.this));
    }

    /**
     * Copies the id argument into both id and targetId; with no arguments both stay empty strings.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id", "");
            targetId = bundle.getString("id", "");
        }
        LogUtil.d("chat id is ?" + id);
    }

    /**
     * On a refresh the old rows are cleared before the new page is added; on a load-more they are
     * kept and the page is appended, for example 10 rows plus a page of 10 gives 20.
     */
    protected void refreshAdapterData() {
        if (refreshing) {
            items.clear();
        }
        int count = newItems.size();
        items.addAll(newItems);

        if (dataLoaded) {

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the refresh flags so the reply replaces items, shows the refresh header through
     * goRefresh, then asks for page 1. currentPage is not touched here.
     */
    public void loadFirstPage() {
        refreshing = true;
        loadingMore = false;
        listView.goRefresh();
        requestPage(1);
    }

    /**
     * Order matters: id must be read before the first request uses it, and initComponents must
     * create request before loadFirstPage calls requestPage.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        setupListView();
        initComponents();

        loadFirstPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A row is updated only when the result code is one of these two, the intent is non-null
        // and its result extra equals readok; anything else is ignored.
        if ((resultCode == 0x21 || resultCode == 0x2C) && intent != null
                && "readok".equals(intent.getStringExtra("result"))) {
            updateItemFromIntent(intent);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement ChatSelectListener, otherwise attaching fails with
            // a ClassCastException whose message names the activity.
            listener = (ChatSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.send_txt) {
            ClickUtils clickUtils = new ClickUtils();
            clickUtils.handleClick(getActivity());
            String content = inputText.getText().toString();
            // The text is URL-encoded before sending, so "a b" becomes "a+b". An empty input stays
            // empty after encoding, so the empty check below still catches it.
            try {
                content = URLEncoder.encode(content,"utf-8");
            } catch (UnsupportedEncodingException e) {
                // If encoding throws, content keeps the raw text and is sent as typed.
                e.printStackTrace();
            }
            if (content == null || "".equals(content)) {
                ToastUtil.getInstance().show("请输入发言内容", getActivity());
                return;
            }
            // Without a logged-in user the message goes out under a fixed visitor name with no
            // avatar. Otherwise it goes out under the user id with the avatar URL. userName is
            // non-null only when onResume found a userInfo, so userInfo is set on the else branch.
            if (userName == null || "".equals(userName)) {
                request.submitSetting(targetId, "游客", content, "");
            } else {
                request.submitSetting(targetId, userName, content, userInfo.getHeadUrl());
            }
        }
    }

    @Override
    public void onResume() {
        // The user is reloaded on every resume, so a login or logout made on another screen
        // applies to the next send.
        UserManager userInfoLoader = new UserManager(getActivity(), null);
        userInfo = userInfoLoader.loadCurrentUser();
        if (userInfo != null) {
            userName = userInfo.getUserId();
        } else {
            userName = null;
        }
        super.onResume();
    }

    /**
     * Asks for one page of pageSize rows for id; the result comes back asynchronously through
     * ChatHandler.
     */
    public void requestPage(int page) {
        request.loadNextPage(id, page, pageSize, 1);
    }

    /**
     * Replaces the row at selectedIndex with the entity from the listEntity extra; removing and
     * then inserting at the same index keeps size and order. selectedIndex must lie within items,
     * or remove throws IndexOutOfBoundsException.
     */
    public void updateItemFromIntent(Intent data) {
        InfoSummary temp = (InfoSummary) data.getSerializableExtra("listEntity");
        items.remove(selectedIndex);
        items.add(selectedIndex, temp);
        adapter.notifyDataSetChanged();
    }

    public interface ChatSelectListener {

    }
}
