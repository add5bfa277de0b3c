/*
 * Browses nested columns as a drill-down list. Two parallel stacks track the path: lists holds the
 * entity list shown at each depth, and cataids holds the category id at each depth. The last entry
 * of each is the current level. Tapping an item asks ColumnBlf for its children. A non-empty
 * result pushes a level, and an empty one opens WrapFragmentActivity with the entity. The back
 * area pops a level, or at the root opens the slide menu or finishes the activity. The first load
 * shows what getColInfo returns at once, then requestColUrl runs, and a RESOURCE_INFO message
 * reloads the list.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.adapter.ColumnMultiAdapter;
import com.eldero.android.product.components.base.column.model.ColumnBlf;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 多级栏目分类
 *
 */
@ContentView(R.layout.column_multi_fragment)
public class ColumnMultiFragment extends BaseFragment {

    @ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowbackbtn;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backRl;
    @ViewInject(R.id.top_back_img)
    private ImageView backBtn;
    @ViewInject(R.id.top_setting_btn)
    private ImageView settingBtn;
    @ViewInject(R.id.top_title_txt)
    private TextView titleTxt;
    @ViewInject(R.id.classify_progressbar)
    private ProgressBar progressBar;
    @ViewInject(R.id.classify_nodata)
    private LinearLayout nodataLinear;
    @ViewInject(R.id.classify_mult_list)
    private ListView classify_list;
    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout btn_rl;
    @ViewInject(R.id.top_rl)
    private RelativeLayout top_rl;

    private ColumnMultiAdapter classifyMultAdapter;
    private ColumnBlf classifyService;
    private List<ColumnEntity> classifyList = new ArrayList<>();
    /**
     * Stack of shown lists, with index 0 the first level. It is created in findviewById, before
     * initView pushes the first level.
     */
    public List<List<ColumnEntity>> lists;
    private Handler handler;
    /**
     * Id of the level currently shown. It changes on each drill-down and back step, and it is the
     * first argument to every getColInfo call.
     */
    private String cateId;
    private String title;
    /**
     * Kept the same length as lists. It starts with the cateId from the arguments, added in
     * initView.
     */
    private List<String> cataids = new ArrayList<>();
    /**
     * True only when this fragment is not nested in a parent fragment; when nested, the whole top
     * bar is hidden.
     */
    protected boolean isShowTop = true;
    protected boolean isShowMenu = true;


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
        if (getParentFragment() == null) {
            isShowTop = true;
        } else {
            isShowTop = false;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // prepareParams must run first, because findviewById uses title and initView uses cateId.
        prepareParams();
        findviewById();
        initView();
    }

    private void findviewById() {
        lists = new ArrayList<>();
        if (isShowTop) {
            top_rl.setVisibility(View.VISIBLE);
        } else {
            top_rl.setVisibility(View.GONE);
        }
        if (isShowMenu) {
            btn_rl.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            settingBtn.setVisibility(View.VISIBLE);
        } else {
            arrowbackbtn.setVisibility(View.VISIBLE);
        }
        titleTxt.setText(title);
    }

    @SuppressLint("HandlerLeak")
    private void initView() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ColumnBlf.RESOURCE_INFO) {
                    progressBar.setVisibility(View.GONE);
                    // requestSuccess reloads the list from ColumnBlf and replaces the top entry of
                    // lists.
                    requestSuccess();
                } else {
                    // Any other message ends loading, and the empty view shows only if the current
                    // list is empty.
                    progressBar.setVisibility(View.GONE);
                    if (classifyList.size() > 0) {
                        nodataLinear.setVisibility(View.GONE);
                    } else {
                        nodataLinear.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        cataids.add(cateId);
        classifyService = new ColumnBlf(getActivity(), handler);
        // requestDate pushes the first level, so lists and cataids each hold one entry once
        // initView returns.
        requestDate();
        setListener();
    }

    private void requestDate() {
        progressBar.setVisibility(View.VISIBLE);
        nodataLinear.setVisibility(View.GONE);
        showNowView();
        // If getColInfo already returned entries, the progress bar is hidden at once instead of
        // waiting for a handler message.
        if (classifyList.size() > 0) {
            progressBar.setVisibility(View.GONE);
            nodataLinear.setVisibility(View.GONE);
        }
        lists.add(classifyList);
        classifyService.requestColUrl(cateId);

    }

    /**
     * lists always holds at least one entry here, since requestDate pushed one before any message
     * could be handled. The remove-then-add swaps the top entry for the fresh classifyList.
     */
    private void requestSuccess() {
        showNowView();
        if (classifyList.size() > 0) {
            nodataLinear.setVisibility(View.GONE);
        } else {
            nodataLinear.setVisibility(View.VISIBLE);
        }

        lists.remove(lists.size() - 1);
        lists.add(classifyList);

    }

    private void showNowView() {
        // classifyList is reassigned to the returned list, so a new adapter is built each time
        // instead of notifying the old one.
        classifyList = classifyService.getColInfo(cateId, cateId);
        classifyMultAdapter = new ColumnMultiAdapter(getActivity(), classifyList);
        classify_list.setAdapter(classifyMultAdapter);
    }

    public void setListener() {
        classify_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Rapid repeated taps are ignored, so one quick double tap cannot push two levels.
                if (!ScreenOperationUtil.isFastDoubleClick()) {
                    // The top of lists is the list the ListView is currently showing, so position
                    // indexes the tapped row.
                    ColumnEntity entity = lists.get(lists.size() - 1).get(position);
                    List<ColumnEntity> newlist = new ArrayList<>();
                    newlist = classifyService.getColInfo(cateId, entity
                            .getResourceId());
                    // Example: tapping a row with children at the first level grows lists from 1
                    // to 2 entries and cataids from [root] to [root, child], and cateId becomes
                    // the child's id.
                    if (newlist.size() > 0) {
                        if (isShowMenu) {
                            // Below the first level, the menu icon gives way to the back arrow.
                            backBtn.setVisibility(View.GONE);
                            arrowbackbtn.setVisibility(View.VISIBLE);
                        }
                        cateId = entity.getResourceId();
                        cataids.add(cateId);
                        classifyMultAdapter = new ColumnMultiAdapter(getActivity(), newlist);
                        classify_list.setAdapter(classifyMultAdapter);
                        lists.add(newlist);
                    } else {
                        Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                        intent.putExtra("from", "classify");
                        intent.putExtra("classifyEntity", entity);
                        startActivity(intent);
                    }
                }
            }
        });
        backRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Example: with lists at 3 entries and cataids [a, b, c], back leaves 2 entries
                // and [a, b], and cateId returns to b.
                if (lists.size() > 1) {
                    List<ColumnEntity> nowpageList = new ArrayList<>();
                    lists.remove(lists.size() - 1);
                    cataids.remove(cataids.size() - 1);
                    cateId = cataids.get(cataids.size() - 1);
                    nowpageList = lists.get(lists.size() - 1);
                    classifyMultAdapter = new ColumnMultiAdapter(getActivity(), nowpageList);
                    classify_list.setAdapter(classifyMultAdapter);
                    // Back at the first level, the menu icon returns in menu mode.
                    if (lists.size() == 1) {
                        if (isShowMenu) {
                            backBtn.setVisibility(View.VISIBLE);
                            arrowbackbtn.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (isShowMenu) {
                        backBtn.setVisibility(View.VISIBLE);
                        arrowbackbtn.setVisibility(View.GONE);
                        // isShowMenu is true only when the host is a SlideMenuActivity, matching
                        // the check in onViewCreated.
                        SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
                        homeActivity.showMenu();
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });
        btn_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (getActivity() instanceof SlideMenuActivity) {
                    SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
                    homeActivity.showSecondaryMenu();
                }
            }
        });
    }

    /**
     * Arguments must be set with a cateId, which becomes the first entry of cataids and the first
     * level shown.
     */
    public void prepareParams() {
        Bundle bundle = getArguments();
        cateId = bundle.getString("cateId");
        title = bundle.getString("title");
    }

}
