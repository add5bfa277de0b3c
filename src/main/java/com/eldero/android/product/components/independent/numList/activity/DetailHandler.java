/*
 * Handles the detail request's answer for ContactsDetailActivity by showing the contact it got.
 * Otherwise it falls back to a copy saved in the local database under the same id, with a failure
 * toast when neither exists.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.contacts.model.ContactSingle;

import org.xutils.ex.DbException;

class DetailHandler extends Handler
{

	final ContactsDetailActivity activity;

	DetailHandler(ContactsDetailActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// A success message without a contact also falls back to the saved copy; a database error
		// is only printed, leaving savedItem as it was.
		case 888: // 调用成功的标识
			activity.item = (ContactSingle) msg.obj;
			if (activity.item != null)
			{
				activity.showContact(activity.item);
			}
			else
			{
				try
				{
					activity.savedItem = activity.dbManager.selector(ContactSingle.class).where("id", "=", activity.cateId).findFirst();
				}
				catch (DbException e)
				{
					e.printStackTrace();
				}
				if (activity.savedItem != null)
				{
					activity.showContact(activity.savedItem);
				}
				else
				{
					ToastUtil.getInstance().show("数据获取失败，请稍后重试", BaseActivity.appContext);
				}
			}
			// Runs on every success message, whether or not a contact was shown.
			activity.updateCollectState();

			break;
		case 404:
			// 访问服务器异常，如果有保存内容，读取保存内容

			try
			{
				activity.savedItem = activity.dbManager.selector(ContactSingle.class).where("id", "=", activity.cateId).findFirst();
				if (activity.savedItem != null)
				{
					activity.showContact(activity.savedItem);
				}
				else
				{
					ToastUtil.getInstance().show("数据获取失败，请稍后重试", BaseActivity.appContext);
				}

			}
			catch (DbException e)
			{
				e.printStackTrace();
			}

			break;
		}
	}
}
