/*
 * Serializable record of one person's retirement benefit details: identity, dates, contribution
 * years, benefit type and computed amounts, each kept as the String that was set. Nothing here
 * computes ylj or checks it against jfnx or zjjg; the values arrive ready-made. The class repeats
 * shbzh, tbr, xm and ryzt from EndowListEntity without a shared supertype, so moving data between
 * the two means copying each field by hand.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

public class EndowTxListEntity implements Serializable{
	/**
	 * Fixed at 1, so serialized copies made before a field was added still load, with that field
	 * left null.
	 */
	private static final long serialVersionUID = 1L;
	private String jfnx;//缴费年限(年)
	private String jz;//军转(已转军转、当年未转军转)
	private String shbzh;//社会保障号
	private String txlb;//待遇类型，退休待遇核定、领取按月支付或者一次性支付
	private String txymd;//退休月数
	private String ylj;//统筹养老金计算金额
	private String ryzt;//人员状态
	private String csny;//出生日期
	private String tbr;//投保人
	private String xm;//姓名
	private String gzrq;//工作日期
	private String zc;//退休时职称
	private String tfyy;//停发时间
	private String zjjg;//军转时用的参考基数(元)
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
	public String getRyzt() {
		return ryzt;
	}
	public void setRyzt(String ryzt) {
		this.ryzt = ryzt;
	}
	public String getCsny() {
		return csny;
	}
	public void setCsny(String csny) {
		this.csny = csny;
	}
	public String getJz() {
		return jz;
	}
	public void setJz(String jz) {
		this.jz = jz;
	}
	public String getZc() {
		return zc;
	}
	public void setZc(String zc) {
		this.zc = zc;
	}
	public String getGzrq() {
		return gzrq;
	}
	public void setGzrq(String gzrq) {
		this.gzrq = gzrq;
	}
	public String getTxymd() {
		return txymd;
	}
	public void setTxymd(String txymd) {
		this.txymd = txymd;
	}
	public String getTxlb() {
		return txlb;
	}
	public void setTxlb(String txlb) {
		this.txlb = txlb;
	}
	public String getJfnx() {
		return jfnx;
	}
	public void setJfnx(String jfnx) {
		this.jfnx = jfnx;
	}
	public String getYlj() {
		return ylj;
	}
	public void setYlj(String ylj) {
		this.ylj = ylj;
	}
	public String getZjjg() {
		return zjjg;
	}
	public void setZjjg(String zjjg) {
		this.zjjg = zjjg;
	}
	public String getTfyy() {
		return tfyy;
	}
	public void setTfyy(String tfyy) {
		this.tfyy = tfyy;
	}
	
}
