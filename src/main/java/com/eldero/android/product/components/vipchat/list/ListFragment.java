/*
 * Shows a paged list of info items under a top bar whose buttons depend on whether the host is a
 * SlideMenuActivity, and opens an item's detail screen on tap. onActivityCreated picks the mode
 * from the host, reads the title, sets up the bar and list, wires a ListHandler, the adapter and
 * an InfoRepository, then requests page 1. The two paging flags have their own meaning here:
 * firstPageFlag means the reply replaces items, and refreshing means the reply is an appended
 * load-more page. The listeners set them and ListHandler reads them on reply.
 */
package com.eldero.android.product.components.vipchat.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.vipchart.adapter.VipChartAdapter;
import com.eldero.android.product.components.infocache.InfoItem;
import com.eldero.android.product.components.infocache.InfoRepository;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("NewApi")
@ContentView(R.layout.vipchat_infolist)
public class ListFragment extends InjectFragment implements
        View.OnClickListener {

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;

    @ViewInject(R.id.top_back_img)
    private ImageView topBackImage;

    @ViewInject(R.id.top_arrow_back_img)
    private ImageView topArrowBackImage;

    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout topButtonLayout;

    @ViewInject(R.id.top_setting_btn)
    private ImageView settingButton;

    @ViewInject(R.id.top_rl)
    private RelativeLayout topLayout;

    @ViewInject(R.id.top_title_txt)
    private TextView titleText;

    /**
     * No-data view. refreshAdapterData toggles it only after a page reply has arrived, so it does
     * not appear before the first load finishes.
     */
    @ViewInject(R.id.list_nodata_layout)
    LinearLayout emptyLayout;


    @ViewInject(R.id.list)
    SingleLayoutListView listView;

    private UserInfo userInfo;
    private UserManager userInfoLoader;

    /**
     * Built over items itself, so items is changed in place and shown after notifyDataSetChanged.
     */
    protected VipChartAdapter adapter;
    protected ArrayList<InfoItem> items = new ArrayList<>();
    protected ArrayList<InfoItem> newItems = new ArrayList<>();
    /**
     * True when the next reply should clear items before appending; it starts true so the first
     * load replaces.
     */
    protected boolean firstPageFlag = true;
    /**
     * True while a load-more is pending; ListHandler uses it to pick the footer path and advance
     * currentPage.
     */
    protected boolean refreshing = false;

    protected int firstPage = 1;
    protected String keyword = "";
    protected String channel = "";
    protected String tag = "";
    protected int pageIndex = 1;
    protected int selectedIndex;
    protected String id = "";
    public Handler handler;
    protected InfoRepository request;

    /**
     * Controls whether setupListView shows the top bar; it starts true.
     */
    protected boolean ready = true;
    protected String title;
    /**
     * Set in onActivityCreated from the host type before setupListView reads it.
     */
    protected boolean menuMode = true;


    boolean dataLoaded = false;
    protected int pageSize = 10;
    /**
     * Last page loaded; load-more asks for currentPage + 1 and a refresh resets it to 1.
     */
    protected int currentPage = 1;

    /**
     * Sets up paging, then the top bar. Menu mode shows the button group, the plain back icon and
     * the setting button; otherwise the arrow back icon shows and the button group is hidden. The
     * title comes from readArguments, which must run first.
     */
    private void setupListView() {
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        if (menuMode) {
            topButtonLayout.setVisibility(View.VISIBLE);
            topBackImage.setVisibility(View.VISIBLE);
            topArrowBackImage.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            topButtonLayout.setVisibility(View.GONE);
            topBackImage.setVisibility(View.GONE);
            topArrowBackImage.setVisibility(View.VISIBLE);
        }
        titleText.setText(title);
        if (ready) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    public void initComponents() {
        // The handler must exist before the repository, which posts its results through it.
        handler = new ListHandler(ListFragment.this);
        adapter = new VipChartAdapter(items, getActivity());
        listView.setAdapter(adapter);
        request = new InfoRepository(getActivity(), handler);
        // Row taps go to a ListItemClickListener, which records selectedIndex before opening the
        // detail screen.
        listView.setOnItemClickListener(itemClickListener);

        listView.setOnRefreshListener(new ListRefreshListener(ListFragment.this));
        listView.setOnLoadListener(new ListLoadMoreListener(ListFragment.this));
        topBackLayout.setOnClickListener(this);
        topButtonLayout.setOnClickListener(this);
    }

    /**
     * Created with the field initializers, so it already exists when initComponents registers it.
     */
    protected AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(
            ListFragment.this);

    /**
     * Only the title is read; with no arguments title stays null.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title", "");
        }
    }

    /**
     * firstPageFlag chooses replace or append, so a load-more of 10 onto 10 rows gives 20. The
     * empty view changes only once dataLoaded has been set by a successful page reply.
     */
    protected void refreshAdapterData() {
        if (firstPageFlag) {
            items.clear();
        }
        items.addAll(newItems);
        if (dataLoaded) {
            if (items.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the refresh header and asks for page 1 with the flags set so the reply replaces items;
     * currentPage keeps its value.
     */
    public void loadFirstPage() {
        firstPageFlag = true;
        refreshing = false;
        listView.goRefresh();
        requestPage(1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // menuMode must be set before setupListView reads it, and initComponents must build
        // request before loadFirstPage requests a page.
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof SlideMenuActivity) {
            menuMode = true;
        } else {
            menuMode = false;
        }
        readArguments();
        setupListView();
        initComponents();
        loadFirstPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A row is updated only for one of these two result codes with a non-null intent whose
        // result extra equals readok.
        if ((resultCode == 0x21 || resultCode == 0x2C) && intent != null
                && "readok".equals(intent.getStringExtra("result"))) {
            updateItemFromIntent(intent);
        }
    }


    @Override
    public void onClick(View view) {
        // The back area opens the sliding menu in menu mode and otherwise finishes the host
        // activity; the cast relies on menuMode having been set from the host type.
        if (view.getId() == R.id.top_back_rl) {
            if (menuMode) {
                SlideMenuActivity activity = (SlideMenuActivity) getActivity();
                activity.showMenu();
            } else {
                getActivity().finish();
            }
        } else if (view.getId() == R.id.top_btn_rl) {
            // The right button acts only when the host is a SlideMenuActivity, checked again at
            // click time; otherwise the click does nothing.
            if (getActivity() instanceof SlideMenuActivity) {
                SlideMenuActivity activity = (SlideMenuActivity) getActivity();
                activity.showSecondaryMenu();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current user on every resume so changes made on other screens are seen.
        userInfoLoader = new UserManager(getActivity(), null);
        userInfo = userInfoLoader.loadCurrentUser();
    }


    /**
     * Requests one page of pageSize items without any id; the reply arrives at ListHandler.
     */
    public void requestPage(int page) {
        request.loadList(page, pageSize);
    }

    /**
     * Only an item that comes back marked read is applied. It is reported to the repository by its
     * info id and replaces the row at selectedIndex, which the last tap set. The listEntity extra
     * must be present, since isRead is called on it directly.
     */
    public void updateItemFromIntent(Intent data) {
        InfoItem temp = (InfoItem) data.getSerializableExtra("listEntity");
        if (temp.isRead()) {
            request.markRead(temp.getInfoId());
            items.remove(selectedIndex);
            items.add(selectedIndex, temp);
            adapter.notifyDataSetChanged();
        }

    }
}
