/*
 * Runs the bus home screen: it checks for a network, waits for a location fix, then adds
 * BusMainFragment2 for the city that was found. onViewCreated works out whether the host is the
 * sliding-menu activity. initViews and onClick then use that to pick the back icon and the back
 * action. With a network, LocationHelper reports to CityLocateHandler, which fills city and latLng
 * and calls showClassifyFragment. With no network, or when the fix fails, the no-data layout is
 * shown instead.
 */
package com.eldero.android.product.components.bus.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.baidumap.route.LocationHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_main2_activity)
public class BusMainFragment extends InjectFragment
        implements View.OnClickListener {

    @ViewInject(R.id.ll_nodata4)
    LinearLayout noDataLayout;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    @ViewInject(R.id.back)
    private ImageView backBtn;
    @ViewInject(R.id.back_arrow)
    private ImageView backArrowBtn;
    @ViewInject(R.id.title)
    TextView titleText;
    @ViewInject(R.id.btn_linear)
    private RelativeLayout bottomBtnLayout;
    private Handler handler;
    LocationHelper locationHelper;
    MyApplication app;
    private FragmentManager fragmentManager;
    String city;
    LatLng latLng;

    /**
     * Starts as true and is set in onViewCreated. That runs before onActivityCreated, so initViews
     * sees the real value.
     */
    protected boolean inSlideMenu = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        checkLocationService();

    }

    @Override
    public void onClick(View v) {
        new ClickUtils().hideSoftInput(getActivity());
        int id = v.getId();
        switch (id) {
            case R.id.top_back_rl:
                new ClickUtils().hideSoftInput(getActivity());
                // In the sliding-menu host the back area opens the menu; anywhere else it closes
                // the activity.
                if (inSlideMenu) {
                    ((SlideMenuActivity) getActivity()).showMenu();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.btn_linear:
                // bottomBtnLayout is hidden outside the sliding-menu host, and the instanceof
                // check also guards the cast.
                if (getActivity() instanceof SlideMenuActivity)
                    ((SlideMenuActivity) getActivity()).showSecondaryMenu();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof SlideMenuActivity) {
            inSlideMenu = true;
        } else {
            inSlideMenu = false;
        }
    }

    private void initViews() {
        if (inSlideMenu) {
            backBtn.setVisibility(View.VISIBLE);
            backArrowBtn.setVisibility(View.GONE);
        } else {
            backBtn.setVisibility(View.GONE);
            backArrowBtn.setVisibility(View.VISIBLE);
            bottomBtnLayout.setVisibility(View.GONE);
        }
        titleText.setVisibility(View.VISIBLE);
        app = (MyApplication) getActivity().getApplication();
        topBackLayout.setOnClickListener(this);
        bottomBtnLayout.setOnClickListener(this);
    }

    /**
     * Needs city and latLng from a location fix, and a null latLng fails here. The fragment is
     * added to R.id.demo through the activity's fragment manager. commitAllowingStateLoss lets the
     * add go through even when the handler fires after the activity's state was saved, but then
     * the add is lost when the activity is restored.
     */
    final void showClassifyFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("city", city);
        bundle.putDouble("latlnglat", latLng.latitude);
        bundle.putDouble("latlnglon", latLng.longitude);
        Fragment fragment = new BusMainFragment2();
        fragment.setArguments(bundle);
        fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.demo, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void initLocation() {
        // The handler is created on the thread that runs onActivityCreated, so location results
        // are handled on that thread.
        handler = new CityLocateHandler(this);
        locationHelper = new LocationHelper(getActivity(), handler, "bd09ll");
        locationHelper.start();

    }

    private void checkLocationService() {
        // Location is requested only when a network is available. Without one, the no-data layout
        // is the only result and city is never set.
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            initLocation();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }




}
