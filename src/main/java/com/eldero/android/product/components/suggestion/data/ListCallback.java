package com.eldero.android.product.components.suggestion.data;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;

/**
 * Handles list, submit and opinion responses; requestType picks which parser call runs and the
 * message code sent.
 */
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
		// For list requests the response is replaced by an embedded literal before saving at the
		// service's position.
		if( requestType == SuggestionService.TYPE_LIST)
        {
            string = "{\"key\":\"1\",\"info\":[{\"solicitationID\":\"10559\",\"titleStr\":\"浙江南都酒店有限公司申报省部属单位实行不定时工作制或综合计算工时工作制审批\",\"startTime\":\"20141009\",\"endTime\":\"20141009\",\"state\":\"1\",\"orderid\":\"1\",\"topid\":\"\",\"time\":\"20141009\"},{\"solicitationID\":\"10560\",\"titleStr\":\"我委2014年公务员考录面试考生上下午分组名单\",\"startTime\":\"20141009\",\"endTime\":\"20141009\",\"state\":\"1\",\"orderid\":\"1\",\"topid\":\"\",\"time\":\"20141009\"},{\"solicitationID\":\"10561\",\"titleStr\":\"我委2014年公务员考录面试考生上下午分组名单\",\"startTime\":\"20141009\",\"endTime\":\"20141009\",\"state\":\"2\",\"orderid\":\"1\",\"topid\":\"\",\"time\":\"20141009\"}]}";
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
			// The opinion response is replaced by an embedded literal before parsing.
			string = "{\"key\":\"0\",\"info\":[{\"titleName\":\"加强旅游基础设施建设\",\"opinionTime\":\"20141010\",\"personName\":\"张三\",\"orderid\":\"1\",\"topid\":\"1\",\"time\":\"20141010\"},{\"titleName\":\"加强旅游基础设施建设\",\"opinionTime\":\"20141009\",\"personName\":\"张三\",\"orderid\":\"2\",\"topid\":\"2\",\"time\":\"20141009\"}]}";
			message.what =  SuggestionService.TYPE_OPINION;
			message.obj = parser.parseSuggestionList(string);
		}

        // An unknown requestType still sends an empty message with code 0, the same value as
        // TYPE_LIST.
        suggestionService.handler.sendMessage(message);
    }
}
