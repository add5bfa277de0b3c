/*
 * Handles replies to the POST requests sent through SuggestionService.postRequest and turns each
 * into a handler message tagged with the request type. A list reply is stored by the parser and
 * signalled with no payload. A detail reply, from submitOpinion, becomes a parsed message string
 * in obj. An opinion reply, from saveAndSubmit, becomes a parsed suggestion list in obj. Errors
 * take the same toast-and-retry message path as DetailCallback.
 */
package com.eldero.android.product.components.suggestion.data;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;

class ListCallback implements Callback.CommonCallback<String>
{
	final SuggestionService suggestionService;
	final int requestType;

	ListCallback(SuggestionService suggestionService, int requestType)
	{
		this.suggestionService = suggestionService;
		this.requestType = requestType;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0)
	{
	}

	@Override
	public void onError(Throwable arg0, boolean isCallBackError)
	{
		if (!isCallBackError)
		{
			ToastUtil.getInstance().show(suggestionService.activity.getString(R.string.data_error), suggestionService.activity);
		}
		Message msg = new Message();
		msg.what = AppConfig.retryDelay;
		suggestionService.handler.sendMessage(msg);
	}

	@Override
	public void onFinished()
	{
	}

	@Override
	public void onSuccess(String string)
	{
		SuggestionParser parser = new SuggestionParser(suggestionService.activity, suggestionService.db);
		Message message = new Message();
		// List replies are saved at the service's position.
		if( requestType == SuggestionService.TYPE_LIST)
        {
            parser.saveSuggestions(string, suggestionService.position);
            message.what = SuggestionService.TYPE_LIST;
        }
		else if (requestType == SuggestionService.TYPE_DETAIL)
		{
			String html = parser.parseMessage(string);
			message.what = SuggestionService.TYPE_DETAIL;
			message.obj = html;
		}
		else if (requestType == SuggestionService.TYPE_OPINION)
		{
			message.what =  SuggestionService.TYPE_OPINION;
			message.obj = parser.parseSuggestionList(string);
		}

        // An unmatched requestType still sends a message, with what left at 0, the value of
        // TYPE_LIST.
        suggestionService.handler.sendMessage(message);
    }
}
