/*
 * Serializable holder for one set of yearly subsidy and contribution figures. Every amount is kept
 * as a String exactly as set; nothing here parses, checks or sums them.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

public class CountyDListEntity1 implements Serializable {
	/**
	 * Fixed at 1, so serialized copies still load after fields are added, with the missing fields
	 * coming back null.
	 */
	private static final long serialVersionUID = 1L;
	private String bndczbt;//本年度预计发放的生活补贴（元）
	private String bndff;//本年度已发放的生活补贴(元)
	private String bndgrjf;//本年度个人交费(元)
	private String bndjtbz;//本年度缴费基数(元
	private String mqgrzhzye;//目前个人账户总额(元)
	public String getBndczbt() {
		return bndczbt;
	}
	public void setBndczbt(String bndczbt) {
		this.bndczbt = bndczbt;
	}
	public String getBndff() {
		return bndff;
	}
	public void setBndff(String bndff) {
		this.bndff = bndff;
	}
	public String getBndgrjf() {
		return bndgrjf;
	}
	public void setBndgrjf(String bndgrjf) {
		this.bndgrjf = bndgrjf;
	}
	public String getBndjtbz() {
		return bndjtbz;
	}
	public void setBndjtbz(String bndjtbz) {
		this.bndjtbz = bndjtbz;
	}
	public String getMqgrzhzye() {
		return mqgrzhzye;
	}
	public void setMqgrzhzye(String mqgrzhzye) {
		this.mqgrzhzye = mqgrzhzye;
	}
	
}
