/*
 * Applies a child-category load result to ContactsChildListActivity on the main thread, calling
 * refreshView on every outcome and filling the adapter on success.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.contacts.model.ContactClassItem;

import java.util.List;

//通讯录 子分类的分发
class ChildListHandler extends Handler
{

	final ContactsChildListActivity activity;

	ChildListHandler(ContactsChildListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 888: // 调用成功的标识
			@SuppressWarnings("unchecked")
			List<ContactClassItem> result = (List<ContactClassItem>) msg.obj;
			activity.refreshView();
			// A silent load from pull to refresh replaces the rows only when the answer has some,
			// so an empty answer keeps the old list; the flag is cleared so the next load counts
			// as normal again.
			if (activity.silentLoad)
			{
				activity.silentLoad = false;
				if (result != null && result.size() > 0)
				{
					activity.items.clear();
					activity.items.addAll(result);
					activity.adapter.notifyDataSetChanged();
				}
			}
			else
			{
				activity.items.addAll(result);
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 0:
			// 调用接口失败
			activity.refreshView();
			break;
		case 404:
			// 调用接口失败
			activity.refreshView();
			break;
		}
	}
}
