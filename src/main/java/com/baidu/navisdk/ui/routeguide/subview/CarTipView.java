/*
 * Runs the in-navigation panel that searches for nearby places by category and can turn a chosen
 * result into a via point. The constructor inflates the layout, sends every button click to
 * onClick, loads the parallel catalog id and name arrays, registers one observer with the shared
 * BNPoiSearcher and attaches the view to its parent. A category tap records catalogId and
 * categoryIndex, then startSpaceSearch picks a center and radius and starts an asynchronous
 * search. The static updateBkgLayer takes a result list from outside the class, draws it and moves
 * the map. onPoiSelected shows the via-point bar, resumeNavi and onBackPressed leave the panel,
 * and onDestroy must run to unregister the observer.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.ui.routeguide.controller.MapLevelManager;
import com.baidu.navisdk.ui.routeguide.controller.PickPointManager;
import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

import java.util.ArrayList;

public class CarTipView extends BaseSubView implements
		android.view.View.OnClickListener {

	// 顶层视图
	private View rootView;
	private ViewGroup parentView;
	private LinearLayout backButton;
	private TextView startNaviText; 
	private LinearLayout catalogLayout;
	private RelativeLayout gasStationLayout;
	private ImageView gasStationIcon;
	private TextView gasStationText;
	private RelativeLayout toiletLayout;
	private ImageView toiletIcon;
	private TextView toiletText;
	private RelativeLayout parkingLayout;
	private ImageView parkingIcon;
	private TextView parkingText;
	private RelativeLayout serviceAreaLayout;
	private ImageView serviceAreaIcon;
	private TextView serviceAreaText;
	/**
	 * Three vertical divider views from the layout; applyTheme skips any entry that is null.
	 */
	private View[] dividerLines;
	private RelativeLayout setAsViaLayout;
	private TextView viaText;
	private TextView viaPoiDesc;
	private ImageView closeViaButton;
	private LinearLayout resumeNaviLayout;
	ImageButton refreshButton;

	// 数据层
	private String[] catalogIds;
	private String[] catalogNames;
	/**
	 * Stays -1 until a category is tapped, then holds 0 to 3 as set in onClick; startSpaceSearch
	 * uses it to choose the radius and updateBkgLayer2 passes it to updateBkgCache.
	 */
	private int categoryIndex = -1;
	/**
	 * With 0, startSpaceSearch prefers the pick point; any other value always uses the screen
	 * center, and nothing in this class changes it from 0.
	 */
	int locationMode = 0;
	Activity activity;
    /**
     * Set by onPoiSelected and read by addViaPointToRoute, so a via point can only be added after
     * a selection.
     */
    private SearchPoi selectedPoi;
	
	/**
	 * resumeSearch re-runs the last search only while this is true; the constructor sets it to
	 * false.
	 */
	boolean pendingSearch;
	
	/**
	 * True from enterSpaceSearch until resumeNavi; it decides what back does and whether the
	 * resume button shows.
	 */
	private boolean resumeMode = false;

	/**
	 * The same instance is registered in the constructor and removed in onDestroy, so it must not
	 * be replaced in between or the removal would miss it.
	 */
	private BNPoiSearcherObserver searchObserver = new PoiSearchObserver(this);
	
	/**
	 * Center and radius of the latest search; fitMapToPois reads its center, so startSpaceSearch
	 * must have run before results are applied.
	 */
	SearchCircle searchCircle;
	int catalogId;
	
	
	/**
	 * Every view is looked up before any listener is set, and the view is added to parent only as
	 * the last step.
	 */
	public CarTipView(Activity context, ViewGroup parent, GuidePanel guidePanel) {
		this.activity = context;
		this.parent = guidePanel;
		parentView = parent;

		rootView = JarUtils.inflate(context, R.layout.nsdk_layout_rg_space_search,
				null);		
		backButton = (LinearLayout) rootView.findViewById(R.id.nsdk_rg_space_search_btn_back);
		startNaviText = (TextView) rootView.findViewById(R.id.tv_start_navi);		
		catalogLayout = (LinearLayout) rootView.findViewById(R.id.nsdk_rg_space_search_catalog);
		gasStationLayout = (RelativeLayout) rootView.findViewById(R.id.nsdk_rg_space_search_layout_gas_station);
		gasStationIcon = (ImageView) rootView.findViewById(R.id.nsdk_rg_space_search_gas_station_btn);
		gasStationText = (TextView) rootView.findViewById(R.id.nsdk_rg_space_search_gas_station_tv);
		toiletLayout = (RelativeLayout) rootView.findViewById(R.id.nsdk_rg_space_search_layout_toilet);
		toiletIcon = (ImageView) rootView.findViewById(R.id.nsdk_rg_space_search_toilet_btn);
		toiletText = (TextView) rootView.findViewById(R.id.nsdk_rg_space_search_toilet_tv);
		parkingLayout = (RelativeLayout) rootView.findViewById(R.id.nsdk_rg_space_search_layout_parking);
		parkingIcon = (ImageView) rootView.findViewById(R.id.nsdk_rg_space_search_parking_btn);
		parkingText = (TextView) rootView.findViewById(R.id.nsdk_rg_space_search_parking_tv);
		serviceAreaLayout = (RelativeLayout) rootView.findViewById(R.id.nsdk_rg_space_search_layout_service_area);
		serviceAreaIcon = (ImageView) rootView.findViewById(R.id.nsdk_rg_space_search_service_area_btn);
		serviceAreaText = (TextView) rootView.findViewById(R.id.nsdk_rg_space_search_service_area_tv);
		dividerLines = new View[3];
		dividerLines[0] = rootView.findViewById(R.id.nsdk_rg_space_search_line_iv1);
		dividerLines[1] = rootView.findViewById(R.id.nsdk_rg_space_search_line_iv2);
		dividerLines[2] = rootView.findViewById(R.id.nsdk_rg_space_search_line_iv3);
		setAsViaLayout = (RelativeLayout) rootView.findViewById(R.id.nsdk_rg_space_search_set_as_via_pt);
		viaText = (TextView) rootView.findViewById(R.id.nsdk_rg_via_tx);
		viaPoiDesc = (TextView) rootView.findViewById(R.id.nsdk_rg_space_search_via_poi_desc);
		closeViaButton = (ImageView) rootView.findViewById(R.id.nsdk_rg_space_search_close_via_btn);
		resumeNaviLayout = (LinearLayout) rootView.findViewById(R.id.nsdk_rg_space_search_resume_navi);
		
		// The via bar stays hidden and the back button shows until a result is selected or
		// enterSpaceSearch runs.
		setAsViaLayout.setVisibility(View.GONE);
		this.setResumeNaviVisible(false);
				
		// The refresh button starts invisible and not clickable, with the disabled icon, until
		// setRefreshVisible changes it.
		refreshButton = (ImageButton) rootView.findViewById(R.id.nsdk_rg_btn_search_refresh);
		refreshButton.setVisibility(View.INVISIBLE);
		refreshButton.setClickable(false);
		setRefreshIcon(R.drawable.nsdk_drawable_rg_space_search_refresh_disabled);
		refreshButton.setOnClickListener(new RefreshClickListener(this));

		catalogIds = JarUtils.getResources().getStringArray(R.array.nsdk_rg_space_catalog_id);
		catalogNames = JarUtils.getResources().getStringArray(R.array.nsdk_rg_space_catalog_name);
		
		backButton.setOnClickListener(this);
		gasStationLayout.setOnClickListener(this);
		toiletLayout.setOnClickListener(this);
		parkingLayout.setOnClickListener(this);
		serviceAreaLayout.setOnClickListener(this);
		
		closeViaButton.setOnClickListener(this);
		setAsViaLayout.setOnClickListener(this);
		resumeNaviLayout.setOnClickListener(this);
		
		// The searcher is a singleton, so this observer takes over search callbacks until
		// onDestroy removes it.
		BNPoiSearcher.getInstance().setObserver(searchObserver);
		
		pendingSearch = false;
		this.parentView.addView(rootView);
	}

	/**
	 * Hides the via bar, shows a progress dialog, cancels any running query and then starts a new
	 * asynchronous search; the dialog is dismissed here only when the search cannot start.
	 */
	private void startSpaceSearch() {
		if (setAsViaLayout != null) {
			setAsViaLayout.setVisibility(View.GONE);
		}
		String nsdk_string_rg_space_search_ing = JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_ing);
		RouteGuideViewManager.getInstance().showProgressDialog(nsdk_string_rg_space_search_ing);
		BNPoiSearcher.getInstance().cancelQuery();
		GeoPoint pt = new GeoPoint();
		// The status bar height is subtracted before halving: with a 1080 by 1920 screen and a 60
		// pixel bar, the point is taken at (540, 930).
		int titleHeight = ScreenUtil.getStatusBarHeight(activity);
		if (locationMode == 0) {
			pt = PickPointManager.getInstance().getPickPoint();
			// An invalid pick point falls back to the same screen-center conversion as the other
			// branch.
			if (!pt.isValid()) {
				pt = MapLevelManager.getInstance().screenToGeoPoint(ScreenUtil.getWidth(activity) / 2, (ScreenUtil.getHeight(activity) - titleHeight) / 2);
			}
		} else {
			pt = MapLevelManager.getInstance().screenToGeoPoint(ScreenUtil.getWidth(activity) / 2, (ScreenUtil.getHeight(activity) - titleHeight) / 2);
		}
		final int DEFAULT_RADIO = 5000;
		int radio = 0;
		// Index 3, the service area layout, searches a 60000 radius; every other category uses
		// 5000.
		if (categoryIndex == 3) {
			radio = 60000;
		}else {
			radio = DEFAULT_RADIO;
		}
		searchCircle = new SearchCircle(pt, radio);
		// netMode: 0 = offline, 1 = online
		int netMode;
		// Local search support forces offline mode, so online mode, and with it the network check
		// below, is used only when local search is not available.
		boolean isSupportLocalSearch = BNPoiSearcher.getInstance().isCreateSuccess(0);
		LogUtil.e("RouteGuide", "searchSpace. isSupportLocalSearch = " + isSupportLocalSearch);
		if (isSupportLocalSearch) {
			netMode = 0;
			LogUtil.e("RouteGuide", "searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OffLine");
		} else {
			netMode = 1;
			LogUtil.e("RouteGuide", "searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OnLine");
		}
		
		// Offline searches ask for up to 100 results and online searches for up to 20.
		int maxCount = 0;
		if (netMode == 0) {
			maxCount = 100;
		}else if (netMode == 1) {
			maxCount = 20;
		}
		
		// Only online mode needs a network; without one a toast is shown and the progress dialog
		// is closed, since no result would ever arrive to close it.
		if (!NetworkUtils.isNetworkAvailable(activity) && netMode == 1) {			
			TipTool.onCreateToastDialog(activity, JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_network_error));			
			final RouteGuideViewManager instance = RouteGuideViewManager.getInstance();
			instance.dismissProgressDialog();
			return;
		}
			
	        LogUtil.e("RouteGuide", "searchSpace by catalog:" + catalogId + " center:" + searchCircle + " in netMode:" + netMode);
			// A false return means the query never started, so the dialog is closed; on success it
			// stays open while the search runs.
			if (!BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(catalogId, searchCircle, maxCount, netMode)) {
				final RouteGuideViewManager instance = RouteGuideViewManager.getInstance();
				instance.dismissProgressDialog();
				return;
			}
	}

	/**
	 * If the pick point manager refuses selectedPoi, the failure is only logged and no message is
	 * shown.
	 */
	private void addViaPointToRoute() {
		if (!PickPointManager.getInstance().addViaPoint(selectedPoi)) {
			LogUtil.e("RouteGuide", "addViaPtToCalcRoute Failed");
		}
	}

	private void zoomToRouteBound2() {

		BNRoutePlaner.getInstance().zoomToRouteBound();
	}

	/**
	 * Order: the FSM event runs first, then the view manager hides this view and shows the
	 * guide info again, and only then is resumeMode cleared.
	 */
	private void resumeNavi() {
		RouteGuideFSM.getInstance().run("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb");
		RouteGuideViewManager.getInstance().hideCarTipView();
		RouteGuideViewManager.getInstance().resumeGuideInfo();		
		resumeMode = false;
	}

	/**
	 * Does nothing unless pendingSearch is set; it then repeats the search with the stored
	 * catalogId and categoryIndex.
	 */
	public void resumeSearch() {
		if (pendingSearch) {
			startSpaceSearch();
		}
	}

	/**
	 * Marks the panel as entered from guidance, swaps the back button for the resume button, zooms
	 * to the whole route and sets map layers 3 and 4 shown and layer 14 hidden.
	 */
	public void enterSpaceSearch() {
		resumeMode = true;

		
		
		this.setResumeNaviVisible(true);
		zoomToRouteBound2();
		MapLevelManager.getInstance().updateLayer(3);
		MapLevelManager.getInstance().showLayer(3, true);
		MapLevelManager.getInstance().showLayer(4, true);
		MapLevelManager.getInstance().showLayer(14, false);
	}

	/**
	 * In resume mode back fully restores guidance; otherwise only the FSM event is sent and the
	 * view managers are not called.
	 */
	public void onBackPressed() {
		if (resumeMode) {
			resumeNavi();
		} else {
			RouteGuideFSM.getInstance().run("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb");
		}
	}

	@Override
	public void onClick(View v) {
		// Each category branch sets catalogId and categoryIndex before startSpaceSearch, because
		// that method reads both; an entry that is not valid hex makes Integer.decode throw
		// NumberFormatException.
		final int id = v.getId();
		if (R.id.nsdk_rg_space_search_btn_back == id) {
			onBackPressed();
		}  else if (R.id.nsdk_rg_space_search_layout_gas_station == id) {
			catalogId = Integer.decode("0x" + catalogIds[0]);
			categoryIndex = 0;
			startSpaceSearch();
		} else if (R.id.nsdk_rg_space_search_layout_toilet == id) {
			catalogId = Integer.decode("0x" + catalogIds[1]);
			categoryIndex = 1;
			startSpaceSearch();
		} else if (R.id.nsdk_rg_space_search_layout_parking == id) {
			catalogId = Integer.decode("0x" + catalogIds[2]);
			categoryIndex = 2;
			startSpaceSearch();
		} else if (R.id.nsdk_rg_space_search_layout_service_area == id) {
			catalogId = Integer.decode("0x" + catalogIds[3]);
			categoryIndex = 3;
			startSpaceSearch();
		} else if (R.id.nsdk_rg_space_search_close_via_btn == id) {
			// The close button only hides the via bar; selectedPoi keeps its value.
			setAsViaLayout.setVisibility(View.GONE);
		} else if (R.id.nsdk_rg_space_search_set_as_via_pt == id) {
			addViaPointToRoute();
		} else if (R.id.nsdk_rg_space_search_resume_navi == id) {
			resumeNavi();
		}
	}

	/**
	 * Static entry that takes a raw list and hands it to the private updateBkgLayer2.
	 */
	static void updateBkgLayer(CarTipView view, ArrayList pois) {
		view.updateBkgLayer2(pois);
	}

	/**
	 * Centers the map on the search circle's center, not on the result points, at level 15 with
	 * rotation 1, no overlooking and no offsets, animated over 500 ms.
	 */
	private void fitMapToPois(ArrayList<SearchPoi> bkgPts) {
		MapStatus ms = MapLevelManager.getInstance().getMapStatus();
		if (ms != null) {

			// Each E6 value is divided by 100000.0 before LL2MC; for example 11640000 becomes
			// 116.4, and the result is read from the bundle keys MCx and MCy.
			Bundle bundle = JNITools.LL2MC(searchCircle.mCenter.getLongitudeE6() / 100000.0,
					searchCircle.mCenter.getLatitudeE6() / 100000.0);
		    
			ms._CenterPtX = bundle.getInt("MCx");
			ms._CenterPtY = bundle.getInt("MCy");
			ms._Level = 15;
			ms._Rotation = 1;
			ms._Overlooking = 0;
			ms._Xoffset = 0;
			ms._Yoffset = 0;
		}
		MapLevelManager.getInstance().setMapStatus(ms, 500);
		
		
		
	}

	/**
	 * Detaches the view and nulls rootView, which turns onShow and onHide into no-ops, then
	 * unregisters the observer; afterwards no search results reach this panel.
	 */
	public void onDestroy() {
		if( parentView != null ){
			if( rootView != null ){
				parentView.removeView(rootView);
				rootView = null;
			}				
		}
		BNPoiSearcher.getInstance().deleteObserver(searchObserver);
	}

	/**
	 * The view is shown before the base class handles the show.
	 */
	@Override
	protected void onShow() {
		if (rootView != null) {
			rootView.setVisibility(View.VISIBLE);
		}
		super.onShow();
	}

	/**
	 * The view is hidden before the base class handles the hide.
	 */
	@Override
	protected void onHide() {
		if (rootView != null) {
			rootView.setVisibility(View.GONE);
		}
		super.onHide();
	}

	/**
	 * An empty list clears the searcher's cache and map layer 4; otherwise the view point of each
	 * result is cached under categoryIndex, layer 4 is shown and refreshed, and the map is moved
	 * to the search center.
	 */
	private void updateBkgLayer2(ArrayList<SearchPoi> pois) {
		LogUtil.e("RouteGuide", "updateBkgLayer()");
		ArrayList<GeoPoint> bkgPoiCache = new ArrayList<GeoPoint>();
		bkgPoiCache.clear();
		
		if (pois.size() == 0) {
			// Even when empty, updateBkgCache receives the empty list before clearBkgCache runs.
			BNPoiSearcher.getInstance().updateBkgCache(bkgPoiCache, categoryIndex);
			BNPoiSearcher.getInstance().clearBkgCache();
			MapLevelManager.getInstance().clearLayer(4);
		} else {
			for (SearchPoi curPoi : pois) {
				bkgPoiCache.add(curPoi.mViewPoint);
			}
			BNMapController.getInstance().showLayer(4, true);			
			BNPoiSearcher.getInstance().updateBkgCache(bkgPoiCache, categoryIndex);
			BNMapController.getInstance().updateLayer(4);
			
			
			fitMapToPois(pois);
		}
	}

	/**
	 * Resume and back are mutually exclusive; INVISIBLE keeps the hidden button's space, so the
	 * layout does not shift.
	 */
	private void setResumeNaviVisible(boolean visible) {
		if ((resumeNaviLayout != null)&&(backButton != null)) {
			if (visible) {

				resumeNaviLayout.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.INVISIBLE);
			} else {
				resumeNaviLayout.setVisibility(View.INVISIBLE);
				backButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Reads the result list from the shared PoiSearchModel; if the list is null or poiIndex is
	 * past its end, for example index 3 with three results since 3 is greater than 2, selectedPoi
	 * becomes an empty SearchPoi and nothing on screen changes.
	 */
	public void onPoiSelected(int poiIndex) {
		LogUtil.e("RouteGuide", "poiIndex = " + poiIndex);
		PoiSearchModel model = (PoiSearchModel)NaviDataEngine.getInstance().getModel("PoiSearchModel");
		
		selectedPoi = new SearchPoi();;
		if ((model.getPoiList() == null) || (poiIndex > model.getPoiList().size() - 1)) {
			
		}else {
			selectedPoi = (SearchPoi) model.getPoiList().get(poiIndex);
			
			// Unlike fitMapToPois, the zoom level is left unchanged and only center, rotation,
			// tilt and offsets are set, with a 300 ms animation.
			MapStatus ms = MapLevelManager.getInstance().getMapStatus();
			if (ms != null) {

				Bundle bundle = JNITools.LL2MC(selectedPoi.mViewPoint.getLongitudeE6() / 100000.0,
						selectedPoi.mViewPoint.getLatitudeE6() / 100000.0);
			    
				ms._CenterPtX = bundle.getInt("MCx");
				ms._CenterPtY = bundle.getInt("MCy");
				ms._Rotation = 1;
		     	ms._Overlooking = 0;
		     	ms._Xoffset = 0;
		    	ms._Yoffset = 0;
			}
			MapLevelManager.getInstance().setMapStatus(ms, 300);
			
			setAsViaLayout.setVisibility(View.VISIBLE);
			// Shows the via bar with the place name and reapplies the resume or back choice from
			// resumeMode.
			setResumeNaviVisible(resumeMode);
			closeViaButton.setVisibility(View.VISIBLE);
			viaPoiDesc.setText(selectedPoi.mName);
		}
		
	}
	
    /**
     * Has no null check, so refreshButton must be assigned first, as the constructor does before
     * its call.
     */
    public void setRefreshIcon(int id) {
    	refreshButton.setImageDrawable(JarUtils.getResources().getDrawable(id));
    }
    
	/**
	 * Hiding uses GONE, unlike the constructor's INVISIBLE, so the hidden button then gives up its
	 * space in the layout.
	 */
	public void setRefreshVisible(boolean visible) {
		if (null == refreshButton) {
			return;
		}
		if (visible) {
			refreshButton.setVisibility(View.VISIBLE);
		}else {
			refreshButton.setVisibility(View.GONE);
		}
	}
	
	
	
	/**
	 * appTheme true picks the day drawables and colors and false the night ones; if any view in
	 * the check is null, nothing is restyled at all.
	 */
	public void applyTheme( boolean appTheme ){
		if( backButton == null || refreshButton == null || refreshButton == null||
				catalogLayout == null || setAsViaLayout == null ||
				gasStationText == null || toiletText == null || serviceAreaText == null
				|| parkingText == null || viaText == null || viaPoiDesc == null || startNaviText == null){
			return;	
		}
		backButton.setBackgroundDrawable(appTheme ? 
	    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector) : 
				JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
		refreshButton.setBackgroundDrawable(appTheme ? 
	    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector) : 
				JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
		if(refreshButton.isClickable()){
			refreshButton.setImageDrawable(appTheme ? 
		    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_refresh_normal) : 
					JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_refresh_disabled));
		}else{
			refreshButton.setImageDrawable(appTheme ? 
		    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_refresh_normal) : 
					JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_refresh_disabled));
		}
		 
		catalogLayout.setBackgroundDrawable(appTheme ? 
	    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector) : 
				JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
		setAsViaLayout.setBackgroundDrawable(appTheme ? 
	    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector) : 
				JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
		
		gasStationLayout.setBackgroundDrawable(appTheme ? 
	    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj) : 
				JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night));
		toiletLayout.setBackgroundDrawable(appTheme ? 
	    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj) : 
				JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night));
		serviceAreaLayout.setBackgroundDrawable(appTheme ? 
	    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj) : 
				JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night));
		parkingLayout.setBackgroundDrawable(appTheme ? 
	    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj) : 
				JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night));
		
		
		// Category labels share one pair of colors; the via labels use their own.
		gasStationText.setTextColor(appTheme ? 0xff3f484b : 0xff88969e);
		toiletText.setTextColor(appTheme ? 0xff3f484b : 0xff88969e);
		serviceAreaText.setTextColor(appTheme ? 0xff3f484b : 0xff88969e);
		parkingText.setTextColor(appTheme ? 0xff3f484b : 0xff88969e);
		viaText.setTextColor(appTheme ? 0xff3f484b : 0xff7d8487);
		viaPoiDesc.setTextColor(appTheme ? 0xff333333 : 0xffb2ddc1);
		
		toiletIcon.setImageDrawable(appTheme ? 
	    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_toilet_normal) : 
				JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_toilet_disabled));
		
		gasStationIcon.setImageDrawable(appTheme ? 
	    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_gas_station_normal) : 
				JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_gas_station_disabled));
		
		
		parkingIcon.setImageDrawable(appTheme ? 
	    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_parking_normal) : 
				JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_parking_disabled));
		
		serviceAreaIcon.setImageDrawable(appTheme ? 
	    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_service_area_normal) : 
				JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_service_area_disabled));
		
		startNaviText.setTextColor(appTheme ? 0xff3f484b : 0xff88969e);
				
		// The shared divider drawable is applied to each non-null line.
		for( int i = 0 ; i < dividerLines.length ; i ++ ){
			if(dividerLines[i] == null){
				continue;
			}
			dividerLines[i].setBackgroundDrawable(appTheme ? 
		    		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical) : 
					JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical_night));
		}
	}
}
