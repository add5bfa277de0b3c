/*
 * Shows a map point-picking screen during guidance, built from an inflated layout and a pick-point
 * marker added to the given container. While shown, it receives map controller events through a
 * MapEventObserver. A map tap turns the touch position into a geo point and shows the marker,
 * labelled by the cached pick type. The confirm button, or the observer's other event, then hides
 * the marker and hands its point to PickPointManager as a via point or an end point. onShow
 * registers the observer and switches the map page level, and release removes the layout and the
 * observer.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.controller.MapLevelManager;
import com.baidu.navisdk.ui.routeguide.controller.PickPointManager;
import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.widget.PickPointMarker;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/** 导航中地图选点视图 */
public class RouteSwitchView extends BaseSubView implements View.OnClickListener {

  private Activity activity;
  private ViewGroup container;
  private View pickPointView;
  private RelativeLayout titleLayout;
  private TextView titleText;
  private ImageButton backButton;
  private ImageButton confirmButton;
  private PickPointMarker pickPointMarker;
  private boolean hasPendingPick = false; // 是否存在待处理的地图点击

  /**
   * Both views are inflated and attached before the title and buttons are looked up, because those
   * lookups search the container, which by then holds the inflated layout.
   */
  public RouteSwitchView(Activity activity, ViewGroup container, GuidePanel parent) {
    this.activity = activity;
    this.parent = parent;
    this.container = container;

    pickPointView =
        JarUtils.inflate(activity, R.layout.nsdk_layout_rg_selectpt_view, null);
    this.container.addView(pickPointView);

    // The marker starts disabled and is added after the layout, so it comes later in the
    // container's child order.
    pickPointMarker = new PickPointMarker(activity);
    pickPointMarker.setEnabled(false);
    pickPointMarker.setMapController(BNMapController.getInstance().getMapController());
    this.container.addView(pickPointMarker.getView());

    titleLayout =
        (RelativeLayout) container.findViewById(R.id.pickpoint_title_layout);
    titleText =
        (TextView) container.findViewById(R.id.pickpoint_title_tv);
    backButton =
        (ImageButton) container.findViewById(R.id.btn_pickpoint_back);
    backButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onBackPressed();
          }
        });
    confirmButton =
        (ImageButton) container.findViewById(R.id.btn_confirm_pickpoint);
    confirmButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            confirmPendingPick();
          }
        });
  }

  /**
   * Field initialisers run before the constructor body, so the observer exists by the time onShow
   * registers it.
   */
  private BNMapObserver mapObserver = new MapEventObserver(this);

  /**
   * Called by MapEventObserver with the click's MotionEvent; the float coordinates are truncated
   * to whole pixels before conversion, for example 120.7 becomes 120.
   */
  void onMapSingleClick(MotionEvent cus) {
    LogUtil.e("RouteGuide", "handleSingleClick START");
    GeoPoint p =
        BNMapController.getInstance()
            .getGeoPosByScreenPos((int) cus.getX(), (int) cus.getY());
    RoutePlanModel model =
        (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");
    // Marks the route plan's point-select node with source 4 before the marker appears.
    model.getPointSelectNode().setFrom(4);
    String pointName = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_point);
    // Type 1 selects the via-point label and type 2 the end-point label; any other value keeps the
    // generic pick-point label.
    int pickPointType = RGCacheStatus.sPickPointType;
    if (pickPointType == 1) {
      pointName = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_via_point);
    } else if (pickPointType == 2) {
      pointName = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_end_point);
    }
    if (pickPointMarker != null) {
      pickPointMarker.show(p, pointName, null, 0, true, null);
    }
    // 记录待处理标记，实际逻辑在点击确定按钮时执行
    hasPendingPick = true;
  }

  /**
   * POI 搜索成功回调，处理补点结果
   */
  final void onPoiSearchResult() {
    LogUtil.e("RouteGuide", "BNPoiSearcherObserver");
    // Acts only while the marker is showing, so a second call after the marker is hidden submits
    // nothing.
    if (pickPointMarker != null && pickPointMarker.isShowing()) {
      pickPointMarker.hide();
      GeoPoint pickPoint = pickPointMarker.getPoint();
      // Pick types other than 1 and 2 hide the marker without submitting its point.
      switch (RGCacheStatus.sPickPointType) {
        case 1:
          PickPointManager.getInstance().pickViaPoint(pickPoint);
          LogUtil.e("RouteGuide", "PICK_VIA_POINT");
          break;
        case 2:
          PickPointManager.getInstance().pickEndPoint(pickPoint);
          LogUtil.e("RouteGuide", "PICK_END_POINT ");
          break;
        default:
          break;
      }
    }
  }

  /**
   * 处理确认按钮点击对应的地图标记补点
   */
  final void confirmPendingPick() {
    // Before the first tap the confirm button does nothing; after that the flag stays set, so only
    // the showing check in onPoiSearchResult filters later confirms.
    if (!hasPendingPick) {
      return;
    }
    onPoiSearchResult();
  }

  public void release() {
    // The layout is removed once and then nulled, so repeated calls skip the removal while still
    // deleting the observer.
    if (container != null && pickPointView != null) {
      container.removeView(pickPointView);
      pickPointView = null;
    }
    BNMapController.getInstance().deleteObserver(mapObserver);
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  protected void onShow() {
    super.onShow();
    // Because the observer is registered here, map taps reach onMapSingleClick only after the view
    // has been shown.
    BNMapController.getInstance().addObserver(mapObserver);
    if (pickPointView != null) {
      pickPointView.setVisibility(View.VISIBLE);
    }
    // The page level is 4 while picking; onHide puts it back to 3.
    MapLevelManager.getInstance()
        .setPageLevel(4);
  }

  @Override
  protected void onHide() {
    super.onHide();
    if (pickPointView != null) {
      // INVISIBLE keeps the layout's space in the container, unlike GONE.
      pickPointView.setVisibility(View.INVISIBLE);
    }
    MapLevelManager.getInstance()
        .setPageLevel(3);
  }

  /**
   * Feeds a back-button event string to the guidance state machine, then prepares and restarts
   * guidance, and finally hides any marker still on screen.
   */
  public void onBackPressed() {
    RouteGuideFSM.getInstance().run("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb");
    RouteGuideViewManager.getInstance().prepareRouteGuide();
    RouteGuideViewManager.getInstance().startGuide();
    if (pickPointMarker != null && pickPointMarker.isShowing()) {
      pickPointMarker.hide();
    }
  }

  public void applyDayNightStyle(boolean isDayMode) {
    // Returns early if any constructor lookup came back null, so the widgets are never partly
    // restyled.
    if (backButton == null || confirmButton == null || titleLayout == null
        || titleText == null) {
      return;
    }
    // Both text colors are opaque ARGB values.
    titleText.setTextColor(isDayMode ? 0xFF333333 : 0xFFB2BDC1);
    backButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDayMode
        ? R.drawable.nsdk_drawable_common_bg_prj_card_selector
        : R.drawable.nsdk_drawable_common_bg_prj_card_night));
    backButton.setImageDrawable(JarUtils.getResources().getDrawable(isDayMode
        ? R.drawable.nsdk_drawable_common_ic_map_back
        : R.drawable.nsdk_drawable_common_ic_map_back_night));
    // The confirm button keeps its icon; only its background follows the mode.
    confirmButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDayMode
        ? R.drawable.nsdk_drawable_common_bg_prj_card_selector
        : R.drawable.nsdk_drawable_common_bg_prj_card_night));
    titleLayout.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDayMode
        ? R.drawable.nsdk_drawable_common_bg_prj_card_selector
        : R.drawable.nsdk_drawable_common_bg_prj_card_night));
  }
}
