package com.eldero.android.product.components.independent.numList.activity;

import android.text.TextUtils;
import android.view.View;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.platform.widget.ToastUtil;

class SearchClickListener implements View.OnClickListener
{

	final ContactsSearchActivity activity;

	SearchClickListener(ContactsSearchActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public void onClick(View v)
	{
		ClickUtils.hideKeyboard(activity.searchEdit, activity);
		// The keyword is stored as a static before validation, so even an empty value replaces the
		// last one.
		ContactsSearchActivity.keyword = activity.searchEdit.getText().toString().trim();
		if (TextUtils.isEmpty(ContactsSearchActivity.keyword))
		{
			ToastUtil.getInstance().show("请输入有效关键字", activity);
			return;
		}

		// The rows shown were found for the last keyword: they go now, or they are drawn with the
		// new one until an answer with rows replaces them (an answer without rows never does).
		// A new search starts at the first page (an answer without rows stepped it back).
		activity.pageNum = 1;
		activity.items.clear();
		activity.adapter.notifyDataSetChanged();
		activity.search(ContactsSearchActivity.keyword);
	}

}
