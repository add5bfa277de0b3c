// Stand-in for the Baidu navigation SDK's head-up display (com.baidu.navisdk.ui.routeguide.subview.hud),
// written for this app: a black panel built in code over the guidance screen with the turn icon
// ("hud_resid"), the distance to it ("hud_remaindist") and the next road ("hud_nextroad").
package com.baidu.navisdk.ui.routeguide.subview.hud;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HudView {
    private final Activity mActivity;
    private ViewGroup mContainer;
    private final LinearLayout mRoot;
    private final ImageView mTurnIcon;
    private final TextView mDistance;
    private final TextView mNextRoad;
    private final Bundle mData = new Bundle();

    public HudView(Activity activity, ViewGroup container) {
        mActivity = activity;
        mContainer = container;
        mRoot = new LinearLayout(activity);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setGravity(Gravity.CENTER);
        mRoot.setBackgroundColor(Color.BLACK);
        mRoot.setClickable(true);
        mRoot.setVisibility(View.GONE);
        mTurnIcon = new ImageView(activity);
        mRoot.addView(mTurnIcon);
        mDistance = new TextView(activity);
        mDistance.setTextColor(Color.WHITE);
        mDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        mRoot.addView(mDistance);
        mNextRoad = new TextView(activity);
        mNextRoad.setTextColor(Color.WHITE);
        mNextRoad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        mRoot.addView(mNextRoad);
        if (container != null) {
            container.addView(mRoot, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void update(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        mData.putAll(bundle);
        apply();
    }

    private void apply() {
        if (mData.containsKey("hud_remaindist")) {
            mDistance.setText(mData.getString("hud_remaindist"));
        }
        if (mData.containsKey("hud_nextroad")) {
            mNextRoad.setText(mData.getString("hud_nextroad"));
        }
        int resId = mData.getInt("hud_resid", 0);
        if (resId != 0) {
            mTurnIcon.setImageResource(resId);
        }
    }

    public void show() {
        mRoot.setVisibility(View.VISIBLE);
        mRoot.bringToFront();
    }

    public void hide() {
        mRoot.setVisibility(View.GONE);
    }

    /** Redraws from the last data, e.g. after a rotation. */
    public void refresh() {
        apply();
        mRoot.requestLayout();
    }

    public boolean isShowing() {
        return mRoot.getVisibility() == View.VISIBLE;
    }

    public View getView() {
        return mRoot;
    }

    public void release() {
        if (mContainer != null) {
            mContainer.removeView(mRoot);
        }
        mContainer = null;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
