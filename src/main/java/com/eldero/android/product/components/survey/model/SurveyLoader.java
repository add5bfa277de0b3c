/*
 * Starts survey requests and shares state with SurveyCallback, which reads the activity, handler,
 * database and surveyIndex fields directly and reports results by message to the handler given at
 * construction. Each load or submit method builds request params from a UrlBuilder address and
 * posts them asynchronously with a request code. The callback later parses the reply and, for a
 * detail request, calls buildHtml to turn the questions into a form page.
 */
package com.eldero.android.product.components.survey.model;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.eldero.android.product.api.UrlBuilder;

import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 在线调查业务类
 */
public class SurveyLoader {

	/**
	 * Request codes serve both as the callback's request type and as the handler message's what;
	 * REQUEST_SURVEY_LIST has no initializer, so its value is 0.
	 */
	public static int REQUEST_SURVEY_LIST;
	public static int REQUEST_SURVEY_DETAIL = 111;
	public static int REQUEST_STATISTICS = 222;
	public static int REQUEST_SUBMIT = 333;
	
	/**
	 * Handed by the callback to the parser when a survey list is saved.
	 */
	int surveyIndex;
	Activity activity;
	Handler handler;

	private DbManager.DaoConfig daoConfig;
	DbManager db;

	public SurveyLoader(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// Opens the app database by name and version with transactions allowed; the connection in
		// db is shared with the callback's parser.
		daoConfig = new DbManager.DaoConfig().setAllowTransaction(true).setDbName("jmportal.db").setDbVersion(5);
		db = x.getDb(daoConfig);
	}

	/**
	 * String.valueOf turns a null into the text "null" rather than failing, and htmlEncode writes
	 * quotes, ampersands and angle brackets as entities inside the page.
	 */
	private static String escape(String text) {
		return TextUtils.htmlEncode(String.valueOf(text));
	}

	/**
	 * Each question becomes a table with its escaped title, a choice label, its vote total and one
	 * input per answer. A hidden checkbox named titleid carries the question id and, in value2,
	 * its type, for the page's script to read.
	 */
	String buildHtml(ArrayList<SurveyItem> topics) {
		String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
			+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\" />"
			+ "<style type=\"text/css\">.bk {BORDER-bottom: rgb(221,221,221) 1px groove;}"
			+ "body {background-color: #EEE;color:#333333;font-size:16px;}.btfont{font-size:18px;font-weight:bold;}</style>"
			+ "<script src=\"file:///android_asset/getcheckvalue.js\" type=\"text/javascript\"></script></head><body bgcolor=\"#eeeeee\">";
		for (int i=0; i<topics.size(); i++) {
			SurveyItem item = (SurveyItem) topics.get(i);
			// Type "1" gets radio buttons all named radio plus the question id, so one answer per
			// question can be picked; type "2" uses checkboxes named chk plus the id; type "3" and
			// any other type add nothing.
			if ("1".equals(item.getType())) {
				html += "<table align=\"center\" width=\"99%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\" border=\"0\">" +
						"<tr><td colspan=\"2\" align=\"left\" bgcolor=\"#FFFFFF\"><font class=\"btfont\">" + escape(item.getTitle()) + "</font>" +
						"<input style=\"display:none;\" type=\"checkbox\" name=\"titleid\" id=\"titleid\" value=\"" + escape(item.getId()) +
						"\" value2 = \"1\"/></td></tr><tr><td width=\"50%\" align=\"left\" bgcolor=\"#FFFFFF\" class=\"bk\">单选</td>" +
						"<td align=\"right\" bgcolor=\"#FFFFFF\" class=\"bk\">" + item.getTotal() + "人已投</td></tr>" +
						"<tr><td colspan=\"2\" align=\"center\" bgcolor=\"#FFFFFF\"><table width=\"98%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\">";
				ArrayList<SurveyAnswer> answers = item.getAnswers();
				for (SurveyAnswer answer : answers) {
					html += "<tr><td align=\"left\" class=\"bk\">" + escape(answer.getTitle()) + "</td><td align=\"center\" valign=\"middle\" class=\"bk\">" +
							"<input type=\"radio\" name=\"radio" + escape(item.getId()) + "\" id=\"radio" +
							escape(item.getId()) + "\" value=\"" + escape(answer.getAnswerId()) + "\" /></td></tr>";
				}
				html += "</table></td></tr></table><br>";
			} else if ("2".equals(item.getType())) {
				html += "<table align=\"center\" width=\"99%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\">" +
						"<tr><td colspan=\"2\" align=\"left\" bgcolor=\"#FFFFFF\"><font class=\"btfont\">" + escape(item.getTitle()) + "</font>" +
						"<input style=\"display:none;\" type=\"checkbox\" name=\"titleid\" id=\"titleid\" value=\"" + escape(item.getId()) +
						"\" value2 = \"2\"/></td></tr><tr><td width=\"50%\" align=\"left\" bgcolor=\"#FFFFFF\" class=\"bk\">多选</td>" +
						"<td align=\"right\" bgcolor=\"#FFFFFF\" class=\"bk\">" + item.getTotal() + "人已投</td></tr>" +
						"<tr><td colspan=\"2\" align=\"center\" bgcolor=\"#FFFFFF\"><table width=\"98%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\">";
				ArrayList<SurveyAnswer> answers = item.getAnswers();
				for (SurveyAnswer answer : answers) {
					html += "<tr><td align=\"left\" class=\"bk\">" + escape(answer.getTitle()) + "</td><td align=\"center\" valign=\"middle\" class=\"bk\">" +
							"<input type=\"checkbox\" name=\"chk" + escape(item.getId()) + "\" id=\"chk" +
							escape(item.getId()) + "\" value=\"" + escape(answer.getAnswerId()) + "\" /></td></tr>";
				}
				html += "</table></td></tr></table><br>";
			} else if ("3".equals(item.getType())) {
				
			}
		}
		html += "</body></html>";
		return html;
	}

	public void loadSurveyDetail(String surveyId) {
		RequestParams params = new RequestParams(UrlBuilder.getInstance().buildSurveyDetailUrl(surveyId));
		postRequest(params, REQUEST_SURVEY_DETAIL);
	}

	public void loadStatistics(String surveyId) {
		RequestParams params = new RequestParams(UrlBuilder.getInstance().buildSurveyResultUrl(surveyId));
		postRequest(params, REQUEST_STATISTICS);
	}

	/**
	 * surveyId is the whole answer object built by the page, e.g. {"surveyID": "7",...}; it is
	 * posted as the request body.
	 */
	public void submitSurvey(String surveyId) {
		RequestParams params = new RequestParams(UrlBuilder.getInstance().getSurveySubmitUrl());
		params.setBodyContent(surveyId);
		postRequest(params, REQUEST_SUBMIT);
	}

	/**
	 * A database error is only printed, so callers get no sign that the record was not saved.
	 */
	public void saveRecord(String surveyId) {
		try {
			SurveyedRecord record = new SurveyedRecord();
			record.setSurveyId(surveyId);
			db.saveOrUpdate(record);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void postRequest(RequestParams params, int requestType) {
		// Returns at once; the reply reaches a new SurveyCallback for this loader and request type
		// later.
		x.http().post(params, new SurveyCallback(this, requestType));
	}

}
