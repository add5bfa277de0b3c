/*
 * Serializable record of one contribution entry: the amounts, reason, month and arrival time, each
 * held as the String that was set. Its rows are what CountyLhEnEntity pages through; no field is
 * parsed, validated or derived from another.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

public class CountyformListEntity implements Serializable{
	/**
	 * Fixed at 1, so older serialized rows still load after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 操作登记
	 */
	private String czdjje;
	/**
	 * 到账时间
	 */
	private String dzsj;
	/**
	 * 个人缴费金额
	 */
	private String grjfje;
	/**
	 * 缴费原因
	 */
	private String jflx;
	/**
	 * 缴费月份
	 */
	private String jfnf;
	/**
	 * 总缴费金额
	 */
	private String zfbtje;
	public String getCzdjje() {
		return czdjje;
	}
	public void setCzdjje(String czdjje) {
		this.czdjje = czdjje;
	}
	public String getDzsj() {
		return dzsj;
	}
	public void setDzsj(String dzsj) {
		this.dzsj = dzsj;
	}
	public String getGrjfje() {
		return grjfje;
	}
	public void setGrjfje(String grjfje) {
		this.grjfje = grjfje;
	}
	public String getJflx() {
		return jflx;
	}
	public void setJflx(String jflx) {
		this.jflx = jflx;
	}
	public String getJfnf() {
		return jfnf;
	}
	public void setJfnf(String jfnf) {
		this.jfnf = jfnf;
	}
	public String getZfbtje() {
		return zfbtje;
	}
	public void setZfbtje(String zfbtje) {
		this.zfbtje = zfbtje;
	}
	
}
