/*
 * A serializable row of four strings, each behind a plain getter and setter and null until set.
 * Even the replied flag and the submit time stay text, so any parsing or comparison falls to the
 * caller. serialVersionUID is fixed at 1.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

/**
 * 举报投诉列表中的一项
 */
public class ReportAndComplainListEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String sfdf;//是否答复
	private String submit_date;//提交时间
	private String type;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSfdf() {
		return sfdf;
	}
	public void setSfdf(String sfdf) {
		this.sfdf = sfdf;
	}
	public String getSubmit_date() {
		return submit_date;
	}
	public void setSubmit_date(String submit_date) {
		this.submit_date = submit_date;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
