/*
 * Hosts turn-by-turn guidance. onCreate inflates the SDK layout with a map surface beneath it,
 * hands the intent extras to RouteGuideInfo, registers a navigator listener and a route-plan
 * observer, then attaches the views and starts guidance. onDestroy stops guidance and removes
 * those registrations, so each instance adds them exactly once. Confirming the exit dialog and
 * letting it time out both end guidance through the same path.
 */
package com.eldero.android.product.components.independent.smartbus.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.controller.RouteGuideInfo;
import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;
import com.baidu.navisdk.ui.routeguide.subview.GuidePanel;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

/**
 * 导航页：按导航引擎规划好的路线（BaiduNaviManager.launchNavigator 交给的配置作为 intent 的 extras）
 * 进行导航，导航界面由 RouteGuideViewManager 的各个子视图组成。
 */
public class BNavigatorActivity extends Activity implements GuidePanel {

	/**
	 * Kept so that onDestroy removes the same observer instance that onCreate added.
	 */
	private RoutePlanObserver routePlanObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup container = (ViewGroup) getLayoutInflater().inflate(R.layout.nsdk_layout_rg_mapmode_main, null);
		MapGLSurfaceView mapView = new MapGLSurfaceView(this);
		// Index 0 places the map under every view of the inflated layout.
		container.addView(mapView, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(container);

		Bundle config = getIntent().getExtras();
		// A missing extras bundle is replaced by an empty one, so init never receives null.
		RouteGuideInfo.getInstance().init(config != null ? config : new Bundle());
		BNavigator.getInstance().setListener(new NavigatorListener(this));
		routePlanObserver = new RoutePlanObserver(this, new NavJumpToDownloadListener(this));
		BNRoutePlaner.getInstance().addObserver(routePlanObserver);

		RouteGuideViewManager manager = RouteGuideViewManager.getInstance();
		// Passes this activity both as the host and as the GuidePanel that receives the panel
		// callbacks below.
		manager.attachViews(this, container, mapView, this);
		manager.prepareRouteGuide();
		manager.startGuide();
		// 进入导航时显示控制面板，5秒无操作后隐藏
		manager.refreshAll(5000);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the guidance views can adapt to the new configuration.
		RouteGuideViewManager.getInstance().onConfigurationChanged(newConfig);
	}

	/**
	 * 返回键与退出按钮一样，先询问是否退出导航。
	 */
	@Override
	public void onBackPressed() {
		RouteGuideViewManager.getInstance().showExitConfirmDialog();
	}

	@Override
	protected void onDestroy() {
		// Stops guidance, detaches the observer and listener, then destroys the shared view
		// manager before the activity itself is torn down.
		BNRouteGuider.getInstance().stopRouteGuide();
		BNRoutePlaner.getInstance().deleteObserver(routePlanObserver);
		BNavigator.getInstance().setListener(null);
		RouteGuideViewManager.destroy();
		super.onDestroy();
	}

	/** 结束导航：停止引导并通知离开导航页（NavigatorListener 关闭本页）。 */
	private void endNavigation() {
		BNRouteGuider.getInstance().stopRouteGuide();
		// Asks the navigator to leave the guidance page with the guide-end jump code and no extra
		// data.
		BNavigator.getInstance().notifyPageJump(BNavigator.PAGE_JUMP_WHEN_GUIDE_END, null);
	}

	@Override
	public void onExitDialogConfirm() {
		endNavigation();
	}

	@Override
	public void onExitDialogTimeOut() {
		endNavigation();
	}

	/**
	 * The remaining panel callbacks need no action on this screen.
	 */
	@Override
	public void onMenuSelectedRoutePlan() {
	}

	@Override
	public void onMenuSelectedRouteDetail() {
	}

	@Override
	public void onRouteDescWindowHide() {
	}

	@Override
	public void onEnlargeRoadMapShowStart() {
	}

	@Override
	public void onEnlargeRoadMapHideStart() {
	}

	@Override
	public void onEnlargeRoadMapHideEnd() {
	}

	@Override
	public void onEnlargeRoadMapImgTouch() {
	}
}
