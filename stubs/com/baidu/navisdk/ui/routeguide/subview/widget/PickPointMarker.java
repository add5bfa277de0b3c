// Stand-in for the Baidu navigation SDK's map pick marker
// (com.baidu.navisdk.ui.routeguide.subview.widget), written for this app: a small label view that
// the host adds over the map. show() remembers the point and places the label at the point's screen
// position on the map controller it was given; hide() removes it from sight.
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapController;

public class PickPointMarker {
    private final LinearLayout mView;
    private final TextView mName;
    private final TextView mDesc;
    private MapController mMapController;
    private GeoPoint mPoint = new GeoPoint();
    private boolean mShowing;
    private boolean mEnabled = true;

    public PickPointMarker(Activity activity) {
        mView = new LinearLayout(activity);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setBackgroundColor(Color.WHITE);
        int pad = (int) (6 * activity.getResources().getDisplayMetrics().density + 0.5f);
        mView.setPadding(pad, pad, pad, pad);
        mName = new TextView(activity);
        mName.setTextColor(Color.BLACK);
        mView.addView(mName);
        mDesc = new TextView(activity);
        mDesc.setTextColor(Color.DKGRAY);
        mDesc.setVisibility(View.GONE);
        mView.addView(mDesc);
        mView.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        mView.setEnabled(enabled);
        mView.setClickable(enabled);
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setMapController(MapController controller) {
        mMapController = controller;
    }

    /**
     * Shows the marker at the point with its name and optional description; showBubble false
     * hides the texts. A click listener, when given, receives clicks on the marker.
     */
    public void show(GeoPoint point, String name, String description, int iconResId, boolean showBubble,
                     View.OnClickListener onClick) {
        mPoint = point != null ? new GeoPoint(point) : new GeoPoint();
        mName.setText(name);
        mName.setVisibility(showBubble ? View.VISIBLE : View.GONE);
        mDesc.setText(description);
        mDesc.setVisibility(showBubble && !TextUtils.isEmpty(description) ? View.VISIBLE : View.GONE);
        if (iconResId != 0) {
            mName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, iconResId);
        }
        mView.setOnClickListener(onClick);
        if (mMapController != null) {
            Point p = mMapController.geoToScreen(mPoint);
            mView.setTranslationX(p.x);
            mView.setTranslationY(p.y);
        }
        mView.setVisibility(View.VISIBLE);
        mShowing = true;
    }

    public void hide() {
        mView.setVisibility(View.GONE);
        mShowing = false;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public GeoPoint getPoint() {
        return new GeoPoint(mPoint);
    }
}
