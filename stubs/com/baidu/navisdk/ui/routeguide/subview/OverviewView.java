// Stand-in for the Baidu navigation SDK's enlarged road map view
// (com.baidu.navisdk.ui.routeguide.subview), written for this app: an ImageView laid over the
// guidance screen that shows the image named by "resid" in its update bundle. show/close set it
// visible or gone and tell the GuidePanel; a touch on it is passed to the GuidePanel too.
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;

import java.util.List;

public class OverviewView {
    boolean animating;
    boolean showing;
    GuidePanel guidePanel;

    private final Activity mActivity;
    private ViewGroup mContainer;
    private ImageView mRasterView;
    private final Bundle mData = new Bundle();

    public OverviewView(Activity activity, ViewGroup container, GuidePanel guidePanel) {
        this.mActivity = activity;
        this.mContainer = container;
        this.guidePanel = guidePanel;
        mRasterView = new ImageView(activity);
        mRasterView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mRasterView.setVisibility(View.GONE);
        mRasterView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && OverviewView.this.guidePanel != null) {
                    OverviewView.this.guidePanel.onEnlargeRoadMapImgTouch();
                }
                return true;
            }
        });
        if (container != null) {
            container.addView(mRasterView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Takes the road map data; "resid" names the image to show. */
    public void update(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        mData.putAll(bundle);
        int resId = bundle.getInt("resid", 0);
        if (resId != 0 && mRasterView != null) {
            mRasterView.setImageResource(resId);
        }
    }

    public Bundle getData() {
        return new Bundle(mData);
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        updateRasterState();
        if (guidePanel != null) {
            guidePanel.onEnlargeRoadMapShowStart();
        }
    }

    public void close() {
        if (!showing) {
            return;
        }
        showing = false;
        animating = false;
        updateRasterState();
        if (guidePanel != null) {
            guidePanel.onEnlargeRoadMapHideEnd();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** Brings the view's visibility in line with the showing flag. */
    public void updateRasterState() {
        if (mRasterView != null) {
            mRasterView.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
    }

    public void release() {
        if (mContainer != null && mRasterView != null) {
            mContainer.removeView(mRasterView);
        }
        mRasterView = null;
        mContainer = null;
        guidePanel = null;
        showing = false;
        animating = false;
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (configuration != null) {
            RGCacheStatus.sOrientation = configuration.orientation;
        }
        updateRasterState();
    }

    /**
     * Whether the planned route passes nodes named first and then second (in this order).
     */
    public boolean checkRouteNode(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        RoutePlanModel model =
                (RoutePlanModel) NaviDataEngine.getInstance().getModel(NaviDataEngine.MODEL_ROUTE_PLAN);
        List<RoutePlanNode> nodes = model.getRouteInput();
        int firstIndex = -1;
        for (int i = 0; i < nodes.size(); i++) {
            String name = nodes.get(i).mName;
            if (firstIndex < 0 && first.equals(name)) {
                firstIndex = i;
            } else if (firstIndex >= 0 && second.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
