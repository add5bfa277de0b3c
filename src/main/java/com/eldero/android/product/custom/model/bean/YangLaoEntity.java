/*
 * Holds twelve string fields as a serializable bean, with a result field alongside the rest, as in
 * InsuranceEntity. Accessors read or overwrite each field directly, and fields that are never set
 * stay null.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

/**
 * 养老缴费信息
 * 
 *
 */

public class YangLaoEntity implements Serializable{

	/**
	 * A fixed version of 1 keeps the serialized form compatible while fields are only added.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every value in this class is a String, so any comparison is textual: "10" sorts before "9"
	 * unless the caller parses the values first.
	 */
	private String result;
	private String ffqsyf;
	private String xm;
	private String ljjfnx;
	private String dqjfdc;
	private String rylb;
	private String cbrq;
	private String cbzt;
	private String ffzt;
	private String sfzh;
	private String xb;
	private String zz;
	
	/**
	 * The accessors follow a different order from the field declarations above, so check the
	 * declarations to see which fields exist.
	 */
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getCbrq() {
		return cbrq;
	}
	public void setCbrq(String cbrq) {
		this.cbrq = cbrq;
	}
	public String getCbzt() {
		return cbzt;
	}
	public void setCbzt(String cbzt) {
		this.cbzt = cbzt;
	}
	public String getDqjfdc() {
		return dqjfdc;
	}
	public void setDqjfdc(String dqjfdc) {
		this.dqjfdc = dqjfdc;
	}
	public String getFfqsyf() {
		return ffqsyf;
	}
	public void setFfqsyf(String ffqsyf) {
		this.ffqsyf = ffqsyf;
	}
	
	public String getFfzt() {
		return ffzt;
	}
	public void setFfzt(String ffzt) {
		this.ffzt = ffzt;
	}
	public String getLjjfnx() {
		return ljjfnx;
	}
	public void setLjjfnx(String ljjfnx) {
		this.ljjfnx = ljjfnx;
	}
	public String getRylb() {
		return rylb;
	}
	public void setRylb(String rylb) {
		this.rylb = rylb;
	}
	public String getSfzh() {
		return sfzh;
	}
	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}
	public String getXb() {
		return xb;
	}
	public void setXb(String xb) {
		this.xb = xb;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getZz() {
		return zz;
	}
	public void setZz(String zz) {
		this.zz = zz;
	}
	
	
}
