/*
 * Serializable record of one benefit payment: month, date, payment type and the pension amounts,
 * all held as Strings with no parsing. CountyLsEnEntity holds a list of these as one result page.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

public class CountyformresListEntity1 implements Serializable{
	/**
	 * Constant 1 keeps serialized copies compatible when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String dyyf;//待遇月份
	private String ffrq;//发放日期
	private String grzhylj;//个人账户累计(元)
	private String jcylj;//基础养老金(元)
	private String zflx;//发放类型
	public String getDyyf() {
		return dyyf;
	}
	public void setDyyf(String dyyf) {
		this.dyyf = dyyf;
	}
	public String getFfrq() {
		return ffrq;
	}
	public void setFfrq(String ffrq) {
		this.ffrq = ffrq;
	}
	public String getGrzhylj() {
		return grzhylj;
	}
	public void setGrzhylj(String grzhylj) {
		this.grzhylj = grzhylj;
	}
	public String getJcylj() {
		return jcylj;
	}
	public void setJcylj(String jcylj) {
		this.jcylj = jcylj;
	}
	public String getZflx() {
		return zflx;
	}
	public void setZflx(String zflx) {
		this.zflx = zflx;
	}
	

}
