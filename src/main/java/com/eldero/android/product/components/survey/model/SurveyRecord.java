/*
 * xUtils table entity for one row of the survey list, keyed by the surveyid column, with each
 * field mapped to its own column. Unset fields keep their initial values, which are non-empty for
 * the id, title, start and end times and state, and empty for order id, top id and time. Two
 * records saved without setSurveyId therefore share one key.
 */
package com.eldero.android.product.components.survey.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 调查列表记录实体类
 */
@Table(name="survey")
public class SurveyRecord implements Serializable {

	@Column(name="surveyid", isId=true)
	private String surveyId = "1001";

	@Column(name="titlestr")
	private String titleStr = "浙江南都酒店有限公司申报省部属单位实行不定时工作制或综合计算工时工作制审批";

	@Column(name="starttime")
	private String startTime = "20140513";

	@Column(name="endtime")
	private String endTime = "20140520";

	@Column(name = "surveystate")
	private String surveyState = "1";

	@Column(name = "orderid")
	private String orderId = "";
	@Column(name = "topid")
	private String topId = "";
	@Column(name = "time")
	private String time = "";

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}
	public void setSurveyState(String surveyState) {
		this.surveyState = surveyState;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.titleStr = title;
	}
	public void setTopId(String topId) {
		this.topId = topId;
	}
}
