/*
 * Adapter for a category's subscribable resources; each row shows a name, an icon and a button
 * whose background reflects the item's checked state. A click goes through SubscribeClickListener
 * to the SubscribeRepository built here. That repository is given this adapter's
 * SubscribeStateHandler, which updates checked flags in items by position. items, category and
 * manager are package-visible because the listener and the handler read them directly.
 */
package com.eldero.android.product.components.subscribe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.common.util.ViewUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.subscribe.data.SubscribeInfo;
import com.eldero.android.product.components.subscribe.data.SubscribeRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅信息适配器
 * 
 * 
 */
@SuppressLint("HandlerLeak") public class SubscribeInfoAdapter extends BaseAdapter {

    List<SubscribeInfo> items = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so the handler already exists when the
     * repository is built with it.
     */
    public Handler handler = new SubscribeStateHandler(this);
    private Context context;
    String category;
    SubscribeRepository manager;

	public SubscribeInfoAdapter(Context context, List<SubscribeInfo> items , String category) {
		this.context = context;
		this.items = items;
		this.category = category;
        // One repository per adapter, tied to this adapter's handler.
        manager = new SubscribeRepository(context, handler);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubscribeInfo item = items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_infolist_item, null);
		}
		TextView title = (TextView) ViewUtils.findView(convertView, R.id.subscribe_title);
		ImageView button = (ImageView) ViewUtils.findView(convertView, R.id.subscribe_add);
		ImageView icon = (ImageView) ViewUtils.findView(convertView, R.id.subscribe_icon);
        ProgressBar progress = (ProgressBar) ViewUtils.findView(convertView, R.id.subscribe_progressbar);
        RelativeLayout rl = (RelativeLayout) ViewUtils.findView(convertView , R.id.subscribe_rl);
        
        title.setText(item.getResourceName());
		ImageLoader.display(item.getCateImgUrl(), icon, new SubscribeIconCallback(this, icon));
        // Both branches set a background, so a recycled row does not keep the previous item's
        // state.
        if(item.isChecked()){
            button.setBackgroundResource(R.drawable.subscribe_cancel);
		}else{
            button.setBackgroundResource(R.drawable.subscribe_addbtn_selector);
		}
        
        // The listener is rebuilt on each bind so that it holds this row's item and position. The
        // whole relative layout is the click target, not only the button.
        rl.setOnClickListener(new SubscribeClickListener(this, button, progress, item, position));

		return convertView;
	}

	/**
	 * Replaces the list reference and redraws. The state handler then reads and updates this new
	 * list.
	 */
	public void setItems(List<SubscribeInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
