/*
 * Drives the zoom-in, zoom-out and full-view buttons of the route-guide map. Clicks and touches on
 * all three buttons go to the ZoomClickListener and ZoomTouchListener created in field
 * initializers. updateZoomButtons sets the zoom images from MapLevelManager's level. setDayMode
 * swaps every drawable between the day and night sets, then re-applies the stored enabled flags
 * and the full-view state read from RouteGuideFSM. hideHandler hides the two zoom buttons on
 * message 8.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.routeguide.controller.MapLevelManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;

public class ZoomButtonPanel {
    Context context;
    /**
     * Receiver of zoom actions, set through setListener; it stays null until then.
     */
    ZoomActionListener listener;

    private RelativeLayout panelView = null;
    ImageView zoomInButton = null;
    ImageView zoomOutButton = null;
    ImageView fullViewButton = null;

    private View zoomLineLeft = null;
    private View zoomLineRight = null;

    /**
     * dayMode and the two enabled flags are kept so the images can be rebuilt for the other mode
     * without reading the map level again.
     */
    private boolean dayMode = true;
    private boolean zoomInEnabled = true;
    private boolean zoomOutEnabled = true;


    public ZoomButtonPanel(Context context, View container) {
        this.context = context;

        panelView = (RelativeLayout) container.findViewById(R.id.bnav_rg_zoom_and_fullview_panel);
        zoomInButton = (ImageView) container.findViewById(R.id.bnav_rg_btn_zoom_in);
        zoomOutButton = (ImageView) container.findViewById(R.id.bnav_rg_btn_zoom_out);
        fullViewButton = (ImageView) container.findViewById(R.id.bnav_rg_btn_full_view);

        zoomLineLeft = (View) container.findViewById(R.id.bnav_rg_zoom_line_left);
        zoomLineRight = (View) container.findViewById(R.id.bnav_rg_zoom_line_right);

        // clickListener and touchListener are declared further down, but Java runs field
        // initializers before the constructor body, so both are already non-null here.
        zoomInButton.setOnClickListener(clickListener);
        zoomOutButton.setOnClickListener(clickListener);
        fullViewButton.setOnClickListener(clickListener);

        zoomInButton.setOnTouchListener(touchListener);
        zoomOutButton.setOnTouchListener(touchListener);
        fullViewButton.setOnTouchListener(touchListener);

    }

    public RelativeLayout getPanel() {
        return panelView;
    }

    // 根据当前地图级别更新缩放按钮状态
    public void updateZoomButtons() {
        int level = MapLevelManager.getInstance().getLevel();
        LogUtil.e("Map", "updateZoomButton. level = " + level);
        // Level 3 or lower enables only zoom-in, level 19 or higher enables only zoom-out, and
        // anything between enables both; e.g. level 10 enables both.
        if (level <= 3) {
            setZoomInEnabled(true);
            setZoomOutEnabled(false);
        } else if (level >= 19) {
            setZoomInEnabled(false);
            setZoomOutEnabled(true);
        } else {
            setZoomInEnabled(true);
            setZoomOutEnabled(true);
        }
    }

    // 显示缩放按钮view
    public void show() {
        panelView.setVisibility(View.VISIBLE);
        // Asks the button's parent to recompute the transparent region for the button once the
        // panel is visible.
        ViewParent parent = zoomInButton.getParent();
        parent.requestTransparentRegion(zoomInButton);
    }

    // 隐藏缩放按钮view
    public void hide() {
        // Hides the whole panel, including the full-view button; hideHandler, by contrast, hides
        // only the two zoom buttons.
        panelView.setVisibility(View.GONE);
    }

    public void setListener(ZoomActionListener listener) {
        this.listener = listener;
    }

    public static interface ZoomActionListener {
        // 放大
        public void onZoomIn();

        // 缩小
        public void onZoomOut();

        // 全览
        public void onFullView();
    }

    private View.OnClickListener clickListener = new ZoomClickListener(this);

    private View.OnTouchListener touchListener = new ZoomTouchListener(this);


    /**
     * 设置放大按钮状态
     */
    private void setZoomInEnabled(boolean enabled) {
        // Stores the flag and picks one of four drawables by enabled state and dayMode, so dayMode
        // must already hold the wanted mode.
        zoomInEnabled = enabled;
        if (zoomInEnabled) {
            zoomInButton.setImageDrawable(dayMode
                    ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_in_normal)
                    : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_in_normal_night));
        } else {
            zoomInButton.setImageDrawable(dayMode
                    ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_in_disabled)
                    : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_in_disabled_night));
        }
    }

    /**
     * 设置缩小按钮状态
     */
    private void setZoomOutEnabled(boolean enabled) {
        // Same scheme as setZoomInEnabled, for the zoom-out button.
        zoomOutEnabled = enabled;
        if (zoomOutEnabled) {
            zoomOutButton.setImageDrawable(dayMode
                    ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_normal)
                    : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_normal_night));
        } else {
            zoomOutButton.setImageDrawable(dayMode
                    ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_disabled)
                    : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_disabled_night));
        }
    }

    // 设置日夜模式, 切换对应资源图片
    public void setDayMode(boolean isDayMode) {
        // dayMode is set first because setZoomOutEnabled and setZoomInEnabled below read it to
        // pick their images.
        dayMode = isDayMode;
        zoomInButton.setBackgroundDrawable(dayMode ?
                JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector) :
                JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector_night));

        zoomOutButton.setBackgroundDrawable(dayMode ?
                JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector) :
                JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night));

        setZoomOutEnabled(zoomOutEnabled);
        setZoomInEnabled(zoomInEnabled);

        fullViewButton.setBackgroundDrawable(dayMode ?
                JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector) :
                JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night));

        // The full-view image follows the guide state machine: the "off" icon while the state is
        // "Fullview", the same image setFullViewSelected(true) uses.
        String state = RouteGuideFSM.getInstance().getCurrentState();
        if ("Fullview".equals(state)) {
            fullViewButton.setImageDrawable(dayMode ?
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_off) :
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_off_night));

        } else {
            fullViewButton.setImageDrawable(dayMode ?
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview) :
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_night));
        }

        zoomLineLeft.setBackgroundDrawable(dayMode ?
                JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical) :
                JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical_night));

        zoomLineRight.setBackgroundDrawable(dayMode ?
                JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical) :
                JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical_night));
    }

    /**
     * Messages with what 8 sent to this handler hide both zoom buttons, but leave the panel and
     * the full-view button shown.
     */
    Handler hideHandler = new ZoomHideHandler(this);

    /**
     * 设置全览的选中状态
     *
     * @param selected true代表选中，false代表未选中
     */
    public void setFullViewSelected(boolean selected) {
        // Does nothing if the full-view view was not found.
        if (fullViewButton == null) {
            return;
        }
        if (selected) {
            fullViewButton.setImageDrawable(dayMode ?
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_off) :
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_off_night));
        } else {
            fullViewButton.setImageDrawable(dayMode ?
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview) :
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_night));
        }
    }

}
