/*
 * Holds one feedback record as plain String fields, each with a getter and setter, with no checks
 * or conversion. OpinionBlf.parserList fills it from one infolist JSON object, setting i_id,
 * i_siteid, vc_feedback, c_contact, vc_createtime and vc_userloginname; the other fields stay null
 * there.
 */
package com.eldero.android.product.application.model.entity;

/**
 *意见反馈
 */
public class OpinionEntity {
	/* 主键id */
	private String i_id;

	private String i_siteid;

	private String i_clienttype;

	private String i_state;

	private String vc_devicecode;

	private String c_contact;

	private String dt_createtime;

	private String vc_userloginname;
	
	/**
	 * Filled by parserList from the JSON key content.
	 */
	private String vc_feedback;//反馈内容
	
	/**
	 * parserList writes the server's createtime string here; dt_createtime is a separate field it
	 * does not set.
	 */
	private String vc_createtime;//创建时间

	public String getI_id() {
		return i_id;
	}

	public void setI_id(String i_id) {
		this.i_id = i_id;
	}

	public String getI_siteid() {
		return i_siteid;
	}

	public void setI_siteid(String i_siteid) {
		this.i_siteid = i_siteid;
	}

	public String getI_clienttype() {
		return i_clienttype;
	}

	public void setI_clienttype(String i_clienttype) {
		this.i_clienttype = i_clienttype;
	}

	public String getI_state() {
		return i_state;
	}

	public void setI_state(String i_state) {
		this.i_state = i_state;
	}

	public String getVc_devicecode() {
		return vc_devicecode;
	}

	public void setVc_devicecode(String vc_devicecode) {
		this.vc_devicecode = vc_devicecode;
	}

	public String getC_contact() {
		return c_contact;
	}

	public void setC_contact(String c_contact) {
		this.c_contact = c_contact;
	}

	public String getDt_createtime() {
		return dt_createtime;
	}

	public void setDt_createtime(String dt_createtime) {
		this.dt_createtime = dt_createtime;
	}

	public String getVc_userloginname() {
		return vc_userloginname;
	}

	public void setVc_userloginname(String vc_userloginname) {
		this.vc_userloginname = vc_userloginname;
	}

	public String getVc_feedback() {
		return vc_feedback;
	}

	public void setVc_feedback(String vc_feedback) {
		this.vc_feedback = vc_feedback;
	}

	public String getVc_createtime() {
		return vc_createtime;
	}

	public void setVc_createtime(String vc_createtime) {
		this.vc_createtime = vc_createtime;
	}
	
	
}
