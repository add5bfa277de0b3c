/*
 * Keeps the map scale bar in step with the zoom. updateScale reads the zoom level, the meters per
 * unit and the maximum width from MapLevelManager, then sets the label and the indicator width.
 * Views are found once in the constructor, and applyNightMode switches the label color and the
 * indicator drawable.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.routeguide.controller.MapLevelManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;

/**
 * 导航地图比例尺
 */
public class ScaleView {

    private RelativeLayout mapScaleLayout = null;
    // 标尺文字
    private TextView scaleTitle = null;
    // 标尺指示器
    private TextView scaleIndicator = null;
    private Context context;

    public ScaleView(Context context, View view) {
        this.context = context;
        mapScaleLayout = (RelativeLayout) view.findViewById(R.id.bnav_rg_map_scale_layout);
        scaleTitle = (TextView) view.findViewById(R.id.bnav_rg_scale_title);
        scaleIndicator = (TextView) view.findViewById(R.id.bnav_rg_scale_indicator);
    }

    public void updateScale() {
        int kMaxWidth = MapLevelManager.getInstance().getScaleMaxWidth();

        int level = MapLevelManager.getInstance().getZoomLevel();
        double unit = MapLevelManager.getInstance().getZoomUnit();// 缩放单位是多少米
        int dis = MapLevelManager.getScaleDistance(level);

        LogUtil.e("Meter", "room updateScale dis=" + dis + " level=" + level + " u=" + unit);

        // 标尺过宽时提高级别，直到宽度不超过最大宽度的一半
        int w = (int) Math.ceil(dis / unit);
        while (w > kMaxWidth / 2 && level >= 3 && level <= 19) {
            ++level;
            dis = MapLevelManager.getScaleDistance(level);
            w = (int) Math.ceil(dis / unit);
        }
        String s = null;
        // Integer division truncates: 2500 becomes "2" plus the kilometer string.
        if (dis >= 1000) {
            dis /= 1000;
            s = dis + JarUtils.getResources().getString(R.string.nsdk_string_rg_kilometer);
        } else {
            s = dis + JarUtils.getResources().getString(R.string.nsdk_string_rg_meter);
        }

        scaleTitle.setText(s);
        scaleIndicator.setWidth(w);
    }

    public void showLayout() {
        if (mapScaleLayout != null) {
            mapScaleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Day mode uses a dark label and the normal indicator; night mode uses a light label and the
     * night indicator.
     */
    @SuppressLint("NewApi")
    public void applyNightMode(boolean isDayMode) {
        if (scaleTitle != null) {
            scaleTitle.setTextColor(isDayMode ? 0xff363a3e : 0xffeff0f0);
        }
        if (scaleIndicator != null) {
            scaleIndicator.setBackgroundDrawable(JarUtils.getResources()
                    .getDrawable(isDayMode ? R.drawable.nsdk_drawable_rg_ic_scale_indicator : R.drawable.nsdk_drawable_rg_ic_scale_indicator_night));
        }
    }
}
