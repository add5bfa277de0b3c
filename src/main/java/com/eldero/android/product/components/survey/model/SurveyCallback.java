/*
 * Receives the text body of one survey HTTP post and turns it into a Handler message for the
 * loader's handler. The request type fixed at construction decides how the body is parsed, using a
 * SurveyDataParser built over the loader's activity and database, and that same type becomes the
 * message's what.
 */
package com.eldero.android.product.components.survey.model;

import android.os.Bundle;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import java.util.ArrayList;

import org.xutils.common.Callback;

class SurveyCallback implements Callback.CommonCallback<String> {

	final int requestType;
	final SurveyLoader loader;

	SurveyCallback(SurveyLoader loader, int requestType) {
		this.loader = loader;
		this.requestType = requestType;
	}

	@Override
	public void onSuccess(String jsonData) {
		SurveyDataParser parser = new SurveyDataParser(loader.activity, loader.db);
		Message message = new Message();
		if (requestType == SurveyLoader.REQUEST_SURVEY_LIST) {
			// List responses are stored through the parser rather than passed on, so this message
			// carries only its what code.
			parser.saveSurveys(jsonData, loader.surveyIndex);
			message.what = SurveyLoader.REQUEST_SURVEY_LIST;
		} else if (requestType == SurveyLoader.REQUEST_SURVEY_DETAIL) {
			ArrayList<SurveyItem> topics = parser.parseTopics(jsonData);
			String html = loader.buildHtml(topics);
			message.obj = html;
			message.what = SurveyLoader.REQUEST_SURVEY_DETAIL;
		} else if (requestType == SurveyLoader.REQUEST_STATISTICS) {
			ArrayList<SurveyItem> stats = parser.parseTopics(jsonData);
			message.what = SurveyLoader.REQUEST_STATISTICS;
			message.obj = stats;
		} else if (requestType == SurveyLoader.REQUEST_SUBMIT) {
			Bundle bundle = parser.parseResponse(jsonData);
			message.what = SurveyLoader.REQUEST_SUBMIT;
			message.obj = bundle;
		}
		// A request type matching no branch still sends a message, with what left at its default
		// of 0 and no obj.
		loader.handler.sendMessage(message);
	}

	@Override
	public void onError(Throwable throwable, boolean quit) {
		// The toast is skipped when quit is true; the handler is told of the failure either way,
		// through a what equal to AppConfig.retryDelay.
		if (!quit) {
			ToastUtil.getInstance().show(loader.activity.getString(R.string.data_error), loader.activity);
		}
		Message message = new Message();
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
