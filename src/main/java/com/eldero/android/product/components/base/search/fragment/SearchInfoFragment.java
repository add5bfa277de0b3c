/*
 * Runs a keyword search inside one resource and shows the results as a paged list. A search-key
 * press or the search button validates the keyword, resets paging and asks SearchService for page
 * 1; scrolling to the end asks for the next page. Replies arrive on the handler, which uses the
 * shared refresh/more flags to tell a new search from a page load, ends the matching list
 * animation and merges the page through showView. Tapping a row opens the screen that
 * ListIntentMethod picks for that entity, and back either reveals the sliding menu or closes the
 * activity.
 */
package com.eldero.android.product.components.base.search.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.widget.DefaultImageText;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.ListIntentMethod;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.message.model.MessageBlf;
import com.eldero.android.product.components.base.search.model.SearchService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.search_infolist)
@SuppressLint("NewApi")
public class SearchInfoFragment extends BaseFragment {
	
	@ViewInject(R.id.search_keyword_edittext)
	protected EditText keywordEdit;
	@ViewInject(R.id.search_txt)
	protected TextView search;// 搜索
	@ViewInject(R.id.list)
	public SingleLayoutListView list;
	@ViewInject(R.id.top_title_txt)
	public TextView top_text;
	@ViewInject(R.id.proRelLayout)
	private LinearLayout proRelLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowbackbtn;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backRl;
	@ViewInject(R.id.nodata_layout)
	private DefaultImageText nodataLayout;
	
	protected SearchService searchService;
	/**
	 * arrayList is the list the adapter displays, while moreList only holds the last page
	 * delivered to the handler until showView copies it in.
	 */
	protected ArrayList<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();// list数据
	protected ArrayList<InfoListEntity> moreList = new ArrayList<InfoListEntity>();// 更多数据
	/**
	 * Exactly one of refresh and more is meant to be true; a search sets refresh, a load-more sets
	 * more, and the handler reads them to pick its completion path.
	 */
	protected boolean refresh = true;
	protected boolean more = false;
	/**
	 * Page numbers start at 1: a search resets to 1, load-more adds one before requesting, and a
	 * failed load-more takes it back.
	 */
	protected int nowpage = 1;
	protected InfoListAdapter listsAdapter;
	protected int poi;
	private String  title = "搜索";
	public Handler handler;
	
	/**
	 * Recomputed in onViewCreated, so the back button only casts to SlideMenuActivity when the
	 * host really is one.
	 */
	protected boolean isShowMenu = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isShowMenu = getActivity() instanceof SlideMenuActivity;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		findViewById();
		initView();
	}
	
	private void findViewById() {
		arrowbackbtn.setVisibility(View.VISIBLE);
		// Only automatic load-more is on; pull-to-refresh is off, so a new first page comes only
		// from a search.
		list.setCanLoadMore(true);
		list.setAutoLoadMore(true);
		list.setCanRefresh(false);
		list.setMoveToFirstItemAfterRefresh(true);
		list.setDoRefreshOnUIChanged(false);
	}
	
	@SuppressLint("HandlerLeak")
	public void initView() {
		handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				// Any message other than INFO_LIST is treated as a failed request.
				if (msg.what == MessageBlf.INFO_LIST) {
					moreList = (ArrayList<InfoListEntity>) msg.obj;
					if (refresh) {
						list.onRefreshComplete();
						proRelLayout.setVisibility(View.GONE);
						// An empty first page shows the no-data placeholder; an empty later page
						// just adds nothing.
						if (moreList.size() <= 0) {
							nodataLayout.setContent(R.drawable.search_nodata,
									"暂无检索列表", "", false);
						}else{
							nodataLayout.hideLayout();
						}
					} else if (more) {
						list.setLoadFailed(false);
						list.onLoadMoreComplete();
					}
					showView();
				} else {
					if (refresh) {
						proRelLayout.setVisibility(View.GONE);
						nodataLayout.setContent(R.drawable.search_nodata,
								"暂无检索列表", "", false);
						list.onRefreshComplete();
					} else if (more) {
						// Undoes the increment from onLoadMore, so after page 2 fails nowpage goes
						// from 2 back to 1 and the next scroll asks for page 2 again.
						nowpage--;
						list.setLoadFailed(true);
						list.onLoadMoreComplete();
					}
				}
				super.handleMessage(msg);
			}
		};
		// The adapter is built on arrayList itself, so later changes to that list show up once
		// notifyDataSetChanged runs.
		listsAdapter = new InfoListAdapter(arrayList, getActivity(),title);
		list.setAdapter(listsAdapter);
		// The service is given this handler, so its replies come back through handleMessage above.
		searchService = new SearchService(getActivity(), handler);
		prepareParams();
		top_text.setText(R.string.search_title);
		list.setOnItemClickListener(infolistitemClickListener);
		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				more = true;
				refresh = false;
				nowpage++;
				try {
					requestData();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
		keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search key reuses the button's click handler, so both paths share
				// the same checks and reset.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					
					search.performClick();
					return true;
				}
				return false;
			}
		});
		
	}
	
	public void requestData() throws UnsupportedEncodingException {
		// Sends the keyword saved at the last search, not the text currently in the box, plus the
		// resourceid from the arguments.
		searchService.requestInfoList(keyword, resourceid, nowpage);
	}
	
	protected OnItemClickListener infolistitemClickListener = new OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list position is one ahead of the data index, so position 1 opens
			// arrayList.get(0); poi keeps the index that was opened.
			poi = position - 1;
			Intent intent = ListIntentMethod.intentActivity(getActivity(),
					arrayList.get(poi), "", "");
			if (intent != null) {
				startActivity(intent);
			}
			
		}
	};
	
	protected void showView() {
		if (refresh) {
			// A new search replaces the rows, while a load-more appends moreList after the rows
			// already shown.
			arrayList.clear();
		}
		arrayList.addAll(moreList);
		listsAdapter.notifyDataSetChanged();
	}
	

	
	private String resourceid = "";
	private String keyword = "";
	@SuppressLint("ResourceAsColor")
	public void prepareParams() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing "resourceid" argument leaves an empty string, which is still sent with
			// every request.
			resourceid = bundle.getString("resourceid", "");
		}
	}
	@Event(R.id.search_txt)
	private void search_txtClick(View view){
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Closes the keyboard before the result list is shown.
		imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
		refresh = true;
		more = false;
		// A keyword that is empty after trimming shows a toast and sends no request.
		keyword = keywordEdit.getText().toString().trim();
		if (keyword == null || "".equals(keyword)) {
			MyToast.getInstance().showToast(getActivity().getString(R.string.search_toast_one), getActivity());
		} else {
			keyword = keyword.trim();
			if ("".equals(keyword)) {
				MyToast.getInstance().showToast(getActivity().getString(R.string.search_toast_two), getActivity());
			} else {
				// Before page 1 is requested the rows are emptied, the placeholder is hidden and
				// the progress view is shown; the handler hides it again when the reply arrives.
				nowpage = 1;
				arrayList.clear();
				listsAdapter.notifyDataSetChanged();
				nodataLayout.hideLayout();
				proRelLayout.setVisibility(View.VISIBLE);
				try {
					requestData();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 返回按钮监听
	 */
	@Event(R.id.top_back_rl)
	private void top_back_rlClick(View view){
		new ScreenOperationUtil().closeSoftInput(getActivity());
		// Inside a SlideMenuActivity, back opens the menu instead of leaving, and any other host
		// activity is finished.
		if (isShowMenu) {// SlidingMenu
			SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
			slideMenuActivity.showMenu();
		} else {// SlidingActivity or BaseActivity
			getActivity().finish();
		}
	}
}
