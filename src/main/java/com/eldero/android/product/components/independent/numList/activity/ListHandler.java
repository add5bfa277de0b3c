/*
 * Applies a contacts page result to ContactsListActivity on the main thread. Success appends the
 * rows, and failure steps pageNum back so the next load-more asks for the same page again.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.contacts.model.ContactSingle;

import java.util.List;

class ListHandler extends Handler
{

	final ContactsListActivity activity;

	ListHandler(ContactsListActivity activity2)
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
			activity.items.addAll(t);
			activity.adapter.notifyDataSetChanged();

			break;
		// Every failure still calls finishLoading, so the spinner and load-more state end.
		case 0:
			// 调用接口失败
			activity.pageNum--;
			activity.finishLoading();
			break;
		case 404:
			// 调用接口失败
			activity.pageNum--;
			activity.finishLoading();
			break;
		}
	}

}
