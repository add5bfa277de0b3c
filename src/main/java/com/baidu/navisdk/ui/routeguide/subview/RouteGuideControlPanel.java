/*
 * Builds and drives the on-map control buttons of the route guidance screen: locate, quit, a zoom
 * panel, a compass, a "more" button, a speed button, a net refresh button with a first-use tip,
 * and a road-condition switch. The constructor looks every view up in the parent view, sets
 * starting icons and visibility from the static BNavConfig flags, and attaches click listeners
 * that are handed this panel. Package-private methods such as cycleSpeed, togglePause, toggleIts,
 * centerOnLocation and scheduleRefresh change guidance or map state and swap the matching icon.
 * onShow and onHide animate the button group in and out. applyDayNight repaints the icons from the
 * shared fields isDayMode, speedLevel, demoGpsState and itsOn, so each of those must be updated
 * whenever its icon changes.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.controller.LocationManager;
import com.baidu.navisdk.ui.routeguide.controller.MapLevelManager;
import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

/**
 * The onShow and onHide overrides do their own view work first and only then call the BaseSubView
 * versions.
 */
public class RouteGuideControlPanel extends BaseSubView {
    private ImageButton locateButton;
    private ProgressBar locateProgress;
    /**
     * Wraps the zoom and full-view controls; its root view comes from getPanel() and is animated
     * like the plain buttons.
     */
    private ZoomButtonPanel overviewPanel;
    private ImageButton moreButton;
    private ImageButton speedButton;
    /**
     * Looked up only when the locate mode is not 2, so it stays null in simulated navigation;
     * every later use checks for null.
     */
    private ImageButton netRefreshButton;
    /**
     * The first-use hint next to the net refresh button. It is only made visible while the
     * "sp_net_refresh_newbie_guide" preference is still true.
     */
    LinearLayout netRefreshTip;
    private ImageView netRefreshCloseButton;
    private ImageButton quitButton;
    /**
     * Looked up only by initItsSwitch when road conditions are enabled outside mode 2; otherwise
     * it stays null, and refreshItsIcon and the show/hide code skip it.
     */
    private ImageButton itsSwitchButton;
    Context context;
    private CompassController compassController;
    /**
     * Current simulated speed step, 1 to 3; cycleSpeed advances it and applyDayNight uses it to
     * pick the icon.
     */
    private int speedLevel = 1;
    /**
     * 1 while simulated guidance runs and 2 while it is paused; togglePause flips it, and onShow
     * and applyDayNight pick the play or pause icon from it.
     */
    private int demoGpsState = 1;
    /**
     * One-shot flag: setCompassMode reports a statistics event only for the first car-3D or
     * north-2D switch, then clears it.
     */
    private boolean statEventPending = true;
    /**
     * Set by setCompassMode to 1 for car 3D, 2 for north 2D and 3 for the locate-car-point icon.
     */
    int viewMode;
    /**
     * Starts true, so the constructor always picks day drawables; applyDayNight later repaints for
     * night.
     */
    private boolean isDayMode = true;
    /**
     * In-memory copy of the "NAVI_ITS_ON_OFF" preference. toggleIts only changes state when this
     * field and the stored preference agree.
     */
    private boolean itsOn = false;

    public RouteGuideControlPanel(Context context, View parentView, GuidePanel parent) {
        this.context    = context;
        this.parent     = parent;

        this.compassController = new CompassController(context, parentView);
        this.locateButton      = (ImageButton) parentView.findViewById(R.id.bnav_rg_btn_location);
        // The locate button starts hidden and only appears when onShow runs or
        // setLocateVisible(true) is called.
        this.locateButton.setVisibility(View.INVISIBLE);
        this.locateProgress    = (ProgressBar) parentView.findViewById(R.id.bnav_rg_location_progress);
        this.locateProgress.setVisibility(View.GONE);
        this.locateButton.setOnClickListener(new LocateModeClickListener(this, context));
        this.overviewPanel = new ZoomButtonPanel(context, parentView);
        this.overviewPanel.getPanel().setVisibility(View.INVISIBLE);
        // ZoomControlCallback is handed this panel, so zoom events can reach the panel's methods.
        this.overviewPanel.setListener(new ZoomControlCallback(this));
        this.moreButton = (ImageButton) parentView.findViewById(R.id.bnav_rg_btn_more);
        this.moreButton.setOnClickListener(new RecenterClickListener(this, context));
        // In mode 2 the more button becomes the pause control and is shown at once. In every other
        // mode it shows the "more" icon but stays hidden until onShow.
        if (BNavConfig.pRGLocateMode == 2) {
            // 如果是模拟导航时，用于暂停、继续模拟导航。
            moreButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause_night));
            moreButton.setVisibility(View.VISIBLE);
        }else {
            // 用于更多操作
            moreButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_more) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_more_night));
            moreButton.setVisibility(View.INVISIBLE);
        }

        this.speedButton = (ImageButton) parentView.findViewById(R.id.bnav_rg_btn_speed_set);
        this.speedButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1_night));
        this.speedButton.setOnClickListener(new OverviewClickListener(this, context));
        // The speed button is only shown in mode 2; in other modes this branch also sets up the
        // net refresh views and the road-condition switch.
        if (BNavConfig.pRGLocateMode == 2) {
            speedButton.setVisibility(View.VISIBLE);
        }
        else {
            speedButton.setVisibility(View.INVISIBLE);
            netRefreshButton = (ImageButton) parentView.findViewById(R.id.bnav_rg_btn_net_refresh);
            netRefreshTip = (LinearLayout) parentView.findViewById(R.id.bnav_rg_ll_net_refresh_newbie);
            netRefreshCloseButton = (ImageView) parentView.findViewById(R.id.bnav_rg_iv_netrefresh_newbie_close);
            // When net refresh is disabled, the button and its tip are both hidden; the views are
            // still looked up, so they are non-null in this mode.
            if(BNavConfig.pRGNetRefreshEnable) {
                netRefreshButton.setBackgroundDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
                netRefreshButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_net_refresh): JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_net_refresh_night));
                netRefreshButton.setVisibility(View.VISIBLE);
                PreferenceHelper helper = PreferenceHelper.getInstance(context.getApplicationContext());
                // Defaults to true, so the tip appears until the close listener, which is handed
                // this same helper, changes the stored value.
                boolean firstShow = helper.getBoolean("sp_net_refresh_newbie_guide", true);
                if(firstShow) {
                    netRefreshTip.setVisibility(View.VISIBLE);
                    netRefreshCloseButton.setOnClickListener(new NetRefreshNewbieCloseListener(this, helper));
                }
                netRefreshButton.setOnClickListener(new RouteViaLocationListener(this));

            }
            else {
                netRefreshButton.setVisibility(View.INVISIBLE);
                netRefreshTip.setVisibility(View.INVISIBLE);
            }
            // Must run after moreButton is set up, because initItsSwitch may hide moreButton
            // again.
            initItsSwitch(parentView);

        }
        quitButton = (ImageButton) parentView.findViewById(R.id.bnav_rg_btn_quit);
        quitButton.setOnClickListener(new RouteResetClickListener(this));
        // Like the locate button, the quit button only appears through onShow.
        quitButton.setVisibility(View.INVISIBLE);

    }

    private void dismissOverview() {
        // Hiding the controls does not hide the zoom panel itself; it only asks it to refresh its
        // zoom buttons.
        overviewPanel.updateZoomButtons();
    }

    /**
     * Cycles 1 → 2 → 3 → 1, passing 20, 40 and then -60 to the guider. For example, from level 3 a
     * call sends -60, shows the speed_1 icon and sets speedLevel back to 1. Any other level value
     * falls through to default and changes nothing.
     */
    final void cycleSpeed() {
        switch (speedLevel) {
        case 1:
            BNRouteGuider.getInstance().setGuidanceSpeed(20);
            speedButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_2) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_2_night));
            speedLevel = 2;
            break;
        case 2:
            BNRouteGuider.getInstance().setGuidanceSpeed(40);
            speedButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_3) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_3_night));
            speedLevel = 3;
            break;
        case 3:
            BNRouteGuider.getInstance().setGuidanceSpeed(-60);
            speedButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1_night));
            speedLevel = 1;
            break;
        default:
            break;
        }
    }

   final void centerOnLocation() {
        // The location is not checked for null; only the map status is.
        GeoPoint locGei = LocationManager.getInstance().getCurrentLocation();
        MapStatus mapStatus = MapLevelManager.getInstance().getMapStatus();
        if(null != mapStatus){
            // Resets rotation, tilt and screen offsets so the map recentres flat on the current
            // position.
            mapStatus._Rotation = 1;
            mapStatus._Overlooking = 0;
            mapStatus._Xoffset = 0;
            mapStatus._Yoffset = 0;
            // Converts the E6 longitude and latitude, each divided by 100000.0, into map
            // coordinates through JNI. The returned Bundle carries them under the keys "MCx" and
            // "MCy".
            Bundle mcBundle = JNITools.LL2MC(locGei.getLongitudeE6() / 100000.0, locGei.getLatitudeE6() / 100000.0);
            mapStatus._CenterPtX = mcBundle.getInt("MCx");
            mapStatus._CenterPtY = mcBundle.getInt("MCy");
            // Applies the modified status with a second argument of 300.
            MapLevelManager.getInstance().setMapStatus(mapStatus, 300);
        }
    }


    final void toggleIts() {

        // Turns road conditions on only when both the field and the stored preference are off.
        // With no network, it shows the offline toast and leaves the state off.
        if (!itsOn && !PreferenceHelper.getInstance(context).getBoolean("NAVI_ITS_ON_OFF", false) ) {
            if(!NetworkUtils.isNetworkAvailable(context)) {
                TipTool.onCreateToastDialog(context, JarUtils.getResources().getString(R.string.nsdk_string_rg_its_real_offline));
                itsOn = false;
            } else {
                // Enables traffic updates and then shows the traffic layer. The off branch only
                // hides the layer and leaves updates enabled.
                MapLevelManager.getInstance().setTrafficUpdateEnabled(true);
                MapLevelManager.getInstance().showTrafficMap(true);
                PreferenceHelper.getInstance(context).putBoolean("NAVI_ITS_ON_OFF", true);
                itsOn = true;
                TipTool.onCreateToastDialog(context, JarUtils.getResources().getString(R.string.nsdk_string_rg_its_real_is_on));
                BNStatisticsManager.onEvent(context, "10153", "10153");
            }

        } else if(itsOn && PreferenceHelper.getInstance(context).getBoolean("NAVI_ITS_ON_OFF", false) ){
            MapLevelManager.getInstance().showTrafficMap(false);
            PreferenceHelper.getInstance(context).putBoolean("NAVI_ITS_ON_OFF", false);
            itsOn = false;
            TipTool.onCreateToastDialog(context, JarUtils.getResources().getString(R.string.nsdk_string_rg_its_is_off));
            BNStatisticsManager.onEvent(context, "10154", "10154");
        }
        // Sent on every call, whether or not the state changed.
        BNStatisticsManager.onEvent(context, "10152", "10152");
        refreshItsIcon();
    }

    private void refreshItsIcon() {
        // The button is null when road conditions are disabled or in mode 2, so this keeps callers
        // such as toggleIts from failing there.
        if(itsSwitchButton == null) {
            return;
        }

        if (itsOn) {
            itsSwitchButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_ic_map_its_on) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_ic_map_its_on_night));
        }
        else {
            itsSwitchButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_ic_map_its_off) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_ic_map_its_off_night));
        }
    }

    private void hideCompass() {
        compassController.hide();
    }

    /**
     * Hides the compass and refreshes the zoom buttons. The locate, quit and other buttons keep
     * their visibility.
     */
    public void hideControls() {

        hideCompass();
        dismissOverview();

    }

    @Override
    protected void onShow() {
        // A single animation instance is shared by every button that appears on this pass.
        Animation dropmenu_in = JarUtils.loadAnimation(context, R.anim.nsdk_anim_rg_down_in);
        compassController.show();
        // The drop-in animation is attached only to views that are not yet on screen, so a visible
        // button does not replay it.
        if (!locateButton.isShown()) {
            locateButton.setAnimation(dropmenu_in);
        }
        locateButton.setVisibility(View.VISIBLE);
        if (!quitButton.isShown()) {
            quitButton.setAnimation(dropmenu_in);
        }
        quitButton.setVisibility(View.VISIBLE);
        if (!overviewPanel.getPanel().isShown()) {
            overviewPanel.getPanel().setAnimation(dropmenu_in);
        }
        overviewPanel.show();
        // The more button is managed here unless road conditions are enabled in locate mode 1;
        // setMoreVisible and onHide use the same test.
        if (!BNavConfig.pRGRoadConditionEnable || BNavConfig.pRGLocateMode != 1) {
            if (!moreButton.isShown()) {
                moreButton.setAnimation(dropmenu_in);
            }
            moreButton.setVisibility(View.VISIBLE);

        }
        // In mode 2 the more button's icon is reset from demoGpsState, so a paused demo keeps
        // showing "play" after the panel is hidden and shown again.
        if (BNavConfig.pRGLocateMode == 2) {
            if (1 == demoGpsState) {
                moreButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause_night));
            }
            else {
                moreButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_play) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_play_night));
            }
            if (!speedButton.isShown()) {
                speedButton.setAnimation(dropmenu_in);
            }
            speedButton.setVisibility(View.VISIBLE);

        }
        else {

            speedButton.setVisibility(View.INVISIBLE);
            if(BNavConfig.pRGNetRefreshEnable) {
                // Null outside the branch that looked it up, so it is checked before use.
                if(netRefreshButton != null) {
                    if (!netRefreshButton.isShown()) {
                        netRefreshButton.setAnimation(dropmenu_in);
                    }
                    netRefreshButton.setVisibility(View.VISIBLE);
                }
            }

            // Both the config flag and a non-null button are needed, because the flag alone does
            // not show whether initItsSwitch ran.
            if(BNavConfig.pRGRoadConditionEnable && itsSwitchButton != null) {
                if (!itsSwitchButton.isShown()) {
                    itsSwitchButton.setAnimation(dropmenu_in);
                }
                itsSwitchButton.setVisibility(View.VISIBLE);
            }
        }
        // The base class is notified only after all child views have been updated.
        super.onShow();
    }

    @Override
    protected void onHide() {
        // The same shared-animation pattern as onShow, but only views that are still shown get the
        // drop-out animation.
        Animation dropmenu_out = JarUtils.loadAnimation(context, R.anim.nsdk_anim_rg_down_out);
        if (overviewPanel.getPanel().isShown()) {
            overviewPanel.getPanel().setAnimation(dropmenu_out);
        }
        overviewPanel.hide();
        if (locateButton.isShown()) {
            locateButton.setAnimation(dropmenu_out);
        }
        locateButton.setVisibility(View.INVISIBLE);
        if (quitButton.isShown()) {
            quitButton.setAnimation(dropmenu_out);
        }
        quitButton.setVisibility(View.INVISIBLE);
        // Mirrors the onShow condition, so the more button is left alone when road conditions are
        // on in mode 1.
        if (!BNavConfig.pRGRoadConditionEnable || BNavConfig.pRGLocateMode != 1) {
            if (moreButton.isShown()) {
                moreButton.setAnimation(dropmenu_out);
            }
            moreButton.setVisibility(View.INVISIBLE);

        }
        if (BNavConfig.pRGLocateMode == 2) {
            if (speedButton.isShown()) {
                speedButton.setAnimation(dropmenu_out);
            }
        }

        // Hidden in every mode, although the out animation is only attached in mode 2.
        speedButton.setVisibility(View.INVISIBLE);
        if(BNavConfig.pRGNetRefreshEnable) {
            if(netRefreshButton != null) {
                // The button is hidden only when the tip view is also non-null.
                if(netRefreshTip != null) {
                    if(netRefreshButton.isShown()) {
                        netRefreshButton.setAnimation(dropmenu_out);
                    }
                    if(netRefreshTip.isShown()) {
                        netRefreshTip.setAnimation(dropmenu_out);
                    }
                    netRefreshButton.setVisibility(View.INVISIBLE);
                    netRefreshTip.setVisibility(View.INVISIBLE);
                }
            }

        }

        if(BNavConfig.pRGRoadConditionEnable && itsSwitchButton != null) {
            if (itsSwitchButton.isShown()) {
                itsSwitchButton.setAnimation(dropmenu_out);
            }
            itsSwitchButton.setVisibility(View.INVISIBLE);
        }

        super.onHide();
    }

    /**
     * Forwards to the zoom panel's full-view selection state.
     */
    public void setOverviewVisible(boolean isVisible) {
        if (overviewPanel != null) overviewPanel.setFullViewSelected(isVisible);
    }

    /**
     * Matches the incoming drawable id against three known ids, sets the locate icon for day or
     * night and records viewMode. Any other id changes nothing.
     */
    public void setCompassMode(int nCompassResId) {
        if (nCompassResId == R.drawable.nsdk_drawable_rg_ic_car3d) {
            locateButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_car3d) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_car3d_night));
            viewMode = 1;
            // Only the first car-3D or north-2D switch is reported, with a different event for
            // mode 2. Both branches share the statEventPending flag.
            if (statEventPending && context != null) {
                if (BNavConfig.pRGLocateMode == 2) {
                    BNStatisticsManager.onEvent(context, "10123", "10123");
                } else {
                    BNStatisticsManager.onEvent(context, "10129", "10129");
                }
                statEventPending = false;
            }

        } else if (nCompassResId == R.drawable.nsdk_drawable_rg_ic_north2d) {
            locateButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_north2d) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_north2d_night));
            viewMode = 2;
            if (statEventPending && context != null) {
                if (BNavConfig.pRGLocateMode == 2) {
                    BNStatisticsManager.onEvent(context, "10121", "10121");
                } else {
                    BNStatisticsManager.onEvent(context, "10127", "10127");
                }
                statEventPending = false;
            }
        } else if (nCompassResId == R.drawable.nsdk_drawable_rg_ic_locate_car_point) {
            locateButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_locate_car_point) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_locate_car_point_night));
            // The locate-car-point case sends no statistics event and does not clear
            // statEventPending.
            viewMode = 3;
        }
    }

    public void setLocateVisible(boolean visible) {
        if (visible) {
            locateButton.setVisibility(View.VISIBLE);
        }
        else {
            locateButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A no-op in mode 2, where the button was never looked up. Hiding the button also hides the
     * first-use tip.
     */
    public void setNetRefreshVisible(boolean visible) {
        if(netRefreshButton != null) {
            if(visible) {
                netRefreshButton.setVisibility(View.VISIBLE);
            }
            else {
                netRefreshButton.setVisibility(View.INVISIBLE);
                if(netRefreshTip != null) {
                    netRefreshTip.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    public void setItsVisible(boolean visible) {
        if(itsSwitchButton != null) {
            if (visible) {
                itsSwitchButton.setVisibility(View.VISIBLE);
            } else {
                itsSwitchButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Logs event 10139 and asks the view manager for a delayed refresh of 60 * 1000 = 60000.
     */
    void scheduleRefresh(Context context){
        BNStatisticsManager.onEvent(context, "10139", "10139");
        RouteGuideViewManager.getInstance().delayRefresh(60 * 1000);
    }

   public void setMoreVisible(boolean visible) {
        // This returns before any change in that configuration, matching the test in onShow and
        // onHide.
        if(BNavConfig.pRGRoadConditionEnable && BNavConfig.pRGLocateMode == 1) { //路况开关打开且定位模式为1时，不处理更多按钮
            return;
        }
        if (moreButton != null) {
            if (visible) {
                moreButton.setVisibility(View.VISIBLE);
            } else {
                // Uses GONE here, unlike the INVISIBLE used elsewhere, so a hidden more button
                // gives up its layout space.
                moreButton.setVisibility(View.GONE);
            }
        }
    }

    final void resetState() {
    }

    /**
     * Flips between pausing and resuming the guider and swaps the more-button icon to match. From
     * state 1 it pauses, shows "play" and moves to 2; from state 2 it resumes, shows "pause" and
     * moves back to 1.
     */
    void togglePause(Context context){
        if(demoGpsState == 1){
            BNStatisticsManager.onEvent(context, "10116", "10116");
            BNRouteGuider.getInstance().pauseRouteGuide();
            moreButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_play) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_play_night));
            demoGpsState = 2;
        }else if(demoGpsState == 2){
            BNStatisticsManager.onEvent(context, "10117", "10117");
            BNRouteGuider.getInstance().resumeRouteGuide();
            moreButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause_night));
            demoGpsState = 1;
        }
    }

    private void initItsSwitch(View v) {
        if(BNavConfig.pRGRoadConditionEnable) {//ITS打开
            itsSwitchButton = (ImageButton) v.findViewById(R.id.bnav_rg_btn_its_switch);
            // itsOn is seeded from the stored preference, so the switch icon and toggleIts start
            // in agreement. The matching on or off statistics event is sent once at setup.
            itsOn = PreferenceHelper.getInstance(context).getBoolean("NAVI_ITS_ON_OFF", false);
            if(itsOn){
                BNStatisticsManager.onEvent(context, "10153", "10153");
            }else{
                BNStatisticsManager.onEvent(context, "10154", "10154");
            }
           refreshItsIcon();
            itsSwitchButton.setOnClickListener(new ItsSwitchClickListener(this));
            //ITS打开时，不需要更多按钮
            moreButton.setVisibility(View.INVISIBLE);
        }
    }

    public void onDestroy() {

    }

    /**
     * isDayMode is stored before the null checks, so even an early return leaves later icon
     * updates using the new mode.
     */
    public void applyDayNight(boolean isDayMode) {
        this.isDayMode = isDayMode;

        if (compassController == null ||
                locateButton == null ||
                moreButton == null ||
                overviewPanel == null ||
                quitButton == null){
            return;
        }

        // The FSM state name picks the locate icon: "Car3D", "North2D", or
        // "BrowseMap"/"SpaceSearch" for the car-point icon. Any other state keeps the current
        // icon.
        String compassMode = RouteGuideFSM.getInstance().getCurrentState();
        locateButton.setBackgroundDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
        quitButton.setBackgroundDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
        if ("Car3D".equals(compassMode)) {
            locateButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_car3d) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_car3d_night));
        } else if ("North2D".equals(compassMode)) {
            locateButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_north2d) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_north2d_night));
        } else if ("BrowseMap".equals(compassMode) || "SpaceSearch".equals(compassMode)) {
            locateButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_locate_car_point) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_locate_car_point_night));
        }
        moreButton.setBackgroundDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
        // Recomputes the more-button icon the same way as onShow in mode 2, and uses the "more"
        // icon in other modes.
        if (BNavConfig.pRGLocateMode == 2) {
            if(1 == demoGpsState) {
                moreButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause_night));
            } else {
                moreButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_play) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_play_night));
            }
        } else {
            moreButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_more) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_more_night));
        }
        overviewPanel.setDayMode(isDayMode);
        // The speed button is repainted in every mode from speedLevel. An out-of-range level keeps
        // the old icon.
        if(speedButton != null) {
            speedButton.setBackgroundDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
            switch (speedLevel) {
                case 1:
                    speedButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1_night));
                    break;
                case 2:
                    speedButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_2) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_2_night));
                    break;
                case 3:
                    speedButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_3) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_3_night));
                    break;
                default:
                    break;
            }
        }
        // Needs both the config flag and a non-null button, since the button is null in mode 2.
        if(BNavConfig.pRGNetRefreshEnable) {
            if(netRefreshButton != null) {
                netRefreshButton.setBackgroundDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
                netRefreshButton.setImageDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_net_refresh): JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_net_refresh_night));
            }
        }

        if(BNavConfig.pRGRoadConditionEnable) {
            if (itsSwitchButton != null) {
                itsSwitchButton.setBackgroundDrawable(isDayMode ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
                // Reuses refreshItsIcon, which reads the just-updated isDayMode together with
                // itsOn.
                refreshItsIcon();
            }
        }

        // The compass is repainted last, after the panel's own buttons.
        compassController.setDayMode(isDayMode);
    }
}
