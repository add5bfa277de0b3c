/*
 * Click handler for one row's download label: when the static OfflineMyList.isDownloading is false
 * it posts message 707 with the row's item and position to the adapter's handler, otherwise it
 * shows a "正在下载" toast.
 */
package com.eldero.android.product.components.offline.adapter;

import android.os.Message;
import android.view.View;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflineMyList;

class DownloadClickListener implements View.OnClickListener {
	
	final int position;
	final OfflineMyListAdapter adapter;
	
	DownloadClickListener(OfflineMyListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!OfflineMyList.isDownloading) {
			Message message = new Message();
			// 通知列表页开始下载该项
			message.what = 707;
			// The item is looked up at click time, so position must still be a valid index into
			// adapter.items when the user taps.
			message.obj = adapter.items.get(position);
			message.arg1 = position;
			adapter.handler.sendMessage(message);
		} else {
			ToastUtil.getInstance().show("正在下载", adapter.activity);
		}
	}

}
