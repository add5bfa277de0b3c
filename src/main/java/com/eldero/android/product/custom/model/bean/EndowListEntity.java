/*
 * Serializable record of a person's contribution status: identity, status, contribution base and
 * months, all plain Strings. The getters are in a different order from the fields, which has no
 * effect on access or serialization.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

public class EndowListEntity implements Serializable{
	/**
	 * Held at 1, so adding fields does not break older serialized copies.
	 */
	private static final long serialVersionUID = 1L;
	private String jfjs;//缴费基数(元)
	private String jfymd;//缴费月数
	private String ryzt;//人员状态
	private String shbzh;//社会保障号
	private String tbr;//投保人
	private String xm;//姓名
	public String getTbr() {
		return tbr;
	}
	public void setTbr(String tbr) {
		this.tbr = tbr;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getShbzh() {
		return shbzh;
	}
	public void setShbzh(String shbzh) {
		this.shbzh = shbzh;
	}
	public String getJfymd() {
		return jfymd;
	}
	public void setJfymd(String jfymd) {
		this.jfymd = jfymd;
	}
	public String getJfjs() {
		return jfjs;
	}
	public void setJfjs(String jfjs) {
		this.jfjs = jfjs;
	}
	public String getRyzt() {
		return ryzt;
	}
	public void setRyzt(String ryzt) {
		this.ryzt = ryzt;
	}
	
}
