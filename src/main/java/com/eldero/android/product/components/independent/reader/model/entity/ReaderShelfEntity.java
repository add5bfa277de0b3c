/*
 * Serializable value holder for one reader shelf resource, with every field kept as a String.
 * ReaderShelfParserJson fills it from each element of a server resource array, derives changetime
 * and newtime from the stored copy, and passes it to ReaderShelfData for insert or update.
 */
package com.eldero.android.product.components.independent.reader.model.entity;

import java.io.Serializable;

public class ReaderShelfEntity implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after the class changes; alter it only when
	 * the field set becomes incompatible.
	 */
	private static final long serialVersionUID = -5737070976028441031L;

	private String resourceid;
	private String resourcename;
	private String type;
	private String cateimgurl;
	private String orderid;
	private String parid;
	private String channelid;
	/**
	 * ReaderShelfParserJson sets this to "1" only when the stored copy is marked downloaded;
	 * otherwise it stays null.
	 */
	private String isdownload;
	private String parname;
	/**
	 * For a downloaded resource whose server time has moved on, this keeps the previously stored
	 * time while newtime gets the new one; in every other parsed case both hold the same value.
	 */
	private String changetime;
	private String newtime;

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getResourcename() {
		return resourcename;
	}

	public void setResourcename(String resourcename) {
		this.resourcename = resourcename;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCateimgurl() {
		return cateimgurl;
	}

	public void setCateimgurl(String cateimgurl) {
		this.cateimgurl = cateimgurl;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getParid() {
		return parid;
	}

	public void setParid(String parid) {
		this.parid = parid;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getIsdownload() {
		return isdownload;
	}

	public void setIsdownload(String isdownload) {
		this.isdownload = isdownload;
	}

	public String getParname() {
		return parname;
	}

	public void setParname(String parname) {
		this.parname = parname;
	}

	public String getChangetime() {
		return changetime;
	}

	public void setChangetime(String changetime) {
		this.changetime = changetime;
	}

	public String getNewtime() {
		return newtime;
	}

	public void setNewtime(String newtime) {
		this.newtime = newtime;
	}

}
