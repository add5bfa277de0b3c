/*
 * Delivers finished article pages to the pager: for MSG_CONTENT it passes obj as the HTML and arg1
 * as the page position to loadPage, and it ignores any other what value.
 */
package com.eldero.android.product.components.suggestion.ui;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.suggestion.data.SuggestionService;

class PageLoadHandler extends Handler
{
	final SuggestionPagerAdapter owner;
	PageLoadHandler(SuggestionPagerAdapter suggestionPagerAdapter)
	{
		owner = suggestionPagerAdapter;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if(msg.what == SuggestionService.MSG_CONTENT){
			int position = msg.arg1;
			String html = (String)msg.obj;
			owner.loadPage(html, position);		
		}
	}

}
