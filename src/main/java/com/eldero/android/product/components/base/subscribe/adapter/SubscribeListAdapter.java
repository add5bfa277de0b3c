/*
 * Shows SubscribeInfo rows with a title, a remotely loaded icon and an add/cancel button, and lets
 * the user toggle a subscription by tapping the row. The tap hides the button, shows a progress
 * bar and hands the request to SubscribeBlf along with the row position and both views.
 * SubscribeBlf updates those views itself and posts MY_ADDORCANCLE_CATES back to this adapter's
 * handler, which then flips the row's checked flag in the list.
 */
package com.eldero.android.product.components.base.subscribe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.components.base.subscribe.model.SubscribeBlf;
import com.eldero.android.product.components.subscribe.data.SubscribeInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

@SuppressLint("HandlerLeak")
public class SubscribeListAdapter extends BaseAdapter {
	private Context context;
	private List<SubscribeInfo> list = new ArrayList<SubscribeInfo>();
	private String loginid = "";
	private SubscribeBlf subscribeService;
	
	/**
	 * The handler field is initialised before this constructor body runs, so SubscribeBlf receives
	 * a non-null handler.
	 */
	public SubscribeListAdapter(Context context,List<SubscribeInfo> list,String loginid){
		this.context = context;
		this.list = list;
		this.loginid = loginid;
		subscribeService = new SubscribeBlf(context,handler);
	}
	
	/**
	 * Replaces the backing list by reference and redraws; positions carried by replies still in
	 * flight then index the new list.
	 */
	public void notifyChanged(List<SubscribeInfo> changelist){
    	this.list = changelist;
    	this.notifyDataSetChanged();
    }
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SubscribeInfo entity = list.get(position);
		if(convertView==null){
			// Rows are recycled, so each view below is reset for the current entity on every call,
			// not only on first inflate.
			convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_infolist_item, null);
		}
		TextView sub_title = ViewHolder.get(convertView, R.id.subscribe_title);
		final ImageView sub_add = ViewHolder.get(convertView, R.id.subscribe_add);
		final ImageView sub_icon = ViewHolder.get(convertView, R.id.subscribe_icon);
		final ProgressBar sub_progress = ViewHolder.get(convertView, R.id.subscribe_progressbar);
		RelativeLayout sub_rl = ViewHolder.get(convertView, R.id.subscribe_rl);
		sub_title.setText(entity.getResourceName());
		// The icon loads asynchronously and is set only when a drawable arrives; a failure leaves
		// whatever image the view already had.
		XImageUtil.loadNetImage(entity.getCateImgUrl(), sub_icon, new CommonCallback<Drawable>() {

			@Override
			public void onCancelled(CancelledException arg0) {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(Drawable drawable) {
				if(drawable!=null){
					sub_icon.setImageDrawable(drawable);
				}
			}
		});
		// The button image reflects the checked flag at bind time.
		if(entity.isChecked()){
			sub_add.setBackgroundResource(R.drawable.subscribe_cancel);
		}else{
			sub_add.setBackgroundResource(R.drawable.subscribe_addbtn_selector);
		}
		
		//添加或取消订阅
		sub_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sub_add.setVisibility(View.GONE);
				sub_progress.setVisibility(View.VISIBLE);
				// Type 2 cancels an existing subscription and type 1 adds one; the view references
				// let SubscribeBlf restore the button and hide the progress bar when the reply
				// comes.
				if(entity.isChecked()){
					subscribeService.requestMyaddcates(entity.getResourceId(),loginid,2,position,sub_add,sub_progress);
				}else{
					subscribeService.requestMyaddcates(entity.getResourceId(),loginid,1,position,sub_add,sub_progress);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Built on the thread that creates the adapter, so replies are handled on that thread's
	 * looper, normally the main thread.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only add/cancel replies are handled; REQUEST_FAIL messages from SubscribeBlf are
			// ignored here. A successful subscribe at position 3 arrives as arg1 1 and arg2 3 and
			// marks item 3 checked. SubscribeBlf has already changed the drawable, so no redraw is
			// requested.
			if(msg.what == SubscribeBlf.MY_ADDORCANCLE_CATES){
				int type = msg.arg1;
				int position = msg.arg2;
				if(type == 1){
					list.get(position).setChecked(true);
				}else if(type == 2){
					list.get(position).setChecked(false);
				}
			}
		};
	};
}
