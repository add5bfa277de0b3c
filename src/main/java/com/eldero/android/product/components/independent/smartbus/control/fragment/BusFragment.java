/*
 * Bus home screen that first sets up its title bar for its host activity and then, if the network
 * is up, asks LocationService for the current position. The result comes back as a Handler
 * message. On success the city is shown in the title and stored, without its "市" suffix and
 * together with its coordinates, in the application's appMap. It is then passed to a new
 * BusSearchClassifyFragment added into R.id.demo. A failure, an empty city or no network shows the
 * no-data panel instead. onViewCreated must set isShowMenu before onActivityCreated reads it.
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.R;
import com.eldero.android.platform.utils.NetStateUtil;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.independent.smartbus.model.blf.LocationService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_main2_activity)
public class BusFragment extends BaseFragment implements
        View.OnClickListener {
    @ViewInject(R.id.title)
    private TextView title_name;
    @ViewInject(R.id.back)
    private ImageView content_back;
    @ViewInject(R.id.back_arrow)
    private ImageView backarrow;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout back;
    @ViewInject(R.id.top_setting_btn)
    private ImageView top_setting_btn;
    @ViewInject(R.id.btn_linear)
    private RelativeLayout top_btn_rl;
    @ViewInject(R.id.ll_nodata4)
    private LinearLayout ll_nodata;
    private MyApplication application;
    private LocationService location;
    private String city;
    private LatLng latlng;
    private Handler handler;
    private FragmentManager fragmentManager;//碎片管理类
    /**
     * True when the host is SlideMenuActivity. It decides which back icon shows, whether the top
     * button shows, and whether back opens the menu or finishes the activity.
     */
    protected boolean isShowMenu = true;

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
        // findViewById must run first because it sets application, which the location handler
        // later writes into.
        findViewById();
        initView();

    }

    /**
     * The views are already injected through the xUtils ViewInject annotations, so this method
     * only sets visibility and click listeners.
     */
    private void findViewById() {
        if (isShowMenu) {
            content_back.setVisibility(View.VISIBLE);
            backarrow.setVisibility(View.GONE);
        } else {
            content_back.setVisibility(View.GONE);
            backarrow.setVisibility(View.VISIBLE);
            top_btn_rl.setVisibility(View.GONE);
        }
        title_name.setVisibility(View.VISIBLE);
        application = (MyApplication) getActivity().getApplication();
        back.setOnClickListener(this);
        top_btn_rl.setOnClickListener(this);
    }

    private void initView() {

        // Without a network no location request is made and handler stays null.
        if (NetStateUtil.NetworkIsAvailable(getActivity())) {
            initHandle();
        } else {
            ll_nodata.setVisibility(View.VISIBLE);
        }
    }

    private void initHandle() {
        // Built with no Looper argument, the handler is bound to the looper of the thread running
        // onActivityCreated, so the title and panel updates in handleMessage run on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == LocationService.INFO) {
                    // 成功接收
                    city = location.getCity();
                    // A null city makes the first test true and the second false, so it also falls
                    // through to the no-data panel.
                    if (!"".equals(city) && city != null) {
                        title_name.setText(city + "公交");
                        // For "北京市" the title has already been set to "北京市公交", and city becomes
                        // "北京". A name without "市" is kept whole.
                        int cityEnd = city.indexOf("市");
                        if (cityEnd != -1) {
                            city = city.substring(0, cityEnd);
                        }
                        latlng = location.getLatLng();
                        // Other screens can read these two values from appMap under the keys
                        // "city" and "latlng".
                        application.appMap.put("city", city);
                        application.appMap.put("latlng", latlng);
                        getFragment();
                    } else
                        ll_nodata.setVisibility(View.VISIBLE);

                } else if (msg.what == LocationService.FAIL) {
                    ll_nodata.setVisibility(View.VISIBLE);
                }
            }
        };

        // The handler must exist before the service is created, because the service is given it
        // for delivering results.
        location = new LocationService(getActivity(), handler, "bd09ll");
        location.requestInfodetail();

    }

    //碎片控制
    private void getFragment() {
        // The coordinates go in as two doubles, "latlnglat" and "latlnglon", because the Bundle is
        // filled with plain values.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);//进入bussearch为0
        bundle.putString("city", city);
        bundle.putDouble("latlnglat", latlng.latitude);
        bundle.putDouble("latlnglon", latlng.longitude);
        Fragment myFragment = new BusSearchClassifyFragment();
        myFragment.setArguments(bundle);
        fragmentManager = getActivity().getSupportFragmentManager();
        // commitAllowingStateLoss lets the add go through even when the location result arrives
        // after the activity has saved its state. In that case the added fragment may not be
        // restored.
        fragmentManager.beginTransaction().add(R.id.demo, myFragment).commitAllowingStateLoss();

    }

    @Override
    public void onClick(View v) {
        new ScreenOperationUtil().closeSoftInput(getActivity());
        switch (v.getId()) {
            case R.id.top_back_rl:
                new ScreenOperationUtil().closeSoftInput(getActivity());
                // isShowMenu is only true when the host is a SlideMenuActivity, so this cast
                // holds.
                if (isShowMenu) {
                    SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
                    homeActivity.showMenu();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.btn_linear:
                /**
                 * 二级导航menu打开
                 */
                if (getActivity() instanceof SlideMenuActivity) {
                    SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
                    homeActivity.showSecondaryMenu();
                }
                break;

            default:

                break;

        }
    }
}
