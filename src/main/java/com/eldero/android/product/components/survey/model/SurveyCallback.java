package com.eldero.android.product.components.survey.model;

import android.os.Bundle;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import java.util.ArrayList;

import org.xutils.common.Callback;

/**
 * Handles the reply for one request type and posts the outcome to the loader's handler.
 */
class SurveyCallback implements Callback.CommonCallback<String> {

	final int requestType;
	final SurveyLoader loader;

	SurveyCallback(SurveyLoader loader, int requestType) {
		this.loader = loader;
		this.requestType = requestType;
	}

	/**
	 * Builds a fresh Message and sets its what to the request type, so the handler can tell the
	 * replies apart.
	 */
	@Override
	public void onSuccess(String jsonData) {
		// The response body is ignored; built-in sample data is parsed instead
		SurveyDataParser parser = new SurveyDataParser(loader.activity, loader.db);
		Message message = new Message();
		if (requestType == SurveyLoader.REQUEST_SURVEY_LIST) {
			// The list is stored with the loader's current surveyIndex; the handler receives only
			// the message code and no payload.
			parser.saveSurveys("{\"key\":\"撤稿标识位\",\"info\":[{\"orderid\":\"1\",\"topid\":\"1\",\"time\":\"20141010\",\"surveyID\":\"1001\",\"titleStr\":\"浙江南都酒店有限公司申报省部属单位实行不定时工作制或综合计算工时工作制审批\",\"startTime\":\"20141010\",\"endTime\":\"20141010\",\"surveyState\":\"1\"},{\"orderid\":\"2\",\"topid\":\"2\",\"time\":\"20141010\",\"surveyID\":\"1002\",\"titleStr\":\"浙江南都酒店有限公司申报省部属单位实行不定时工作制或综合计算工时工作制审批\",\"startTime\":\"20141010\",\"endTime\":\"20141010\",\"surveyState\":\"1\"}]}", loader.surveyIndex);
			message.what = SurveyLoader.REQUEST_SURVEY_LIST;
		} else if (requestType == SurveyLoader.REQUEST_SURVEY_DETAIL) {
			ArrayList<SurveyItem> topics = parser.parseTopics("[{\"titieId\":\"1\",\"titieName\":\"你最喜欢的手机客户端是哪个？\",\"total\":\"120\",\"type\":\"2\",\"answerArray\":[{\"answerId\":\"1\",\"answerTitle\":\"1.网易新闻\"},{\"answerId\":\"2\",\"answerTitle\":\"2.百度地图\"},{\"answerId\":\"3\",\"answerTitle\":\"3.京东\"},{\"answerId\":\"4\",\"answerTitle\":\"4.支付宝钱包\"},{\"answerId\":\"5\",\"answerTitle\":\"5.新浪微博\"}]},{\"titieId\":\"2\",\"titieName\":\"您对2014年成都新春节庆活动中的哪一项最感兴趣？\",\"total\":\"105\",\"type\":\"1\",\"answerArray\":[{\"answerId\":\"1\",\"answerTitle\":\"1.还好，不影响\"},{\"answerId\":\"2\",\"answerTitle\":\"2.影响\"},{\"answerId\":\"3\",\"answerTitle\":\"3.算到旅游总成本中，票价略有上涨 不算什么，不过，这么一路不停的涨 肯定不合理，旅游开销也在一路上涨。\"},{\"answerId\":\"4\",\"answerTitle\":\"4.在属于公共消费是景区沙鸥去高价 门票先占是不合理的，特别是现在， 美景资源越来月有限和珍贵，更需要 用法规和制度保证所有人\"}]}]");
			// For the detail request the handler receives ready-made HTML; the other requests send
			// parsed objects instead.
			String html = loader.buildHtml(topics);
			message.obj = html;
			message.what = SurveyLoader.REQUEST_SURVEY_DETAIL;
		} else if (requestType == SurveyLoader.REQUEST_STATISTICS) {
			ArrayList<SurveyItem> stats = parser.parseTopics("[{\"titieId\":\"1\",\"titieName\":\"你最喜欢的手机客户端是哪个？\",\"total\":\"120\",\"type\":\"1\",\"answerArray\":[{\"answerId\":\"1\",\"answerTitle\":\"网易新闻\",\"answerNum\":\"11\"},{\"answerId\":\"2\",\"answerTitle\":\"百度地图\",\"answerNum\":\"9\"},{\"answerId\":\"3\",\"answerTitle\":\"京东\",\"answerNum\":\"50\"},{\"answerId\":\"4\",\"answerTitle\":\"支付宝钱包\",\"answerNum\":\"30\"},{\"answerId\":\"5\",\"answerTitle\":\"新浪微博\",\"answerNum\":\"20\"}]}]");
			message.what = SurveyLoader.REQUEST_STATISTICS;
			message.obj = stats;
		} else if (requestType == SurveyLoader.REQUEST_SUBMIT) {
			Bundle bundle = parser.parseResponse("{\"result\":\"success\",\"message\":\"提交成功\"}");
			message.what = SurveyLoader.REQUEST_SUBMIT;
			message.obj = bundle;
		}
		// A request type matching none of the branches still sends an empty message whose what is
		// 0.
		loader.handler.sendMessage(message);
	}

	@Override
	public void onError(Throwable throwable, boolean quit) {
		if (!quit) {
			ToastUtil.getInstance().show(loader.activity.getString(R.string.data_error), loader.activity);
		}
		Message message = new Message();
		// The message code here is AppConfig.retryDelay, so the handler must not use that value
		// for any request type.
		message.what = AppConfig.retryDelay;
		loader.handler.sendMessage(message);
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
	}

	@Override
	public void onFinished() {
	}

}
