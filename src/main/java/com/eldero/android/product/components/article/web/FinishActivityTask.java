/*
 * Runnable that finishes the host activity of a LinkWebViewFragment. It is handed to that
 * fragment's WebHistoryHelper.
 */
package com.eldero.android.product.components.article.web;

class FinishActivityTask implements Runnable{
	final LinkWebViewFragment owner;

	FinishActivityTask(LinkWebViewFragment fragment) 
	{
	owner = fragment;
	}

	@Override
	public void run() 
	{
	//返回按钮控制
	owner.getActivity().finish();
	}
}
