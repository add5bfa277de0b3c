/*
 * Shows the subscription classes in one list and the resources of the chosen class in another,
 * both read from a SubscribeRepository built in initData. Screen state lives in classifyList,
 * currentClassifyId and infoList. loadClassify selects the first class and loadInfo reads that
 * class's resources, so loadClassify has to run first. refreshData only starts fetches;
 * SubscribeListHandler reloads both lists when the repository reports back. Tapping a resource
 * opens WrapFragmentActivity with a ResourceEntity built from it.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.product.components.subscribe.adapter.ClassifyAdapter;
import com.eldero.android.product.components.subscribe.adapter.SubscribeInfoAdapter;
import com.eldero.android.product.components.subscribe.data.SubscribeClassify;
import com.eldero.android.product.components.subscribe.data.SubscribeInfo;
import com.eldero.android.product.components.subscribe.data.SubscribeRepository;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.subscribe_infolist)
public class SubscribeListActivity extends BaseActivity {
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backImg;
    @ViewInject(R.id.top_title_txt)
    public TextView titleTxt;
    @ViewInject(R.id.subscribe_classify_listview)
    private ListView classifyListView;
    private ClassifyAdapter classifyAdapter;
    @ViewInject(R.id.subscribe_info_listview)
    private ListView infoListView;
    private SubscribeInfoAdapter infoAdapter;
    @ViewInject(R.id.subscribe_linear)
    LinearLayout contentLayout;
    @ViewInject(R.id.subscribe_nodata)
    LinearLayout noDataLayout;
    @ViewInject(R.id.subscribe_progressbar)
    ProgressBar progressBar;
    protected SubscribeRepository subscribeManager;
    protected Handler handler;
    /**
     * SubscribeListHandler sets this after a classes message. Before that, an empty class list
     * does not switch to the no-data layout.
     */
    boolean hasLoaded = false;
    /**
     * prepareParams reads this from the "loginid" extra and turns a missing value into an empty
     * string.
     */
    public String loginId = "";
    private String currentClassifyId = "";
    List<SubscribeClassify> classifyList = new ArrayList<SubscribeClassify>();
    private List<SubscribeInfo> infoList = new ArrayList<SubscribeInfo>();
    /**
     * Static, so every instance shares it. loadClassify resets it to 0, and the class click
     * handler compares against it to skip reloading the class already shown.
     */
    public static int selectedIndex = 0;

    @Event(value = R.id.top_arrow_back_img)
    private void backClick(View v) {
        this.onBackPressed();
    }

    @Event(value = R.id.subscribe_classify_listview, type = AdapterView.OnItemClickListener.class)
    private void subscribe_classify_listviewItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectedIndex == position) {
            return;
        }
        selectedIndex = position;
        classifyAdapter.notifyDataSetChanged();
        // The new class id has to be set before loadInfo, because loadInfo reads
        // currentClassifyId.
        currentClassifyId = classifyList.get(position).getClassId();
        this.loadInfo();
    }

    @Event(value = R.id.subscribe_info_listview, type = AdapterView.OnItemClickListener.class)
    private void subscribe_info_listviewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This list has no header row, so the position indexes infoList directly, unlike the
        // one-row offset on the my-list screen.
        SubscribeInfo info = infoList.get(position);
        ResourceEntity entity = new ResourceEntity();
        entity.setResourceId(info.getResourceId());
        entity.setResourceName(info.getResourceName());
        entity.setResourceType(info.getResourceType());
        entity.setCateimgUrl(info.getCateImgUrl());
        entity.setCommonType(info.getCommonType());
        entity.setHudongUrl(info.getInteractUrl());
        entity.setHudongType(info.getInteractType());
        entity.setBannerId(info.getBannerId());
        entity.setWeiboType(info.getWeiboType());
        entity.setIsSearch(info.getIsSearch());
        Intent intent = new Intent(this, WrapFragmentActivity.class);
        intent.putExtra("from", "classify");
        intent.putExtra("classifyEntity", entity);
        this.startActivity(intent);
    }

    @Override
    public void initWidget() {
        backImg.setVisibility(View.VISIBLE);
        titleTxt.setText(R.string.subscribe_title);
        // Only the progress bar shows at first; loadClassify decides between content and the
        // no-data layout once classes are known.
        progressBar.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        super.initWidget();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initData() {
        // The handler is created first because the repository is given it, and its messages drive
        // the reloads in SubscribeListHandler.
        handler = new SubscribeListHandler(SubscribeListActivity.this);
        subscribeManager = new SubscribeRepository(SubscribeListActivity.this, handler);
        classifyAdapter = new ClassifyAdapter(SubscribeListActivity.this, classifyList);
        classifyListView.setAdapter(classifyAdapter);
        infoAdapter = new SubscribeInfoAdapter(SubscribeListActivity.this, infoList, this.loginId);
        infoListView.setAdapter(infoAdapter);
        // Both lists are first filled from what the repository already holds. refreshData then
        // requests fresh data, and its arrival reloads them again.
        loadClassify();
        loadInfo();
        this.refreshData();
        super.initData();
    }

    @Override
    public void prepareParams() {
        this.loginId = getIntent().getStringExtra("loginid");
        // A missing extra becomes an empty string, so the later calls that take loginId never
        // receive null.
        if (this.loginId == null)
            this.loginId = "";
        super.prepareParams();
    }

    final void loadClassify() {
        classifyList = subscribeManager.getClasses();
        // Every reload returns the selection to the first class, and currentClassifyId follows it
        // just below.
        selectedIndex = 0;
        classifyAdapter.setItems(classifyList);
        if (classifyList.size() > 0) {
            currentClassifyId = classifyList.get(0).getClassId();
            progressBar.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else if (hasLoaded) {
            noDataLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    final void loadInfo() {
        // Uses whichever class id was set last. With no classes it keeps its previous value, empty
        // at start.
        infoList = subscribeManager.getResourcesByClass(currentClassifyId);
        infoAdapter.setItems(infoList);
    }

    public void refreshData() {
        // These calls only request data; the results reach SubscribeListHandler, which reloads the
        // lists.
        subscribeManager.fetchClassList();
        subscribeManager.fetchResourceList();
    }
}
