/*
 * Applies a search result to ContactsSearchActivity on the main thread, ending the list animations
 * on every outcome.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.contacts.model.ContactSingle;

import java.util.List;

class SearchHandler extends Handler
{

	final ContactsSearchActivity activity;

	SearchHandler(ContactsSearchActivity activity2)
	{
		super();
		activity = activity2;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 888: // 调用成功的标识
			List<ContactSingle> t = (List<ContactSingle>) msg.obj;

			activity.finishLoading();

			// A load-more answer is appended and clears the flag; any other answer replaces the
			// current rows.
			if (activity.loading)
			{
				activity.loading = false;
			}
			else
			{
				activity.items.clear();
			}

			activity.items.addAll(t);
			activity.adapter.notifyDataSetChanged();
			break;
		// Failures step pageNum back so load-more asks for the same page again; only the 404 case
		// shows a toast.
		case 0:
			// 调用接口失败
			activity.pageNum--;
			activity.finishLoading();
			break;
		case 404:
			// 调用接口失败
			activity.pageNum--;
			ToastUtil.getInstance().show("数据获取失败，请稍后重试", activity);
			activity.finishLoading();

			break;
		}
	}
}
