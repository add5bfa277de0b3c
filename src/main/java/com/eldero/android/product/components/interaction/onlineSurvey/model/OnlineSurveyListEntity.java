/*
 * Maps one row of the survey table, which the parser fills from list replies and getOnlineList
 * reads back a page at a time; a field keeps its initial value when the reply omits that key or
 * sets it to null.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * surveyID is the primary key, so saving a row whose id already exists replaces that row.
 */
@Table(name = "survey")
public class OnlineSurveyListEntity implements Serializable {
	// 调查id
	@Column(name = "surveyid", isId = true)
	private String surveyID = "1001";
	@Column(name = "titlestr")
	private String titleStr = "浙江南都酒店有限公司申报省部属单位实行不定时工作制或综合计算工时工作制审批";
	// 开始时间
	@Column(name = "starttime")
	private String startTime = "20140513";
	// 结束时间
	@Column(name = "endtime")
	private String endTime = "20140520";
	// 调查状态
	@Column(name = "surveystate")
	private String surveyState = "1";

	/**
	 * orderid and topid are the sort keys used by getOnlineList (topid descending, then orderid);
	 * both are strings, so they are compared as text.
	 */
	@Column(name = "orderid")
	private String orderid = "";
	@Column(name = "topid")
	private String topid = "";
	@Column(name = "time")
	private String time = "";

	public String getSurveyID() {
		return surveyID;
	}

	public void setSurveyID(String surveyID) {
		this.surveyID = surveyID;
	}

	public String getTitleStr() {
		return titleStr;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getSurveyState() {
		return surveyState;
	}

	public void setSurveyState(String surveyState) {
		this.surveyState = surveyState;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getTopid() {
		return topid;
	}

	public void setTopid(String topid) {
		this.topid = topid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
