/*
 * Shows a paged goods list with three filters: classify, place and sort. Each filter label opens a
 * SpinnerPopup over one shared backdrop popup, and picking an entry stores its id and reloads page
 * 1. Requests go through SaleApi.loadGoodsList with handler. ShopListHandler fills the filter
 * arrays, calls initFilterBar and then sets up, replaces or extends shopList depending on the
 * refreshing and loadingMore flags. The listener classes in this package work on these
 * package-private fields directly.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.independent.sale.view.SpinerPopWindowBackground;
import com.eldero.android.product.components.independent.sale.view.adapter.InfoListAdapter;
import com.eldero.android.product.components.independent.sale.api.SaleApi;
import com.eldero.android.product.components.independent.sale.model.entity.Area;
import com.eldero.android.product.components.independent.sale.model.entity.CartItem;
import com.eldero.android.product.components.independent.sale.model.entity.Classify;
import com.eldero.android.product.components.independent.sale.model.entity.SaleBundle;
import com.eldero.android.product.components.independent.sale.model.entity.SaleRecord;
import com.eldero.android.product.components.independent.sale.model.entity.ValueList;
import com.eldero.android.product.components.independent.sale.widget.SpinnerPopup;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.sale_list)
public class ShopListFragment extends InjectFragment {

	@ViewInject(R.id.list)
	SingleLayoutListView listView;
	@ViewInject(R.id.content_proRelLayout)
	RelativeLayout loadingLayout;
	@ViewInject(R.id.list_nodata_layout)
	LinearLayout noDataLayout;
	@ViewInject(R.id.content_progressbarloading)
	ProgressBar progressBar;
	@ViewInject(R.id.classify2)
	TextView classifyView;
	@ViewInject(R.id.place2)
	TextView placeView;
	@ViewInject(R.id.order2)
	TextView orderView;

	InfoListAdapter listAdapter;

	/**
	 * The adapter shows this list. A refresh clears and refills the same instance and a load-more
	 * appends to it, so notifyDataSetChanged is enough to update the view. The first load replaces
	 * it with the response's list.
	 */
	ArrayList<SaleRecord> shopList;

	ValueList optionsResponse;
	SaleBundle listResponse;

	ArrayList<Classify> classifyItems;
	ArrayList<Area> placeItems;
	ArrayList<CartItem> sortItems;

	/**
	 * Parallel to the item lists, so entry i names item i. The onXSelected methods rely on this to
	 * map a popup row to an id.
	 */
	String[] classifyNames;
	String[] placeNames;
	String[] sortNames;
	/**
	 * Both flags are false only for a load that should rebuild the adapter, such as the first one
	 * from initData. RefreshListener and reloadData set refreshing, LoadMoreListener sets
	 * loadingMore, and ShopListHandler clears both.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;

	public String classifyId;
	
	/**
	 * Holds the records of the last page received before they are copied into shopList.
	 */
	ArrayList<SaleRecord> pendingShops = new ArrayList<SaleRecord>();
	public Handler handler;
	SaleApi dataLoader;
	ArrayList<String> classifyOptions = new ArrayList<String>();
	/**
	 * Pages are numbered from 1. Load-more increments this, and refresh or a filter change resets
	 * it to 1.
	 */
	int pageIndex = 1;
	/**
	 * These three labels start as the default texts. Each selection overwrites its label, so
	 * initFilterBar, which runs on every list response, shows the last choice instead of the
	 * default.
	 */
	private String allCategoriesLabel = "全部分类";
	private String allCityLabel = "全城";
	private String defaultSortLabel = "默认排序";

	/**
	 * Stays null until initFilterBar runs. The label click listeners are attached in that same
	 * method, so a tap can never reach a popup that has not been created.
	 */
	SpinnerPopup classifyPopup = null;
	SpinnerPopup placePopup = null;
	SpinnerPopup sortPopup = null;
	/**
	 * One backdrop is shared by all three popups, and initClassifyPopup creates it, so
	 * initClassifyPopup must run before any show method. initFilterBar calls it first.
	 */
	SpinerPopWindowBackground popupBackdrop = null;
	/**
	 * These ids are sent with every request; they start at 0 until a popup entry is picked.
	 */
	int selectedClassifyId = 0;
	int selectedPlaceId = 0;
	int selectedSortId = 0;

	/**
	 * Built when the fragment is constructed and attached to listView in initData.
	 */
	protected AdapterView.OnItemClickListener itemClickListener = new ShopItemClickListener(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initListView runs first so the loading state and the refresh and load-more listeners are
		// in place before initData sends the first request.
		initListView();
		initData();
	}

	@SuppressLint("HandlerLeak")
	private void initData() {
		dataLoader = new SaleApi(getActivity());
		shopList = new ArrayList<SaleRecord>();
		handler = new ShopListHandler(this);

		 // Arguments must be present here; ClassifyFragment's adapter supplies them for its
		 // ShopListFragment page.
		 Bundle args = getArguments();
		 classifyId = args.getString("classifyid");
		// The first request asks for page 1 with both flags false, so ShopListHandler builds a new
		// adapter from the response.
		dataLoader.loadGoodsList(handler, pageIndex, selectedClassifyId, selectedPlaceId, selectedSortId);
		listView.setOnItemClickListener(itemClickListener);

	}

	private void initClassifyPopup() {
		// The popup needs an activity context; if the fragment is detached when a response
		// arrives, no popup is built and the field keeps its previous value.
		if (getActivity() == null) {
			return;
		}
		classifyPopup = new SpinnerPopup(getActivity());
		popupBackdrop = new SpinerPopWindowBackground(this.getActivity());
		classifyPopup.setItems(classifyNames);
		classifyPopup.setItemClickListener(new ClassifyItemSelectListener(this));
		classifyPopup.setOnDismissListener(new ClassifyDismissListener(this));
	}

	private void initPlacePopup() {
		if (getActivity() == null) {
			return;
		}
		placePopup = new SpinnerPopup(this.getActivity());
		placePopup.setItems(placeNames);
		placePopup.setItemClickListener(new PlaceItemSelectListener(this));
		placePopup.setOnDismissListener(new PlaceDismissListener(this));
	}

	private void initSortPopup() {
		if (getActivity() == null) {
			return;
		}
		sortPopup = new SpinnerPopup(this.getActivity());
		sortPopup.setItems(sortNames);
		sortPopup.setItemClickListener(new SortItemSelectListener(this));
		sortPopup.setOnDismissListener(new SortDismissListener(this));
	}

	final void showClassifyPopup() {
		// The backdrop is shown full width under classifyView for all three popups; then the
		// popup, sized to its own label, drops down over it.
		popupBackdrop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupBackdrop.showAsDropDown(classifyView);
		classifyPopup.setWidth(classifyView.getWidth());
		classifyPopup.showAsDropDown(classifyView);
	}

	final void showPlacePopup() {
		popupBackdrop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupBackdrop.showAsDropDown(classifyView);
		placePopup.setWidth(placeView.getWidth());
		placePopup.showAsDropDown(placeView);
	}

	final void showSortPopup() {
		popupBackdrop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupBackdrop.showAsDropDown(classifyView);
		sortPopup.setWidth(orderView.getWidth());
		sortPopup.showAsDropDown(orderView);
	}

	private void reloadData() {
		// The list is hidden behind the progress view and page 1 is requested with refreshing set,
		// so ShopListHandler clears shopList and refills it.
		loadingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
		loadingMore = false;
		refreshing = true;
		pageIndex = 1;
		dataLoader.loadGoodsList(handler, pageIndex, selectedClassifyId, selectedPlaceId, selectedSortId);
	}

	private void initListView() {
		// The filter labels stay hidden until a response fills their name arrays.
		loadingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		classifyView.setVisibility(View.INVISIBLE);
		placeView.setVisibility(View.INVISIBLE);
		orderView.setVisibility(View.INVISIBLE);
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(true);
		listView.setDoRefreshOnUIChanged(false);
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnLoadListener(new LoadMoreListener(this));
	}

	/**
	 * Runs again on every list response, so the popups are rebuilt with the latest names. Each
	 * label is set from its stored label field, which holds the last selection.
	 */
	final void initFilterBar() {
		// Set classify label
		classifyView.setText(allCategoriesLabel);
		initClassifyPopup();
		classifyView.setOnClickListener(new ClassifyClickListener(this));

		// Set place label
		placeView.setText(allCityLabel);
		initPlacePopup();
		placeView.setOnClickListener(new PlaceClickListener(this));

		// Set sort order label
		orderView.setText(defaultSortLabel);
		initSortPopup();
		orderView.setOnClickListener(new SortClickListener(this));
	}

	final void onSortSelected(int index) {
		// Updates the label and its stored text, stores the id and reloads page 1. For example,
		// picking row 2 shows sortNames[2] and stores Integer.parseInt(sortItems.get(2).getId()),
		// so "5" becomes 5. The id must be a decimal integer string, or parseInt throws
		// NumberFormatException.
		if (index >= 0 && index <= sortNames.length) {
			orderView.setText(sortNames[index]);
			defaultSortLabel = sortNames[index];
			selectedSortId = Integer.parseInt(sortItems.get(index).getId());
			reloadData();
		}
	}

	final void onPlaceSelected(int index) {
		// Works the same way as onSortSelected for the place filter, using placeNames, placeItems
		// and selectedPlaceId.
		if (index >= 0 && index <= placeNames.length) {
			placeView.setText(placeNames[index]);
			allCityLabel = placeNames[index];
			selectedPlaceId = Integer.parseInt(placeItems.get(index).getId());
			reloadData();
		}
	}

	final void onClassifySelected(int index) {
		// Works the same way as onSortSelected for the classify filter, using classifyNames,
		// classifyItems and selectedClassifyId.
		if (index >= 0 && index <= classifyNames.length) {
			classifyView.setText(classifyNames[index]);
			allCategoriesLabel = classifyNames[index];
			selectedClassifyId = Integer.parseInt(classifyItems.get(index).getId());
			reloadData();
		}
	}
}
