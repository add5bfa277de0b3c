/*
 * Shows a paged, pull-to-refresh list of sale entries with three drop-down filters for classify,
 * area and sort. initView creates the ShopService and a Handler, then asks for page 1. The
 * handler's message cases fill the filter name arrays, rebuild the popups through addpopwin, and
 * then replace, refill or extend the list according to the refresh and more flags.
 * Pull-to-refresh, load-more and each filter choice set those flags and the page number, then ask
 * again with the current filter ids poss1 to poss3. Tapping a row opens ShopContent for that
 * entry.
 */
package com.eldero.android.product.components.independent.sale.control.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.independent.sale.control.activity.ShopContent;
import com.eldero.android.product.components.independent.sale.control.adapter.ShopListAdapter;
import com.eldero.android.product.components.independent.sale.model.blf.ShopService;
import com.eldero.android.product.components.independent.sale.model.entity.AreaEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ClassifyEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ShopClassifyEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ShopListEntity;
import com.eldero.android.product.components.independent.sale.model.entity.SortEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ThreeEntity;
import com.eldero.android.product.components.independent.sale.view.AbstractSpinerAdapter;
import com.eldero.android.product.components.independent.sale.view.SpinerPopWindow;
import com.eldero.android.product.components.independent.sale.view.SpinerPopWindowBackground;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * @Description: 出售信息列表
 */
@ContentView(R.layout.sale_list)
public class ShopListItem extends BaseFragment {

	/**
	 * These fields carry xUtils view-injection annotations. findView uses them directly, so
	 * injection must already have filled them when onActivityCreated runs.
	 */
	@ViewInject(R.id.content_proRelLayout)
	private RelativeLayout relativeback;// loading

	@ViewInject(R.id.list)
	private SingleLayoutListView list;

	@ViewInject(R.id.content_progressbarloading)
	private ProgressBar progress;

	@ViewInject(R.id.classify2)
	private TextView classify2;

	@ViewInject(R.id.place2)
	private TextView place2;

	@ViewInject(R.id.order2)
	private TextView order2;

	@ViewInject(R.id.list_nodata_layout)
	private LinearLayout nodataLl;

	private ShopListAdapter hopListAdapter;
	private ShopService shopService;
	private ShopClassifyEntity classifyEntity;
	private ThreeEntity threeEntity;
	private ArrayList<ClassifyEntity> classifylist;
	private ArrayList<ShopListEntity> shoplist;
	private ArrayList<AreaEntity> arealist;
	private ArrayList<SortEntity> sortlist;
	/**
	 * These two flags tell the handler how to merge the next reply: both false means the adapter
	 * is replaced, refresh means the list is cleared and refilled, and more means rows are
	 * appended.
	 */
	private boolean refresh = false;
	private boolean more = false;
	private ArrayList<ShopListEntity> morelist = new ArrayList<ShopListEntity>();
	private ArrayList<String> classifys = new ArrayList<String>();

	public String classifyid;
	/**
	 * The page number starts at 1. It is reset to 1 on refresh or a filter change, raised on
	 * load-more, and lowered again when an extra page comes back empty.
	 */
	private int pagenum = 1;

	/**
	 * Display names for the three popups, rebuilt from each list reply. Index i in each array
	 * matches entry i of classifylist, arealist or sortlist.
	 */
	private String[] classify1;
	private String[] places1;
	private String[] order1;
	public Handler handler;

	/**
	 * The labels currently shown on the three filter headers. addpopwin writes them back each time
	 * it rebuilds the popups, so a chosen filter label survives a reload.
	 */
	private String state1 = "全部分类";
	private String state2 = "全城";
	private String state3 = "默认排序";

	private SpinerPopWindow SpinerCountry = null;
	private SpinerPopWindow SpinerCountry2 = null;
	private SpinerPopWindow SpinerCountry3 = null;
	/**
	 * spb is one background popup shared by all three filters. It is created only in setupCountry
	 * and dismissed by each filter's handlers.
	 */
	private SpinerPopWindowBackground spb = null;

	/**
	 * These filter ids are sent with every request and all start at 0.
	 */
	private int poss1 = 0;
	private int poss2 = 0;
	private int poss3 = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findView();
		initView();
	}

	private void findView() {
		// Starts in a loading state: the progress overlay is shown and the filter headers stay
		// hidden until the first reply arrives.
		relativeback.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		classify2.setVisibility(View.INVISIBLE);
		place2.setVisibility(View.INVISIBLE);
		order2.setVisibility(View.INVISIBLE);
		list.setCanLoadMore(true);
		list.setAutoLoadMore(true);
		list.setCanRefresh(true);
		list.setMoveToFirstItemAfterRefresh(true);
		list.setDoRefreshOnUIChanged(false);
		list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-to-refresh restarts from page 1 and keeps the current filter ids.
				more = false;
				refresh = true;
				pagenum = 1;
				shopService.getSaleInfoList(handler, pagenum, poss1, poss2,
						poss3);
			}
		});
		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				more = true;
				refresh = false;
				// pagenum is raised before the request; the handler lowers it again if the
				// returned page is empty.
				pagenum++;
				shopService.getSaleInfoList(handler, pagenum, poss1, poss2,
						poss3);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		shopService = new ShopService(getActivity());
		shoplist = new ArrayList<ShopListEntity>();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// This reply carries a ThreeEntity. Its three lists rebuild the filter names, and
				// its shop list is then merged according to refresh and more.
				if (msg.what == 1234) {
					threeEntity = (ThreeEntity) msg.obj;
					classify2.setVisibility(View.VISIBLE);
					place2.setVisibility(View.VISIBLE);
					order2.setVisibility(View.VISIBLE);
					classifylist = threeEntity.getClassifylist();
					arealist = threeEntity.getArealist();
					sortlist = threeEntity.getSortlist();

					// Each array is sized from its list, so later lookups by the same pos in
					// setCountry, setCountry2 and setCountry3 find the matching entity.
					classify1 = new String[classifylist.size()];
					places1 = new String[arealist.size()];
					order1 = new String[sortlist.size()];
					for (int i = 0; i < classifylist.size(); i++) {
						classify1[i] = classifylist.get(i).getClassifyname();
					}
					for (int i = 0; i < arealist.size(); i++) {
						places1[i] = arealist.get(i).getAreaname();
					}
					for (int i = 0; i < sortlist.size(); i++) {
						order1[i] = sortlist.get(i).getSortname();
					}
					addpopwin();

					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);

					// handler 列表中 第一次加载或刷新
					if (refresh == false && more == false) {
						shoplist = threeEntity.getShoplist();
						if (shoplist.size() > 0) {// 列表有数据，没数据
							nodataLl.setVisibility(View.GONE);
						} else {
							nodataLl.setVisibility(View.VISIBLE);
						}
						hopListAdapter = new ShopListAdapter(shoplist,
								getActivity());
						list.setAdapter(hopListAdapter);
					} else if (refresh == true) {
						list.onRefreshComplete();
						morelist = threeEntity.getShoplist();
						// shoplist is cleared and refilled in place rather than reassigned, and
						// the existing adapter is then notified.
						shoplist.clear();
						if (morelist.size() > 0) {
							shoplist.addAll(morelist);
							if (shoplist.size() > 0) {
								nodataLl.setVisibility(View.GONE);
							} else {
								nodataLl.setVisibility(View.VISIBLE);
							}
						}
						if (hopListAdapter == null) {
							hopListAdapter = new ShopListAdapter(shoplist,
									getActivity());
							list.setAdapter(hopListAdapter);
						} else {
							hopListAdapter.notifyDataSetChanged();
						}
						// After a refresh the list scrolls back to its first row.
						list.setSelection(0);
						refresh = false;
						more = false;
					} else if (more == true) {
						list.onLoadMoreComplete();
						refresh = false;
						more = false;
						morelist = threeEntity.getShoplist();
						if (morelist.size() > 0) {
							shoplist.addAll(morelist);
							if (shoplist.size() > 0) {
								nodataLl.setVisibility(View.GONE);
							} else {
								nodataLl.setVisibility(View.VISIBLE);
							}
							hopListAdapter.notifyDataSetChanged();
						} else {
							// An empty extra page undoes the increment. For example, if page 3
							// comes back empty, pagenum drops to 2, and the next load-more asks
							// for page 3 again.
							pagenum--;
						}
					}
				}
				// This reply copies classify names into the existing classify1 array. A previous
				// 1234 reply must therefore have created classify1 with at least classifys.size()
				// slots. The popups are then rebuilt and the current page is requested again.
				if (msg.what == 111) {
					classifyEntity = (ShopClassifyEntity) msg.obj;
					classifys = classifyEntity.getClassify();
					classify2.setVisibility(View.VISIBLE);
					place2.setVisibility(View.VISIBLE);
					order2.setVisibility(View.VISIBLE);
					for (int i = 0; i < classifys.size(); i++) {
						classify1[i] = classifys.get(i);
					}
					addpopwin();

					shopService.getSaleInfoList(handler, pagenum, poss1, poss2,
							poss3);
				} else if (msg.what == 333) {
					// This reply ends loading and shows the no-data layout while leaving the list
					// as it was.
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);
					nodataLl.setVisibility(View.VISIBLE);
				}
			}
		};

		// classifyid comes from the arguments that ShopList's TabPager sets. getArguments()
		// returns null when none were set, and this line would then throw.
		classifyid = getArguments().getString("classifyid");
		// The first request has both flags false, so its reply takes the first-load branch.
		shopService.getSaleInfoList(handler, pagenum, poss1, poss2, poss3);
		list.setOnItemClickListener(infolistitemcClickListener);
	}

	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int positions,
				long id) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), ShopContent.class);
			// List positions are one ahead of shoplist indices; a click at position 3 opens
			// shoplist.get(2). The result is requested from the activity with request code 3.
			intent.putExtra("gid", shoplist.get(positions - 1).getId());
			getActivity().startActivityForResult(intent, 3);
		}
	};

	/*
	 * 分类
	 */
	private void setupCountry() {
		// Each popup setup checks getActivity before building its popup.
		if (getActivity() != null) {
			// spb is created only here. setupCountry2, setupCountry3 and every show method use it,
			// so this must run first, which is the order addpopwin follows.
			SpinerCountry = new SpinerPopWindow(getActivity());
			spb = new SpinerPopWindowBackground(getActivity());
			SpinerCountry.setSpinnerAdatper(classify1);
			SpinerCountry
					.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
						// Choosing an item closes the background first and then applies the
						// choice.
						public void onItemClick(int pos) {
							spb.dismiss();
							setCountry(pos);
						}
					});
			SpinerCountry.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					SpinerCountry.dismiss();
					spb.dismiss();
				}
			});
		}
	}

	private void setCountry(int pos) {
		if (pos >= 0 && pos <= classify1.length) {
			classify2.setText(classify1[pos]);
			state1 = classify1[pos];
			// The id is read from the list entry at the same index as the chosen name.
			// Integer.parseInt throws NumberFormatException if the id is not numeric.
			poss1 = Integer.parseInt(classifylist.get(pos).getClassifyid());
			clickmore();
		}
	}

	private void showCountry() {
		// The background spans the full width below the header row, while the popup itself takes
		// the width of the tapped header.
		spb.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		spb.showAsDropDown(classify2);
		SpinerCountry.setWidth(classify2.getWidth());
		SpinerCountry.showAsDropDown(classify2);
	}

	/*
	 * 地区
	 */
	private void setupCountry2() {
		if (getActivity() == null) {
			return;
		}
		SpinerCountry2 = new SpinerPopWindow(getActivity());
		SpinerCountry2.setSpinnerAdatper(places1);
		SpinerCountry2
				.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
					public void onItemClick(int pos) {
						spb.dismiss();
						setCountry2(pos);
					}
				});
		SpinerCountry2.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				SpinerCountry2.dismiss();
				spb.dismiss();
			}
		});

	}

	private void setCountry2(int pos) {
		if (pos >= 0 && pos <= places1.length) {
			place2.setText(places1[pos]);
			state2 = places1[pos];
			poss2 = Integer.parseInt(arealist.get(pos).getAreaid());
			clickmore();
		}
	}

	private void showCountry2() {
		spb.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// All three filters anchor the background to classify2, so it always drops from the same
		// header row.
		spb.showAsDropDown(classify2);
		SpinerCountry2.setWidth(place2.getWidth());
		SpinerCountry2.showAsDropDown(place2);
	}

	/*
	 * 排序
	 */
	private void setupCountry3() {
		if (getActivity() == null) {
			return;
		}
		SpinerCountry3 = new SpinerPopWindow(getActivity());
		SpinerCountry3.setSpinnerAdatper(order1);
		SpinerCountry3
				.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
					public void onItemClick(int pos) {
						spb.dismiss();
						setCountry3(pos);
					}
				});
		SpinerCountry3.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				SpinerCountry3.dismiss();
				spb.dismiss();
			}
		});

	}

	private void setCountry3(int pos) {
		if (pos >= 0 && pos <= order1.length) {
			order2.setText(order1[pos]);
			state3 = order1[pos];
			poss3 = Integer.parseInt(sortlist.get(pos).getSortid());
			clickmore();
		}
	}

	private void showCountry3() {
		spb.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		spb.showAsDropDown(classify2);
		SpinerCountry3.setWidth(order2.getWidth());
		SpinerCountry3.showAsDropDown(order2);
	}

	/**
	 * Runs on every 1234 and 111 reply, so the popups and click listeners are rebuilt each time
	 * with the latest name arrays and the saved labels.
	 */
	private void addpopwin() {
		classify2.setText(state1);
		setupCountry();
		classify2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any open background is closed before the popup is shown again.
				spb.dismiss();
				showCountry();
			}
		});

		place2.setText(state2);
		setupCountry2();
		place2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				spb.dismiss();
				showCountry2();
			}
		});

		order2.setText(state3);
		setupCountry3();
		order2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				spb.dismiss();
				showCountry3();
			}
		});
	}

	/**
	 * Shared by all three filter choices: it shows the loading overlay and reloads from page 1 in
	 * refresh mode, so the reply replaces the current rows.
	 */
	private void clickmore() {
		relativeback.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		list.setVisibility(View.INVISIBLE);

		more = false;
		refresh = true;
		pagenum = 1;
		shopService.getSaleInfoList(handler, pagenum, poss1, poss2, poss3);
	}

}
