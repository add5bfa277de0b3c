/*
 * Grid adapter for a reader bookshelf that draws each book's cover, name and status badges, and
 * overlays a progress ring on the one book currently being updated. updateItemData records the
 * progress value and target resource id, does a full refresh on its first call, then finds the
 * matching entry and redraws only its visible cell through updateItem. getView and updateItem bind
 * the same widgets by the same rules, and a set ReaderShelfFragment.LoadSuccess hides the progress
 * overlay.
 */
package com.eldero.android.product.components.independent.reader.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.components.independent.reader.control.fragment.ReaderShelfFragment;
import com.eldero.android.product.components.independent.reader.model.entity.ReaderShelfEntity;
import com.eldero.android.product.components.independent.reader.view.ReaderTasksCompletedView;
import com.eldero.android.product.config.BaseConfig;

import java.io.File;
import java.util.ArrayList;

public class ReaderShelfAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<ReaderShelfEntity> shelfList = new ArrayList<ReaderShelfEntity>();
	/**
	 * Overwritten in getView with the entry at the position being drawn.
	 */
	private ReaderShelfEntity readerShelfEntity = new ReaderShelfEntity();
	/**
	 * Static, so every adapter instance shares it; each constructor call sets it back to true and
	 * the next updateItemData clears it.
	 */
	public static boolean isFirstA = true;
	private GridView mGridview;
	private int progressnum = 0;
	private String resourceid = "";// 当前更新的对象标识
	private int itemHeight;

	public ReaderShelfAdapter(Activity activitys,
			ArrayList<ReaderShelfEntity> shelfLists) {
		activity = activitys;
		shelfList = shelfLists;
		isFirstA = true;
	}

	// 更新状态
	public void updateItemData(GridView gridview, int proname, String resourceidid) {
		this.progressnum = proname;
		this.resourceid = resourceidid;
		this.mGridview = gridview;
		// Only the first call after construction repaints the whole grid; later calls repaint a
		// single cell through updateItem.
		if (isFirstA) {
			isFirstA = false;
			notifyDataSetChanged();
		}
		// The loop does not stop at a match, so with duplicate resource ids the last one wins; no
		// match leaves -1 and nothing is redrawn.
		int ids = -1;
		for (int i = 0; i < shelfList.size(); i++) {
			if (resourceid.equals(shelfList.get(i).getResourceid())) {
				ids = i;
			}
		}
		if (ids != -1) {
			updateItem(ids);
		}
	}

	// 只刷新指定位置的可见项
	private void updateItem(int index) {
		if (mGridview != null) {
			// 可见的第一个list
			int visiblePos = mGridview.getFirstVisiblePosition();
			// 可见的最后一个list
			int lastVisiblePos = mGridview.getLastVisiblePosition();
			// 仅当index在可见范围内时才刷新,否则该项在屏幕外,就不加载
			int pos1 = index - visiblePos;
			// Example: first visible 4, last visible 11, index 6 gives pos1 2 and pos2 5, so grid
			// child 2 is rebound; index 12 gives pos2 -1 and is skipped.
			int pos2 = lastVisiblePos - index;
			if ((pos1 >= 0) && (pos2 >= 0)) {
				// 得到该项数据所生成的视图
				View view = mGridview.getChildAt(pos1);
				// Widgets are looked up on the existing child view, so the cell changes in place
				// without notifyDataSetChanged.
				ReaderShelfAdapter.ViewHolder viewHolder = new ReaderShelfAdapter.ViewHolder();
				viewHolder.img0 = (ImageView) view.findViewById(R.id.imageView0);
				viewHolder.img1 = (ImageView) view.findViewById(R.id.imageView1);
				viewHolder.img2 = (ImageView) view.findViewById(R.id.imageView2);
				viewHolder.img3 = (ImageView) view.findViewById(R.id.imageView3);
				viewHolder.name = (TextView) view.findViewById(R.id.reader_name);
				viewHolder.progressview = (ReaderTasksCompletedView) view.findViewById(R.id.roundProgressBar);
				
				ReaderShelfEntity readerEntity = (ReaderShelfEntity) getItem(index);
				String imgUrl = readerEntity.getCateimgurl();
				// Same path formula as getView; resource id 12 gives READER_FILEDOWNLOAD +
				// "book_source12.pdf".
				String path = BaseConfig.READER_FILEDOWNLOAD + "book_source" + readerEntity.getResourceid() + ".pdf";
				viewHolder.name.setText(readerEntity.getResourcename());//名字
				// Type "0" shows img3; any other value, null included, hides it.
				if("0".equals(readerEntity.getType())){
					viewHolder.img3.setVisibility(View.VISIBLE);
				}else {
					viewHolder.img3.setVisibility(View.GONE);
				}
				File file=new File(path);
				// img2 shows only when isdownload is "1" and the PDF exists on disk; either
				// condition failing hides it.
				if("1".equals(readerEntity.getIsdownload())){
					if(file.exists()){
						viewHolder.img2.setVisibility(View.VISIBLE);
					}else {
						viewHolder.img2.setVisibility(View.GONE);
					}
				}else {
					viewHolder.img2.setVisibility(View.GONE);
				}
				loadImage(viewHolder.img1, imgUrl, "", "");
				if (resourceid.equals(readerEntity.getResourceid())) {
					viewHolder.progressview.setVisibility(View.VISIBLE);
					viewHolder.img0.setVisibility(View.VISIBLE);
					viewHolder.progressview.setProgress(progressnum);
					// Unlike getView, this branch hides the overlay but keeps resourceid, so later
					// updates for the same book still match.
					if (ReaderShelfFragment.LoadSuccess) {
						viewHolder.progressview.setVisibility(View.GONE);
						viewHolder.img0.setVisibility(View.GONE);
					}
				}
				

			}
		}
	}

	@Override
	public int getCount() {
		return shelfList.size();
	}

	@Override
	public Object getItem(int position) {
		return shelfList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		readerShelfEntity = shelfList.get(position);
		// A fresh view is inflated on every call and convertView is not used, so no state carries
		// over from a recycled cell.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.reader_shelf_item, null);
		ReaderShelfAdapter.ViewHolder viewHolder = new ReaderShelfAdapter.ViewHolder();
		viewHolder.img0 = (ImageView) view.findViewById(R.id.imageView0);
		viewHolder.img1 = (ImageView) view.findViewById(R.id.imageView1);
		viewHolder.img2 = (ImageView) view.findViewById(R.id.imageView2);
		viewHolder.img3 = (ImageView) view.findViewById(R.id.imageView3);
		viewHolder.name = (TextView) view.findViewById(R.id.reader_name);
		viewHolder.progressview = (ReaderTasksCompletedView) view.findViewById(R.id.roundProgressBar);
		
		String imgUrl = readerShelfEntity.getCateimgurl();
		String path = BaseConfig.READER_FILEDOWNLOAD + "book_source" + readerShelfEntity.getResourceid() + ".pdf";
		viewHolder.name.setText(readerShelfEntity.getResourcename());//名字
		if("0".equals(readerShelfEntity.getType())){
			viewHolder.img3.setVisibility(View.VISIBLE);
		}else {
			viewHolder.img3.setVisibility(View.GONE);
		}
		File file=new File(path);
		if("1".equals(readerShelfEntity.getIsdownload())){
			if(file.exists()){
				viewHolder.img2.setVisibility(View.VISIBLE);
			}else {
				viewHolder.img2.setVisibility(View.GONE);
			}
		}else {
			viewHolder.img2.setVisibility(View.GONE);
		}
		loadImage(viewHolder.img1, imgUrl, "", "");
		if (resourceid.equals(readerShelfEntity.getResourceid())) {
			viewHolder.progressview.setVisibility(View.VISIBLE);
			viewHolder.img0.setVisibility(View.VISIBLE);
			viewHolder.progressview.setProgress(progressnum);
			// Triggers one more full refresh; resourceid is cleared first so the rebind does not
			// match this item again.
			if (ReaderShelfFragment.LoadSuccess) {
				viewHolder.progressview.setVisibility(View.GONE);
				viewHolder.img0.setVisibility(View.GONE);
				resourceid = "";
				this.notifyDataSetChanged();
			}
		}

		return view;
	}

	/**
	 *加载图片
	 * 
	 */
	private void loadImage(final ImageView imageView,String imgUrl,String downloadDir,String fileName) {
        // downloadDir and fileName are not used; only the URL and the target view reach
        // XImageUtil.
        XImageUtil.loadNetImage(imgUrl, imageView);
	}

	/**
	 * Holds widget references for one cell and is built anew in both getView and updateItem rather
	 * than stored on the view.
	 */
	private class ViewHolder {
		private ImageView img0;
		private ImageView img2;
		private ImageView img1;
		private ImageView img3;
		private ReaderTasksCompletedView progressview;
		private TextView name;
	}

}
