/*
 * Runs the data work behind the online-survey screens. Each request method builds a URL from
 * BaseRequestUrl and posts it through xUtils. The shared callback parses the reply with
 * OnlineSurveyParserJson and sends one Message to the handler given at construction, with what set
 * to the request code. List replies are written into the local database rather than carried in the
 * message, so the screen reads them back page by page through getOnlineList. Detail replies become
 * an HTML page string, result replies a list of detail entities and submit replies a Bundle, while
 * a separate table records answered surveys through insertSurveyRelation and isSurveyed.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OnlineSurveyBlf {
	private DbManager.DaoConfig dbconfig;
	/**
	 * The request codes double as Message.what values; a failed request is reported as
	 * BaseConfig.REQUEST_FAIL instead.
	 */
	public static int ONLINE_LIST = 000;// 首次加载列表
	public static int ONLINE_DETAIL = 111;// 在线调查详情

	public static int ONLINE_RESULT = 222;// 结果查看
	public static int ONLINE_SUBMIT = 333;// 在线调查提交
	private DbManager db;
	private Activity activity;
	private Handler handler;
	/**
	 * Stored by requestOnlineList, which also hands it to its own request, so each list reply is
	 * parsed with the type it was sent with.
	 */
	private int type;

	public OnlineSurveyBlf(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// The parser created for each reply gets this same handle, so the list rows it saves are
		// the ones getOnlineList reads back.
		dbconfig = new DbManager.DaoConfig().setAllowTransaction(true).setDbName("jmportal.db").setDbVersion(3);
		db = x.getDb(dbconfig);
	}

	public List<OnlineSurveyListEntity> getOnlineList(int nowpage) {

		List<OnlineSurveyListEntity> onlineListEntities = new ArrayList<OnlineSurveyListEntity>();
		try {
			// Pages start at 1: with a LIST_COUNT of 10, page 1 reads rows 0 to 9 and page 3 skips
			// the first 20 rows.
			int startlen = BaseConfig.LIST_COUNT * (nowpage - 1);
			// Rows are sorted by topid descending, then by orderid ascending. An empty page or a
			// failed query returns an empty list, never null.
			List<OnlineSurveyListEntity> tempListEntities = db.selector(OnlineSurveyListEntity.class).orderBy("topid", true).orderBy("orderid").limit(BaseConfig.LIST_COUNT).offset(startlen).findAll();
			if (tempListEntities != null && tempListEntities.size() > 0) {
				onlineListEntities = tempListEntities;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return onlineListEntities;

	}


	/**
	 * insert onlineysrveyentity
	 *
	 */
	public void insertSurveyRelation(String surveyid) {
		try {
			OnlineSurveyedEntity onlineSurveyedListEntity = new OnlineSurveyedEntity();
			onlineSurveyedListEntity.setSurveyid(surveyid);
			// surveyid is the table's id, so marking the same survey twice updates the row instead
			// of adding a second one.
			db.saveOrUpdate(onlineSurveyedListEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public boolean isSurveyed(String surveyid){
		boolean issurveyed = false;
		try {
			// A database error is reported as not surveyed.
			OnlineSurveyedEntity onlineSurveyedListEntity = db.findById(OnlineSurveyedEntity.class,surveyid );
			if (onlineSurveyedListEntity!=null){
				issurveyed = true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return issurveyed;
	}

	/**
	 * 获取在线interaction list
	 *
	 * @param orderType
	 */
	public void requestOnlineList(int orderType, String topid, String orderid, String time, String surveyid, int type) {
		// The value is kept so later calls of the two-argument xRequestOnThread reuse this list
		// type.
		this.type = type;
		RequestParams requestParams = new RequestParams(BaseRequestUrl.getInstance().getOnlineListUrl(orderType, topid, orderid, time, surveyid, type));
		xRequestOnThread(requestParams, ONLINE_LIST, type);
	}

	/**
	 * online 详情
	 *
	 * @param surveyid
	 */
	public void requestOnlineDetail(String surveyid) {
		RequestParams requestParams = new RequestParams(BaseRequestUrl.getInstance().getOnlineDetailUrl(surveyid));
		xRequestOnThread(requestParams, ONLINE_DETAIL);
	}

	/**
	 * 提交调查
	 */
	public void requestOnlineSubmit(String postBody) {
		RequestParams requestParams = new RequestParams(BaseRequestUrl.getInstance().getOnlineSubmitUrl());
		requestParams.setBodyContent(postBody);
		xRequestOnThread(requestParams, ONLINE_SUBMIT);
	}

	/**
	 * 结果查看
	 *
	 * @param applyid
	 */
	public void requestOnlineResult(String applyid) {
		RequestParams requestParams = new RequestParams(BaseRequestUrl.getInstance().getOnlineResultUrl(applyid));
		xRequestOnThread(requestParams, ONLINE_RESULT);
	}

	/**
	 * xutils发送请求
	 *
	 * @param requestParams
	 */
	public void xRequestOnThread(final RequestParams requestParams, final int requestCode) {
		// This uses whatever type the last requestOnlineList stored, or 0 if none has run yet.
		xRequestOnThread(requestParams, requestCode, type);
	}

	private void xRequestOnThread(final RequestParams requestParams, final int requestCode, final int listType) {
		// Every request, fetches included, is sent as a POST.
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String jsonBack) {
				// A new parser is made for each reply and shares this class's activity and
				// database.
				OnlineSurveyParserJson parserJson = new OnlineSurveyParserJson(activity,db);
				Message msg = new Message();
				if (requestCode == ONLINE_LIST) {// 在线调查列表
					// The parsed rows go straight into the database and this message carries no
					// obj, so the receiver has to reload them through getOnlineList.
					parserJson.parserOnline(jsonBack,listType);
					msg.what = ONLINE_LIST;

				} else if (requestCode == ONLINE_DETAIL) {// 在线调查详情
					ArrayList<OnlineSurveyDetailEntity> detailEntities = parserJson.parserOnlineDetail(jsonBack);
					// The detail message carries the HTML text built by getContent, not the
					// entities.
					jsonBack = getContent(detailEntities);
					msg.what = ONLINE_DETAIL;
					msg.obj = jsonBack;
				} else if (requestCode == ONLINE_RESULT) {// 查看结果
					ArrayList<OnlineSurveyDetailEntity> detailEntities = parserJson.parserOnlineDetail(jsonBack);
					msg.what = ONLINE_RESULT;
					msg.obj = detailEntities;
				} else if (requestCode == ONLINE_SUBMIT) {// 提交
					Bundle bundle = parserJson.parserOnlineSubmit(jsonBack);
					msg.what = ONLINE_SUBMIT;
					msg.obj = bundle;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				// isOnCallback is true when the exception came from this callback's own code
				// rather than from the request. Only request failures show a toast, but both kinds
				// send REQUEST_FAIL.
				if (!isOnCallback) {
					MyToast.getInstance().showToast(activity.getString(R.string.data_error), activity);
				}
				Message msg = new Message();
				msg.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(msg);
			}
			@Override
			public void onCancelled(Callback.CancelledException e) {

			}

		});
	}

	/**
	 * Builds a full HTML page with one table per question, in list order. Each question gets a
	 * hidden checkbox named titleid, whose value is the question id and whose value2 attribute
	 * repeats the type. It then gets one input per answer, whose value is the answer id. The page
	 * loads getcheckvalue.js from the app assets.
	 */
	private String getContent(ArrayList<OnlineSurveyDetailEntity> surveyDetailEntities){
		String tmp = "";
		tmp += "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\" />" +
				"<style type=\"text/css\">.bk {BORDER-bottom: rgb(221,221,221) 1px groove;}body {background-color: #EEE;color:#333333;font-size:16px;}.btfont{font-size:18px;font-weight:bold;}</style>" +
				"<script src=\"file:///android_asset/getcheckvalue.js\" type=\"text/javascript\"></script></head><body bgcolor=\"#eeeeee\">";
		for (int i = 0; i < surveyDetailEntities.size(); i++) {
			OnlineSurveyDetailEntity detailEntity = surveyDetailEntities.get(i);
			// Type 1 uses radio buttons that share the name radio plus titleId, so only one answer
			// per question can be checked; for example, question 7 gives inputs named radio7.
			if ("1".equals(detailEntity.getType())){
				tmp += "<table align=\"center\" width=\"99%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\" border=\"0\"><tr><td colspan=\"2\" align=\"left\" bgcolor=\"#FFFFFF\"><font class=\"btfont\">";
				tmp += detailEntity.getTitleName();
				tmp += "</font><input style=\"display:none;\" type=\"checkbox\" name=\"titleid\" id=\"titleid\" value=\"";
				tmp += detailEntity.getTitleId();
				tmp += "\" value2 = \"1\"/></td></tr><tr><td width=\"50%\" align=\"left\" bgcolor=\"#FFFFFF\" class=\"bk\">单选</td><td align=\"right\" bgcolor=\"#FFFFFF\" class=\"bk\">";
				// The vote count from getTotal appears in the header row, next to the
				// single-choice label.
				tmp += detailEntity.getTotal();
				tmp += "人已投</td></tr><tr><td colspan=\"2\" align=\"center\" bgcolor=\"#FFFFFF\">" +
						"<table width=\"98%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\">";
				ArrayList<OnlineSurveyAnswerEntity> answerEntities = detailEntity.getAnswerEntities();
				for (OnlineSurveyAnswerEntity answerEntity : answerEntities) {
					tmp += "<tr><td align=\"left\" class=\"bk\">";
					tmp += answerEntity.getAnswerTitle();
					tmp += "</td><td align=\"center\" valign=\"middle\" class=\"bk\"><input type=\"radio\" name=\"radio";
					tmp += detailEntity.getTitleId();
					tmp += "\" id=\"radio";
					tmp += detailEntity.getTitleId();
					tmp += "\" value=\"";
					tmp += answerEntity.getAnswerId();
					tmp += "\" /></td></tr>";
				}
				tmp += "</table></td></tr></table><br>";

			}else if ("2".equals(detailEntity.getType())){
				tmp += "<table align=\"center\" width=\"99%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\"><tr><td colspan=\"2\" align=\"left\" bgcolor=\"#FFFFFF\"><font class=\"btfont\">";
				tmp += detailEntity.getTitleName();
				tmp += "</font><input style=\"display:none;\" type=\"checkbox\" name=\"titleid\" id=\"titleid\" value=\"";
				tmp += detailEntity.getTitleId();
				tmp += "\" value2 = \"2\"/></td></tr><tr><td width=\"50%\" align=\"left\" bgcolor=\"#FFFFFF\" class=\"bk\">多选</td><td align=\"right\" bgcolor=\"#FFFFFF\" class=\"bk\">";
				tmp += detailEntity.getTotal();
				tmp += "人已投</td></tr><tr><td colspan=\"2\" align=\"center\" bgcolor=\"#FFFFFF\">" +
						"<table width=\"98%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\">";

				ArrayList<OnlineSurveyAnswerEntity> answerEntities = detailEntity.getAnswerEntities();
				for (OnlineSurveyAnswerEntity answerEntity : answerEntities) {
					tmp += "<tr><td align=\"left\" class=\"bk\">";
					tmp += answerEntity.getAnswerTitle();
					tmp += "</td><td align=\"center\" valign=\"middle\" class=\"bk\"><input type=\"checkbox\" name=\"chk";
					tmp += detailEntity.getTitleId();
					tmp += "\" id=\"chk";
					tmp += detailEntity.getTitleId();
					tmp += "\" value=\"";
					tmp += answerEntity.getAnswerId();
					tmp += "\" /></td></tr>";

				}
				tmp += "</table></td></tr></table><br>";
			}else if ("3".equals(detailEntity.getType())){

			}


		}

		tmp += "</body></html>";
		return tmp;
	}


}
