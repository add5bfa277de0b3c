/*
 * Runs the route-guidance screen as one shared manager. attachViews builds the guide-info, lane,
 * road-condition, overview and map-overlay subviews on a host container. After that, update, show
 * and hide calls pass data Bundles and visibility or theme flags on to those subviews. The HUD,
 * car-tip and route-switch views are built only when first requested, and the exit, exit-confirm,
 * GPS-setting and progress dialogs are shown only while the host activity exists and is not
 * finishing. One Handler owned by the instance queues the exit-dialog message and the delayed
 * refresh and hide runnables. destroy tears everything down through releaseViews and drops the
 * singleton, so the next getInstance returns an empty manager that needs attachViews again.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.ContinueNaviHistoryHelper;
import com.baidu.navisdk.ui.routeguide.model.RGHUDDataModel;
import com.baidu.navisdk.ui.routeguide.model.RGSimpleGuideModel;
import com.baidu.navisdk.ui.routeguide.subview.AssistGuideView;
import com.baidu.navisdk.ui.routeguide.subview.CarTipView;
import com.baidu.navisdk.ui.routeguide.subview.GuideInfoView;
import com.baidu.navisdk.ui.routeguide.subview.GuidePanel;
import com.baidu.navisdk.ui.routeguide.subview.MapOverlayView;
import com.baidu.navisdk.ui.routeguide.subview.OverviewView;
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideControlPanel;
import com.baidu.navisdk.ui.routeguide.subview.RouteSwitchView;
import com.baidu.navisdk.ui.routeguide.subview.hud.HudView;
import com.baidu.navisdk.ui.widget.BNCommonProgressDialog;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.ui.widget.NewerGuideDialog;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.logic.RoutePlanUtil;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class RouteGuideViewManager {
   /**
    * Package-visible flag returned by isGuideStarted; no method in this class assigns it.
    */
   boolean guideStarted;
   /**
    * Requested HUD visibility. showHud and hideHud set it even when no HudView exists, and
    * refreshHud redraws only while it is true.
    */
   private boolean hudVisible;
   /**
    * Receives menu selections and exit-dialog outcomes and is handed to the subviews built here.
    * It is null before attachViews and after releaseViews, so each forwarding method checks it
    * first.
    */
   private GuidePanel listener;
   /**
    * Host activity used to build dialogs and most subviews. Every dialog show or dismiss first
    * checks that it is non-null and not finishing.
    */
   Activity activity;
   private ViewGroup container;
   /**
    * Application context taken from the activity; it is given to the lane and road-condition views
    * and used for the route history and the compass update.
    */
   Context context;
   GuideInfoView guideInfoView = null;
   AssistGuideView laneInfoView = null;
   RouteGuideControlPanel roadConditionView = null;
   OverviewView overviewView = null;
   MapOverlayView mapOverlayView = null;
   private HudView hudView = null;
   private CarTipView carTipView = null;
   private RouteSwitchView routeSwitchView = null;
   /**
    * Inflated only to hold the formatted exit message, whose text is then copied into exitDialog
    * as plain content.
    */
   TextView exitDialogText;
   BNDialog exitDialog;
   /**
    * Countdown value formatted into the exit message; onEnterState resets it to 5 before
    * formatting.
    */
   int exitCountdown = 5;
   private BNDialog exitConfirmDialog;
   private BNCommonProgressDialog progressDialog = null;
   private BNDialog gpsSettingDialog;
   /**
    * Built with this manager. onEnterState queues message 1 on it, and the refresh, hide and start
    * runnables below are posted on it too.
    */
   public Handler handler = new GuideHandler(this);
   private NewerGuideDialog newerGuideDialog;
   /**
    * Day/night flag, true by default. setContentVisible pushes it to the existing subviews, and
    * the car-tip and route-switch views get it when they are first built.
    */
   private boolean contentVisible = true;
   /**
    * volatile, so a thread that reads a non-null value in getInstance sees a fully constructed
    * manager.
    */
   private static volatile RouteGuideViewManager instance;

   /**
    * refreshAll reschedules it and cancelDelayedRunnable removes it.
    */
   final Runnable delayedRunnable = new DelayedRunnable(this);
   private Runnable uiRunnable = new UiRunnable(this);

   /**
    * Set as the lane view's listener at the end of attachViews.
    */
   public AssistGuideView.AssistListener laneListener = new LaneListener(this);
   /**
    * delayRefresh reschedules it and cancelRefresh removes it.
    */
   private Runnable refreshRunnable = new RefreshRunnable(this);
   /**
    * postDelayedHide posts it 300 ms after the call.
    */
   private Runnable hideRunnable = new HideRunnable(this);

   /**
    * The outer null check skips the lock once the manager exists. The inner check stops two
    * threads that both saw null from each building a manager.
    */
   public static RouteGuideViewManager getInstance() {
      if (instance == null) {
         synchronized (RouteGuideViewManager.class) {
            if (instance == null) {
               instance = new RouteGuideViewManager();
            }
         }
      }

      return instance;
   }

   /**
    * Releases views under the class lock and then clears the singleton. The next getInstance
    * returns a new manager with all fields empty, so no subview updates until attachViews runs
    * again.
    */
   public static void destroy() {
      if (instance != null) {
         synchronized (RouteGuideViewManager.class) {
            if (instance != null) {
               instance.releaseViews();
            }
         }
      }

      instance = null;
   }

   /**
    * onShow and the other lifecycle hooks with empty bodies (onHide, onPause, onUpdateData,
    * onExit, onStateChanged, onStart) do nothing here; startGuide still calls onExit.
    */
   public void onShow() {
   }

   public void onHide() {
   }

   public void onPause() {
   }

   public void onUpdateData(Bundle bundle) {
   }

   // Shows the end-of-navigation dialog and starts its countdown.
   public void onEnterState() {
      // Reset before formatting, so the message starts from 5 even if an earlier countdown had
      // lowered the value.
      this.exitCountdown = 5;
      this.exitDialogText =
         (TextView)JarUtils.inflate(this.activity, R.layout.nsdk_layout_rg_exitdialog_text, null);
      String message;
      // Locate mode 2 picks the demo wording and any other mode picks the GPS wording. Both
      // strings take exitCountdown as their format argument, so the first text shows 5.
      if (BNavConfig.pRGLocateMode == 2) {
         message =
            JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_gps_demo_over, this.exitCountdown);
      } else {
         message = JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_gps_over, this.exitCountdown);
      }

      this.exitDialogText.setText(message);
      // Any earlier exit dialog is dismissed and its reference cleared before the new dialog
      // replaces it.
      this.dismissExitDialog();
      this.exitDialog =
         new BNDialog(this.activity)
            .enableBackKey(true)
            .setTitleText(JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_title_tip))
            .setContentMessage(this.exitDialogText.getText().toString())
            .setFirstBtnText(JarUtils.getResources().getString(R.string.nsdk_string_rg_exit_check))
            .setOnFirstBtnClickListener(new ExitDialogListener(this));
      // Shown only while the activity is alive. A BadTokenException, which the window manager
      // throws when the window token is no longer valid, is logged instead of crashing the caller.
      if (!this.exitDialog.isShowing()
         && this.activity != null
         && !this.activity.isFinishing()) {
         try {
            this.exitDialog.show();
         } catch (WindowManager.BadTokenException e) {
            LogUtil.e("RouteGuide", "dialog show failed because activity is NOT running!");
         }
      }

      // Removing any pending message 1 first keeps only one queued, so entering the state again
      // restarts the one-second delay instead of adding a second message.
      this.handler.removeMessages(1);
      this.handler.sendEmptyMessageDelayed(1, 1000L);
   }

   /**
    * Passes the bundle straight to the overview view; before attachViews it does nothing.
    */
   public void onEnterStateWithData(Bundle bundle) {
      if (this.overviewView != null) {
         this.overviewView.update(bundle);
      }
   }

   public void onExit() {
   }

   public void onStateChanged(int state) {
   }

   /**
    * Relays the user's confirmation to the GuidePanel; once releaseViews has cleared listener, the
    * call is dropped.
    */
   public void onExitConfirm() {
      if (this.listener != null) {
         this.listener.onExitDialogConfirm();
      }
   }

   /**
    * Relays the exit dialog's timeout to the GuidePanel, with the same null guard as
    * onExitConfirm.
    */
   public void onExitTimeout() {
      if (this.listener != null) {
         this.listener.onExitDialogTimeOut();
      }
   }

   public void onStart() {
   }

   /**
    * Precondition for most update methods: until this runs, the subview fields are null and the
    * guarded calls do nothing. The lane and road-condition views get the application context; the
    * guide-info, overview and overlay views get the activity. A second call builds new views over
    * the existing fields without releasing the old ones.
    */
   public void attachViews(
      Activity activity,
      ViewGroup container,
      MapGLSurfaceView mapView,
      GuidePanel listener
   ) {
      this.context = activity.getApplicationContext();
      this.activity = activity;
      this.container = container;
      this.listener = listener;
      this.guideInfoView = new GuideInfoView(this.activity, container, listener);
      this.laneInfoView = new AssistGuideView(this.context, container, listener);
      this.roadConditionView = new RouteGuideControlPanel(this.context, container, listener);
      this.overviewView = new OverviewView(this.activity, container, listener);
      this.mapOverlayView = new MapOverlayView(this.activity, mapView, listener);
      // Touches on the container go to a TouchListener that holds this manager.
      this.container.setOnTouchListener(new TouchListener(this));
      // The lane listener is set only after the lane view exists, since it is attached to that
      // view.
      this.laneInfoView.setListener(this.laneListener);
   }

   /**
    * Clears context first and activity last, because every dialog check below reads activity. Each
    * subview is released and then nulled, so later guarded update calls become no-ops.
    */
   private void releaseViews() {
      this.context = null;
      if (this.guideInfoView != null) {
         this.guideInfoView.clearCache();
         this.guideInfoView = null;
      }

      if (this.roadConditionView != null) {
         this.roadConditionView.onDestroy();
         this.roadConditionView = null;
      }

      if (this.laneInfoView != null) {
         this.laneInfoView.onDestroy();
      }

      if (this.overviewView != null) {
         this.overviewView.release();
         this.overviewView = null;
      }

      this.mapOverlayView = null;
      if (this.carTipView != null) {
         this.carTipView.onDestroy();
         this.carTipView = null;
      }

      this.listener = null;
      // Exceptions from dismissing exitDialog are ignored. Its reference and the text view are
      // cleared whether or not it was dismissed.
      if (this.exitDialog != null
         && this.activity != null
         && !this.activity.isFinishing()) {
         try {
            this.exitDialog.dismiss();
         } catch (Exception ignored) {
         }
      }

      this.exitDialog = null;
      this.exitDialogText = null;
      if (this.exitConfirmDialog != null
         && this.activity != null
         && !this.activity.isFinishing()) {
         if (this.exitConfirmDialog.isShowing()) {
            this.exitConfirmDialog.dismiss();
         }

         this.exitConfirmDialog = null;
      }

      if (this.progressDialog != null
         && this.activity != null
         && !this.activity.isFinishing()) {
         if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
         }

         this.progressDialog = null;
      }

      // The HUD is hidden whenever it exists, regardless of the activity state, and then dropped.
      if (this.hudView != null) {
         this.hudView.hide();
      }

      this.hudView = null;
      // newerGuideDialog is dismissed only while the activity is alive, but its reference is
      // cleared in every case.
      if (this.newerGuideDialog != null
         && this.activity != null
         && !this.activity.isFinishing()) {
         this.newerGuideDialog.dismiss();
      }

      this.newerGuideDialog = null;
      if (this.routeSwitchView != null) {
         this.routeSwitchView.release();
         this.routeSwitchView = null;
      }

      this.activity = null;
   }

   public void updateMainView(Bundle bundle) {
      if (this.guideInfoView != null) {
         this.guideInfoView.updateData(bundle);
      }
   }

   /**
    * Builds a new HUD bundle from a simple-guide bundle and leaves the input unchanged. The
    * remaining distance is always written; the turn icon and next road are written only when their
    * keys exist; the heading is copied from the HUD model.
    */
   public Bundle convertToHud(Bundle guideData) {
      LogUtil.e("RouteGuide", "simpleGuideToHUD");
      Bundle hudData = new Bundle();
      guideData.getInt("updatetype");
      // A missing remain_dist reads as 0, the Bundle.getInt default. The value is formatted with
      // Chinese units into distText and stored as hud_remaindist.
      int remainDist = guideData.getInt("remain_dist");
      StringBuffer distText = new StringBuffer();
      RoutePlanUtil.formatDistance(remainDist, RoutePlanUtil.UnitLangEnum.ZH, distText);
      LogUtil.e("hud", "containKey RemainDist");
      hudData.putString("hud_remaindist", distText.toString());
      // resid goes through mapTurnIconToHud, so list-style turn icons become their HUD drawables
      // and unknown ids pass through unchanged.
      if (guideData.containsKey("resid")) {
         LogUtil.e("hud", "containKey ResId");
         hudData.putInt("hud_resid", this.mapTurnIconToHud(guideData.getInt("resid")));
      }

      // Without road_name the HUD bundle gets no hud_nextroad key at all, not an empty string.
      if (guideData.containsKey("road_name")) {
         LogUtil.e("hud", "containKey RoadName");
         hudData.putString("hud_nextroad", guideData.getString("road_name"));
      }

      // The heading comes from RGHUDDataModel's shared bundle, not from guideData.
      String headAngle = RGHUDDataModel.getInstance().getData().getString("hud_head_angle");
      hudData.putString("hud_head_angle", headAngle);
      return hudData;
   }

   public void updateHud(Bundle bundle) {
      if (this.hudView != null) {
         this.hudView.update(bundle);
      }
   }

   public void updateLaneView(Bundle bundle) {
      if (this.laneInfoView != null) {
         this.laneInfoView.onUpdateBundle(bundle);
      }
   }

   /**
    * Any exception thrown by the overlay is swallowed, so location updates never pass errors back
    * to the caller.
    */
   public void updateLocation(int x, int y) {
      try {
         if (this.mapOverlayView != null) {
            this.mapOverlayView.updateLocation(x, y);
         }
      } catch (Exception ignored) {
      }
   }

   /**
    * Same exception swallowing as updateLocation, here for the road-name label on the map overlay.
    */
   public void updateRoadName(String roadName) {
      try {
         if (this.mapOverlayView != null) {
            this.mapOverlayView.updateRoadName(roadName);
         }
      } catch (Exception ignored) {
      }
   }

   /**
    * Shows the road-condition panel and turn card at once, then restarts delayedRunnable. Because
    * earlier posts are removed first, refreshAll(3000) followed one second later by
    * refreshAll(5000) runs the runnable once, about six seconds after the first call.
    */
   public void refreshAll(int delayMillis) {
      if (this.roadConditionView != null) {
         this.roadConditionView.show();
      }

      if (this.guideInfoView != null) {
         this.guideInfoView.showTurnInfoCard();
      }

      if (this.handler != null && this.delayedRunnable != null) {
         this.handler.removeCallbacks(this.delayedRunnable);
         this.handler.postDelayed(this.delayedRunnable, (long)delayMillis);
      }
   }

   /**
    * Returns false when no overview view exists; otherwise the overview decides.
    */
   public boolean checkRouteNode(String first, String second) {
      return this.overviewView != null ? this.overviewView.checkRouteNode(first, second) : false;
   }

   public void updateCarTipView() {
      if (this.carTipView != null) {
         this.carTipView.enterSpaceSearch();
      }
   }

   public void startLaneView() {
      if (this.laneInfoView != null) {
         this.laneInfoView.show();
      }
   }

   public void stopLaneView() {
      if (this.laneInfoView != null) {
         this.laneInfoView.clearAssist();
      }
   }

   public void setLaneType(int type) {
      if (this.carTipView != null) {
         this.carTipView.onPoiSelected(type);
      }
   }

   public void setLaneVisible(boolean visible) {
      if (this.carTipView != null) {
         this.carTipView.setRefreshVisible(visible);
      }
   }

   public void setTrafficViewVisible(boolean visible) {
      if (this.roadConditionView != null) {
         this.roadConditionView.setOverviewVisible(visible);
      }
   }

   public void setRouteViewVisible(boolean visible) {
      if (this.roadConditionView != null) {
         this.roadConditionView.setLocateVisible(visible);
      }
   }

   public void updateRoadCondition(int value) {
      if (this.roadConditionView != null) {
         this.roadConditionView.setCompassMode(value);
      }
   }

   public void startOverviewView() {
      if (this.overviewView != null) {
         this.overviewView.show();
      }
   }

   public void stopOverviewView() {
      if (this.overviewView != null) {
         this.overviewView.close();
      }
   }

   /**
    * Does nothing once a HudView exists. The first call builds the view and seeds it with current
    * guidance data.
    */
   public void initHud() {
      if (this.hudView == null) {
         this.hudView = new HudView(this.activity, this.container);
         // Reads remain_dist and start_dist from the shared simple-guide bundle, asks the model
         // for type-1 data with them, converts that with convertToHud, and then updates through
         // the singleton.
         Bundle bundle = RGSimpleGuideModel.sSimpleGuideBundle;
         int remainDist = bundle.getInt("remain_dist");
         int startDist = bundle.getInt("start_dist");
         bundle =
            RGSimpleGuideModel.getInstance().getData(1, remainDist, startDist);
         bundle = this.convertToHud(bundle);
         getInstance().updateHud(bundle);
      }
   }

   /**
    * The view is hidden only while the activity is alive, but hudVisible is cleared in every case,
    * which stops refreshHud.
    */
   public void hideHud() {
      if (this.hudView != null && this.activity != null && !this.activity.isFinishing()) {
         this.hudView.hide();
      }

      this.hudVisible = false;
   }

   /**
    * The view is shown only while the activity is alive, but hudVisible is set in every case, so a
    * later refreshHud redraws whenever a HudView exists.
    */
   public void showHud() {
      if (this.hudView != null && this.activity != null && !this.activity.isFinishing()) {
         this.hudView.show();
      }

      this.hudVisible = true;
   }

   public boolean isHudVisible() {
      return this.hudVisible;
   }

   public void stopRoadCondition() {
      if (this.roadConditionView != null) {
         this.roadConditionView.hideControls();
      }
   }

   /**
    * Requires attachViews to have run, because guideInfoView is used here without a null check.
    */
   public void refreshGuideInfo() {
      this.guideInfoView.showPanel();
   }

   /**
    * Same precondition as refreshGuideInfo: guideInfoView must exist.
    */
   public void resumeGuideInfo() {
      this.guideInfoView.show();
   }

   public void pauseRouteSwitchView() {
      if (this.routeSwitchView != null) {
         this.routeSwitchView.hide();
      }
   }

   public void pauseCarTipView() {
      if (this.carTipView != null) {
         this.carTipView.hide();
      }
   }

   public void resumeCarTipView() {
      if (this.carTipView != null) {
         this.carTipView.resumeSearch();
      }
   }

   /**
    * Requires attachViews to have run, because the guide-info and lane views are hidden without
    * null checks.
    */
   public void pauseMainViews() {
      this.guideInfoView.hide();
      this.laneInfoView.hide();
   }

   /**
    * Like pauseMainViews, but also hides the road-condition panel. All three views must exist.
    */
   public void pauseAllViews() {
      this.guideInfoView.hide();
      this.laneInfoView.hide();
      this.roadConditionView.hide();
   }

   /**
    * runOnUiThread runs uiRunnable at once when called on the UI thread and posts it otherwise.
    * Only the handler and runnable are checked, so activity must be set.
    */
   public void postUiUpdate() {
      if (this.handler != null && this.uiRunnable != null) {
         this.activity.runOnUiThread(this.uiRunnable);
      }
   }

   /**
    * Redraws only when the HUD was last requested visible and the view exists.
    */
   public void refreshHud() {
      if (this.hudVisible && this.hudView != null) {
         this.hudView.refresh();
      }
   }

   public void setRoadConditionActive(boolean active) {
      if (this.roadConditionView != null) {
         this.roadConditionView.setMoreVisible(active);
      }
   }

   /**
    * When BNavConfig.pRGRoadConditionEnable is off, the call does nothing whatever value is
    * passed.
    */
   public void setRoadConditionEnabled(boolean enabled) {
      if (BNavConfig.pRGRoadConditionEnable && this.roadConditionView != null) {
         this.roadConditionView.setItsVisible(enabled);
      }
   }

   /**
    * Clears all stored histories, then adds every route node from index 1 on. For a list [A, B,
    * C], only B and C are stored; a list of zero or one node leaves the history empty.
    */
   void saveRouteHistory() {
      ContinueNaviHistoryHelper.getInstance(this.context).clearAllHistories();
      for (int index = 1; index < RoutePlanModel.sNavNodeList.size(); index++) {
         ContinueNaviHistoryHelper.getInstance(this.context)
            .addHistory(RoutePlanModel.sNavNodeList.get(index));
      }
   }

   /**
    * Stores the flag before pushing it, so views built later with contentVisible get the same
    * style. guideInfoView receives it through setNightMode.
    */
   public void setContentVisible(boolean visible) {
      this.contentVisible = visible;
      if (this.guideInfoView != null) {
         this.guideInfoView.setNightMode(this.contentVisible);
      }

      if (this.roadConditionView != null) {
         this.roadConditionView.applyDayNight(this.contentVisible);
      }

      if (this.carTipView != null) {
         this.carTipView.applyTheme(this.contentVisible);
      }

      if (this.routeSwitchView != null) {
         this.routeSwitchView.applyDayNightStyle(this.contentVisible);
      }
   }

   /**
    * In the SpaceSearch state, the overview, HUD and lane views skip the change; outside it, the
    * HUD redraws only in the HUD state. The compass position is updated in every state.
    */
   public void onConfigurationChanged(Configuration configuration) {
      if (!"SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {
         if (this.overviewView != null) {
            this.overviewView.onConfigurationChanged(configuration);
         }

         if ("HUD".equals(RouteGuideFSM.getInstance().getCurrentState())) {
            this.refreshHud();
         }

         if (this.laneInfoView != null) {
            this.laneInfoView.updateLayoutForOrientation(configuration);
         }
      }

      BNavigator.getInstance().updateCompassLocation(this.context);
   }

   /**
    * Builds a new dialog on every call and overwrites exitConfirmDialog. The second button
    * confirms and the first cancels, and the message again depends on whether locate mode is 2.
    */
   public void showExitConfirmDialog() {
      if (this.activity != null) {
         BNDialog dialog =
            new BNDialog(this.activity)
               .enableBackKey(true)
               .setTitleText(JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_title_tip));
         String message;
         if (BNavConfig.pRGLocateMode == 2) {
            message = JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_gps_demo_exit);
         } else {
            message = JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_gps_exit);
         }

         this.exitConfirmDialog =
            dialog.setContentMessage(message)
               .setSecondBtnText(
                  JarUtils.getResources().getString(R.string.nsdk_string_rg_exit_check)
               )
               .setOnSecondBtnClickListener(new ExitConfirmListener(this))
               .setFirstBtnText(
                  JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_dialog_cancel)
               )
               .setOnFirstBtnClickListener(new ExitCancelListener(this));
         if (!this.exitConfirmDialog.isShowing()
            && this.activity != null
            && !this.activity.isFinishing()) {
            this.exitConfirmDialog.show();
         }
      }
   }

   /**
    * The dialog is built once and reused until dismissGpsSettingDialog clears it. Any exception
    * from show is logged instead of thrown.
    */
   public void showGpsSettingDialog() {
      if (this.gpsSettingDialog == null) {
         this.gpsSettingDialog =
            new BNDialog(this.activity)
               .setTitleText(JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_title_tip))
               .setContentMessage(
                  JarUtils.getResources().getString(R.string.nsdk_string_rg_gps_not_open_and_set)
               )
               .setFirstBtnText(
                  JarUtils.getResources().getString(R.string.nsdk_string_rg_alert_setting)
               )
               .setOnFirstBtnClickListener(new GpsSettingListener(this))
               .setSecondBtnText(
                  JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_dialog_cancel)
               )
               .setOnSecondBtnClickListener(new GpsCancelListener(this));
      }

      if (this.activity != null && !this.activity.isFinishing()) {
         try {
            this.gpsSettingDialog.show();
         } catch (Exception e) {
            LogUtil.e("RouteGuide", "dialog show failed because activity is NOT running!");
         }
      }
   }

   /**
    * Clears the reference only while the activity is alive, so the next showGpsSettingDialog
    * builds a fresh dialog.
    */
   public void dismissGpsSettingDialog() {
      if (this.gpsSettingDialog != null
         && this.activity != null
         && !this.activity.isFinishing()) {
         if (this.gpsSettingDialog.isShowing()) {
            this.gpsSettingDialog.dismiss();
         }

         this.gpsSettingDialog = null;
      }
   }

   /**
    * The dialog is created once and reused; each call replaces its message and makes it
    * cancelable. Returns the dialog so the caller can adjust or dismiss it, and any exception from
    * show is ignored.
    */
   public BNCommonProgressDialog showProgressDialog(String message) {
      if (this.progressDialog == null) {
         this.progressDialog = new BNCommonProgressDialog(this.activity);
      }

      if (this.progressDialog != null) {
         this.progressDialog.setMessage(message).setCancelable(true);
      }

      if (!this.progressDialog.isShowing()
         && this.activity != null
         && !this.activity.isFinishing()) {
         try {
            this.progressDialog.show();
         } catch (Exception ignored) {
         }
      }

      return this.progressDialog;
   }

   /**
    * Dismisses but keeps the instance, so showProgressDialog reuses it.
    */
   public void dismissProgressDialog() {
      if (this.progressDialog != null && this.activity != null && !this.activity.isFinishing()) {
         this.progressDialog.dismiss();
      }
   }

   /**
    * Clears exitDialog only while the activity is alive. Exceptions from dismiss are logged rather
    * than thrown.
    */
   void dismissExitDialog() {
      if (this.exitDialog != null
         && this.activity != null
         && !this.activity.isFinishing()) {
         if (this.exitDialog.isShowing()) {
            try {
               this.exitDialog.dismiss();
            } catch (Exception e) {
               LogUtil.e("test", e.toString());
            }
         }

         this.exitDialog = null;
      }
   }

   /**
    * Stops a pending refreshAll follow-up without touching the views it already showed.
    */
   public void cancelDelayedRunnable() {
      if (this.handler != null && this.delayedRunnable != null) {
         this.handler.removeCallbacks(this.delayedRunnable);
      }
   }

   /**
    * Reads the start point, route index, name and type from RouteGuideInfo and gets simple-guide
    * data for that route. It binds that data to the guide-info view, places the overlay at the
    * start and labels it with the end node's name. It then stores the route input and starts a
    * background thread. Requires attachViews, since guideInfoView is used unguarded.
    */
   public void prepareRouteGuide() {
      int startX = RouteGuideInfo.getInstance().getStartX();
      int startY = RouteGuideInfo.getInstance().getStartY();
      int routeIndex = RouteGuideInfo.getInstance().getRouteIndex();
      String routeName = RouteGuideInfo.getInstance().getRouteName();
      int routeType = RouteGuideInfo.getInstance().getRouteType();
      Bundle routeData = RGSimpleGuideModel.getInstance().getDataFromRouteResult(routeType, routeIndex, routeName, startX, startY);
      // putAll merges into the shared static bundle: keys in routeData overwrite existing ones,
      // and other keys keep their old values.
      RGSimpleGuideModel.sSimpleGuideBundle.putAll(routeData);
      this.guideInfoView.bindBundle(RGSimpleGuideModel.sSimpleGuideBundle);
      RoutePlanModel model = (RoutePlanModel)NaviDataEngine.getInstance().getModel("RoutePlanModel");
      this.updateLocation(startX, startY);
      RoutePlanNode endNode = model.getEndNode();
      // Without an end node the overlay keeps its previous road name.
      if (endNode != null) {
         String endName = model.getNodeName(this.context, endNode, false);
         this.updateRoadName(endName);
      }

      // sNavNodeList is assigned before the thread starts, and Thread.start makes that write
      // visible to the new thread.
      RoutePlanModel.sNavNodeList = model.getRouteInput();
      new Thread(new RouteNodeThread(this)).start();
   }

   /**
    * Starts engine guidance and schedules GuideStartRunnable 500 ms later. Any exception from
    * posting is logged.
    */
   public void startGuide() {
      getInstance().onExit();
      BNRouteGuider.getInstance().startRouteGuide();

      try {
         this.handler.postDelayed(new GuideStartRunnable(this), 500L);
      } catch (Exception e) {
         LogUtil.e("test", e.toString());
      }
   }

   /**
    * Same restart-the-delay pattern as refreshAll: earlier pending refreshes are removed before
    * the new one is posted.
    */
   public void delayRefresh(int delayMillis) {
      if (this.handler != null && this.refreshRunnable != null) {
         this.handler.removeCallbacks(this.refreshRunnable);
         this.handler.postDelayed(this.refreshRunnable, (long)delayMillis);
      }
   }

   public void cancelRefresh() {
      if (this.handler != null && this.refreshRunnable != null) {
         this.handler.removeCallbacks(this.refreshRunnable);
      }
   }

   /**
    * Nothing is removed first, so each call queues another run 300 ms out.
    */
   public void postDelayedHide() {
      if (this.handler != null && this.hideRunnable != null) {
         this.handler.postDelayed(this.hideRunnable, 300L);
      }
   }

   /**
    * When BNavConfig.pRGNetRefreshEnable is off, the call does nothing.
    */
   public void setNetRefresh(boolean visible) {
      if (BNavConfig.pRGNetRefreshEnable && this.roadConditionView != null) {
         this.roadConditionView.setNetRefreshVisible(visible);
      }
   }

   /**
    * Only the first call builds and shows the view and applies the current day/night style; later
    * calls do nothing until hideRouteSwitchView clears it.
    */
   public void showRouteSwitchView() {
      if (this.routeSwitchView == null) {
         this.routeSwitchView =
            new RouteSwitchView(this.activity, this.container, this.listener);
         this.routeSwitchView.show();
         this.routeSwitchView.applyDayNightStyle(this.contentVisible);
      }
   }

   /**
    * Hides, releases and drops the view, so the next showRouteSwitchView builds a new one.
    */
   public void hideRouteSwitchView() {
      if (this.routeSwitchView != null) {
         this.routeSwitchView.hide();
         this.routeSwitchView.release();
         this.routeSwitchView = null;
      }
   }

   /**
    * The car-tip view is built only when absent, but the road-condition panel is shown on every
    * call and must already exist.
    */
   public void showCarTipView() {
      if (this.carTipView == null) {
         this.carTipView = new CarTipView(this.activity, this.container, this.listener);
         this.carTipView.show();
         this.carTipView.applyTheme(this.contentVisible);
      }

      this.roadConditionView.show();
   }

   /**
    * Like hideRouteSwitchView: hides, destroys and drops the view, so the next showCarTipView
    * builds a new one.
    */
   public void hideCarTipView() {
      if (this.carTipView != null) {
         this.carTipView.hide();
         this.carTipView.onDestroy();
         this.carTipView = null;
      }
   }

   /**
    * -1 is skipped, and any other value is boxed and passed to updateSatelliteCount.
    */
   public void updateRemainDistance(int distance) {
      if (distance != -1 && this.guideInfoView != null) {
         this.guideInfoView.updateSatelliteCount(Integer.valueOf(distance));
      }
   }

   /**
    * Maps a turn icon and its _s variant to one HUD drawable, for example turn_back_s to
    * hud_turn_back. The destination icon matches only its plain id. An id that matches no branch
    * is returned unchanged.
    */
   private int mapTurnIconToHud(int iconId) {
      if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_back
         || iconId == R.drawable.nsdk_drawable_rg_ic_turn_back_s) {
         return R.drawable.nsdk_drawable_rg_hud_turn_back;
      } else if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_branch_center
            && iconId != R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s) {
         if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_branch_left
               && iconId != R.drawable.nsdk_drawable_rg_ic_turn_branch_left_s) {
            if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_branch_right
                  && iconId != R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s) {
               if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_dest) {
                  return R.drawable.nsdk_drawable_rg_hud_turn_dest;
               } else if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_front
                     && iconId != R.drawable.nsdk_drawable_rg_ic_turn_front_s) {
                  if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_left
                        && iconId != R.drawable.nsdk_drawable_rg_ic_turn_left_s) {
                     if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_left_back
                           && iconId != R.drawable.nsdk_drawable_rg_ic_turn_left_back_s) {
                        if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_left_front
                              && iconId != R.drawable.nsdk_drawable_rg_ic_turn_left_front_s) {
                           if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_left_side
                                 && iconId != R.drawable.nsdk_drawable_rg_ic_turn_left_side_s) {
                              if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic
                                    && iconId != R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s) {
                                 if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_left_side_main
                                       && iconId != R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s) {
                                    if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_right
                                          && iconId != R.drawable.nsdk_drawable_rg_ic_turn_right_s) {
                                       if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_right_side
                                             && iconId != R.drawable.nsdk_drawable_rg_ic_turn_right_side_s) {
                                          if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_right_back
                                                && iconId != R.drawable.nsdk_drawable_rg_ic_turn_right_back_s) {
                                             if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_right_front
                                                   && iconId != R.drawable.nsdk_drawable_rg_ic_turn_right_front_s) {
                                                if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_right_side_ic
                                                      && iconId != R.drawable.nsdk_drawable_rg_ic_turn_right_side_ic_s) {
                                                   if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_right_side_main
                                                         && iconId != R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s) {
                                                      if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight
                                                            && iconId != R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s) {
                                                         if (iconId != R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight
                                                               && iconId != R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s) {
                                                            // Last check: a tollgate id becomes the HUD tollgate
                                                            // drawable, and any other id is returned as given.
                                                            return iconId != R.drawable.nsdk_drawable_rg_ic_turn_tollgate
                                                                  && iconId != R.drawable.nsdk_drawable_rg_ic_turn_tollgate_s
                                                               ? iconId
                                                               : R.drawable.nsdk_drawable_rg_hud_turn_tollgate;
                                                         } else {
                                                            return R.drawable.nsdk_drawable_rg_hud_turn_branch_right_straight;
                                                         }
                                                      } else {
                                                         return R.drawable.nsdk_drawable_rg_hud_turn_branch_left_straight;
                                                      }
                                                   } else {
                                                      return R.drawable.nsdk_drawable_rg_hud_turn_right_side_main;
                                                   }
                                                } else {
                                                   return R.drawable.nsdk_drawable_rg_hud_turn_right_side_ic;
                                                }
                                             } else {
                                                return R.drawable.nsdk_drawable_rg_hud_turn_right_front;
                                             }
                                          } else {
                                             return R.drawable.nsdk_drawable_rg_hud_turn_right_back;
                                          }
                                       } else {
                                          return R.drawable.nsdk_drawable_rg_hud_turn_right_side;
                                       }
                                    } else {
                                       return R.drawable.nsdk_drawable_rg_hud_turn_right;
                                    }
                                 } else {
                                    return R.drawable.nsdk_drawable_rg_hud_turn_left_side_main;
                                 }
                              } else {
                                 return R.drawable.nsdk_drawable_rg_hud_turn_left_side_ic;
                              }
                           } else {
                              return R.drawable.nsdk_drawable_rg_hud_turn_left_side;
                           }
                        } else {
                           return R.drawable.nsdk_drawable_rg_hud_turn_front;
                        }
                     } else {
                        return R.drawable.nsdk_drawable_rg_hud_turn_left_back;
                     }
                  } else {
                     return R.drawable.nsdk_drawable_rg_hud_turn_left;
                  }
               } else {
                  return R.drawable.nsdk_drawable_rg_hud_turn_front;
               }
            } else {
               return R.drawable.nsdk_drawable_rg_hud_turn_branch_right;
            }
         } else {
            return R.drawable.nsdk_drawable_rg_hud_turn_branch_left;
         }
      } else {
         return R.drawable.nsdk_drawable_rg_hud_turn_branch_center;
      }
   }

   public boolean isGuideStarted() {
      return this.guideStarted;
   }

   /**
    * Passes the menu choice to the GuidePanel; after releaseViews the call is dropped.
    */
   public void selectRoutePlan() {
      if (this.listener != null) {
         this.listener.onMenuSelectedRoutePlan();
      }
   }

   /**
    * Same null guard as selectRoutePlan, here for the route-detail menu choice.
    */
   public void selectRouteDetail() {
      if (this.listener != null) {
         this.listener.onMenuSelectedRouteDetail();
      }
   }
}
