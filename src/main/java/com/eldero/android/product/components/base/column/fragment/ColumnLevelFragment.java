/*
 * Shows one channel's columns in a grid and opens a column's content when a cell is tapped.
 * onViewCreated picks menu or back-arrow mode from the host activity type. onActivityCreated then
 * reads the arguments, sets up the title bar, and builds the handler, adapter and ColumnBlf before
 * starting the load. ColumnBlf answers through the handler. A message with what 123 carries a list
 * that replaces the grid contents. RESOURCE_INFO marks the request as succeeded and asks for the
 * column info again. Any other message only settles the progress and empty views.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.adapter.ColumnLevelAdapter;
import com.eldero.android.product.components.base.column.model.ColumnBlf;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 一级栏目界面（九宫格类型）
 *
 */
@ContentView(R.layout.column_level_fragment)
public class ColumnLevelFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowbackbtn;
    @ViewInject(R.id.top_back_img)
    private ImageView backBtn;
    @ViewInject(R.id.top_setting_btn)
    private ImageView settingBtn;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backRl;
    @ViewInject(R.id.top_title_txt)
    private TextView titleTxt;
    @ViewInject(R.id.classify_progressbar)
    private ProgressBar progressBar;
    @ViewInject(R.id.classify_nodata)
    private LinearLayout nodataLinear;
    @ViewInject(R.id.classify_level_grid)
    private GridView classifyGridView;
    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout btn_rl;
    private ColumnLevelAdapter adapter;
    /**
     * The adapter is built on this exact list object, so its contents are replaced in place and
     * the field is never reassigned.
     */
    private List<ColumnEntity> classifyList = new ArrayList<>();
    /**
     * Last list received in a what-123 message; showView copies it into classifyList.
     */
    private List<ColumnEntity> refreshList = new ArrayList<>();
    private ColumnBlf classifyService;
    private Handler handler;
    private String channelId;
    private String title;
    /**
     * True only when the host is a SlideMenuActivity. It chooses the menu buttons or the back
     * arrow, and what the back area does.
     */
    protected boolean isShowMenu = true;
    /**
     * Stays false until a RESOURCE_INFO message arrives. Until then showView leaves the empty view
     * untouched, so an early empty result does not show "no data".
     */
    private boolean requestSuccess = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof SlideMenuActivity) {
            isShowMenu = true;
        } else {
            isShowMenu = false;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // prepareParams must run first: findviewById uses title and initView uses channelId.
        prepareParams();
        findviewById();
        initView();
    }

    private void findviewById() {
        // title is null when the fragment has no arguments.
        titleTxt.setText(title);
        if (isShowMenu) {
            btn_rl.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            settingBtn.setVisibility(View.VISIBLE);
        } else {
            arrowbackbtn.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("HandlerLeak")
    private void initView() {
        // The no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ColumnBlf.RESOURCE_INFO) {
                    progressBar.setVisibility(View.GONE);
                    requestSuccess = true;
                    // Requests the column info again for the same channel once the request has
                    // succeeded.
                    classifyService.getAllcolInfo(channelId);
                } else if (msg.what == 123) {
                    // The sender must put a List<ColumnEntity> in obj. Any other type fails this
                    // cast, and a null obj fails at size().
                    refreshList = (List<ColumnEntity>) msg.obj;
                    // An empty list leaves the progress bar as it is; showView decides the empty
                    // view only if requestSuccess is already set.
                    if (refreshList.size() > 0) {
                        progressBar.setVisibility(View.GONE);
                        nodataLinear.setVisibility(View.GONE);
                    }
                    showView();

                } else {
                    // Any other message ends loading without new data, and the empty view then
                    // depends on what the grid already holds.
                    progressBar.setVisibility(View.GONE);
                    if (classifyList.size() > 0) {
                        nodataLinear.setVisibility(View.GONE);
                    } else {
                        nodataLinear.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        adapter = new ColumnLevelAdapter(getActivity(), classifyList);
        classifyGridView.setAdapter(adapter);
        classifyService = new ColumnBlf(getActivity(), handler);
        showFirstView();

        classifyGridView.setOnItemClickListener(this);
        backRl.setOnClickListener(this);
        btn_rl.setOnClickListener(this);

    }

    public void prepareParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getString("channelId");
            title = bundle.getString("title");
        }

    }

    /**
     * Shows the progress bar and hides the empty view until a handler message settles them, then
     * starts both ColumnBlf calls for the channel.
     */
    private void showFirstView() {
        progressBar.setVisibility(View.VISIBLE);
        nodataLinear.setVisibility(View.GONE);
        classifyService.getAllcolInfo(channelId);
        classifyService.requestAllcolUrl(channelId);
    }

    private void showView() {
        // clear and addAll keep the object the adapter was given. Assigning refreshList here would
        // leave the adapter on the old list.
        classifyList.clear();
        classifyList.addAll(refreshList);
        if (requestSuccess) {
            if (classifyList.size() > 0) {
                nodataLinear.setVisibility(View.GONE);
            } else {
                nodataLinear.setVisibility(View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // position indexes classifyList, the same list the grid displays.
        ColumnEntity entity = classifyList.get(position);
        Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
        intent.putExtra("from", "classify");
        // ColumnEntity must be Serializable or Parcelable for this putExtra overload to compile.
        intent.putExtra("classifyEntity", entity);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_rl) {
            if (isShowMenu) {
                // isShowMenu is true only when the host is a SlideMenuActivity, so this cast
                // follows the check made in onViewCreated.
                SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
                slideMenuActivity.showMenu();
            } else {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.top_btn_rl) {
            if (getActivity() instanceof SlideMenuActivity) {
                SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
                homeActivity.showSecondaryMenu();
            }
        }
    }

}
