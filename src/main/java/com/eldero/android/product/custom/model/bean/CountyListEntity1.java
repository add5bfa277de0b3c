/*
 * Serializable record of one account's totals (principal, interest, cumulative contributions and
 * balance), all kept as unparsed Strings. No method here checks that the parts add up to the
 * balance.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

public class CountyListEntity1 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bj;//储蓄账户本金部分合计(元)
	private String grzhcce;//个人缴费（单位缴费）累计(元)
	private String hj;//个人账户余额
	private String jx;//储蓄账户利息部分合计(元)
	public String getBj() {
		return bj;
	}
	public void setBj(String bj) {
		this.bj = bj;
	}
	public String getGrzhcce() {
		return grzhcce;
	}
	public void setGrzhcce(String grzhcce) {
		this.grzhcce = grzhcce;
	}
	public String getHj() {
		return hj;
	}
	public void setHj(String hj) {
		this.hj = hj;
	}
	public String getJx() {
		return jx;
	}
	public void setJx(String jx) {
		this.jx = jx;
	}
	
}
