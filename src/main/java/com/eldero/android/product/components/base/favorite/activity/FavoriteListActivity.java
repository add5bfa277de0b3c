/*
 * Shows the saved favourites as a fixed list with refresh and load-more turned off. initData wires
 * the handler, adapter and FavoriteManager, then starts a load whose result comes back through
 * FavoriteHandler into infoList and updateListView. Tapping a row opens the screen that
 * InfoListRouter chooses, with request code 3. On return, onActivityResult drops that row if the
 * entity is no longer a favourite and toggles the no-data layout.
 */
package com.eldero.android.product.components.base.favorite.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.InfoListRouter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.favorite.info.FavoriteManager;
import com.eldero.android.product.components.infolist.adapter2.InfoListAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.infolist)
public class FavoriteListActivity extends BaseActivity {

	// 标题
	@ViewInject(R.id.top_title_txt)
	public TextView t_main_title;
	// 列表控件
	@ViewInject(R.id.list)
	public SingleLayoutListView listView;
	// 返回按钮
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImg;
	// 没有数据布局
	@ViewInject(R.id.collection_nodata_layout)
	private LinearLayout collection_nodata_layout;

	/**
	 * Starts empty and is the same instance the adapter gets in initData; FavoriteHandler later
	 * swaps in a new list, which updateListView passes on through adapter.setData.
	 */
	protected List<InfoListEntity> infoList = new ArrayList<>();
	protected InfoListAdapter2 adapter ;
	private String defaultText = "哈哈";
	protected FavoriteManager dataLoader;
	public Handler handler;
	/**
	 * Index into infoList of the last tapped row, kept so onActivityResult knows which row to
	 * remove.
	 */
	protected int selectedPosition;

	@Event(R.id.top_arrow_back_img)
	private void backClick(View v){
		this.onBackPressed();
	}

	@Event(value = R.id.list, type = AdapterView.OnItemClickListener.class)
	private void listOnItenClick(AdapterView<?> parent, View view, int position, long id) {
		// Click positions are one above the infoList index, so position 3 maps to infoList.get(2).
		selectedPosition = position - 1;
		// createLaunchIntent may return null, and then nothing is launched.
		Intent itn = InfoListRouter.createLaunchIntent(this, infoList.get(selectedPosition), "", "");
		if (itn != null) {
			startActivityForResult(itn, 3);
		}
	}


	@Override
	public void initWidget() {

		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(false);
		listView.setCanRefresh(false);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		t_main_title.setText(R.string.favorite_title);
		backImg.setVisibility(View.VISIBLE);
		super.initWidget();

	}

	@Override
	@SuppressLint("HandlerLeak")
	public void initData() {
		// The handler must be built before FavoriteManager, which receives it in its constructor;
		// the adapter must exist before any load result reaches updateListView.
		handler = new FavoriteHandler(this);
		adapter = new InfoListAdapter2(infoList, this,defaultText);
		listView.setAdapter(adapter);
		// 数据库操作
		dataLoader = new FavoriteManager(this, handler);
		loadData();
		super.initData();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 33 or 44 with non-null data and result "readok" are acted on; any
		// other return leaves the list unchanged.
		if ((resultCode == 33 || resultCode == 44) && data != null) {
			String result = data.getStringExtra("result");
			if ("readok".equals(result)) {
				InfoListEntity infoListEntity = (InfoListEntity) data.getSerializableExtra("listEntity");
				if(!infoListEntity.isCollection()){// 如果取消了收藏则停留在收藏界面，需要将该条信息删除
					// Removes by the index saved at click time, which relies on infoList keeping
					// its order between the click and the return.
					infoList.remove(selectedPosition);
				}
				if (infoList.size() > 0) {
					collection_nodata_layout.setVisibility(View.GONE);
				} else {
					collection_nodata_layout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}


	/**
	 * 更新列表
	 */
	protected void updateListView() {
		// Called by FavoriteHandler after infoList is replaced; an empty list shows the no-data
		// layout, and any other size hides it.
		if (infoList.size() > 0) {
			collection_nodata_layout.setVisibility(View.GONE);
		} else {
			collection_nodata_layout.setVisibility(View.VISIBLE);
		}
		adapter.setData(infoList);
	}


	/**
	 * 加载数据
	 */
	public void loadData() {
		dataLoader.loadFavorites();
	}


}
