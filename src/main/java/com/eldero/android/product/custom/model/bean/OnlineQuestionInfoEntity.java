/*
 * Carries seventeen string fields as a mutable bean, with one getter and setter pair for each
 * field. Setters store the passed reference unchanged, so null or empty text is kept as given.
 * Fields that are never set read back as null.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

public class OnlineQuestionInfoEntity implements Serializable {

	/**
	 * A constant version of 1 keeps serialized instances readable after fields are added, and
	 * those fields come back as null. Changing the type of an existing field breaks that
	 * compatibility.
	 */
	private static final long serialVersionUID = 1L;

	private String dzyx;
	private String sqr_name;
	private String lxdz;
	private String card;
	private String sjhm;
	private String dhhm;
	private String sfgk;
	private String xx_type;
	private String xj_type;
	/**
	 * This field, xx_type, xj_type and title share their names with fields of
	 * OnlineQuestionListEntity. Neither class copies values into the other, so code that moves
	 * data between them must set each field itself.
	 */
	private String id;
	private String c_name;
	private String c_addr;
	private String title;
	private String nrinfo;
	private String hhnr;
	/**
	 * Like every field here it is a plain String, so no format is enforced when it is set.
	 */
	private String hfsj;
	private String hfpj;
	
	public String getDzyx() {
		return dzyx;
	}
	public void setDzyx(String dzyx) {
		this.dzyx = dzyx;
	}
	public String getSqr_name() {
		return sqr_name;
	}
	public void setSqr_name(String sqr_name) {
		this.sqr_name = sqr_name;
	}
	public String getLxdz() {
		return lxdz;
	}
	public void setLxdz(String lxdz) {
		this.lxdz = lxdz;
	}
	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getSjhm() {
		return sjhm;
	}
	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}
	public String getDhhm() {
		return dhhm;
	}
	public void setDhhm(String dhhm) {
		this.dhhm = dhhm;
	}
	public String getSfgk() {
		return sfgk;
	}
	public void setSfgk(String sfgk) {
		this.sfgk = sfgk;
	}
	public String getXx_type() {
		return xx_type;
	}
	public void setXx_type(String xx_type) {
		this.xx_type = xx_type;
	}
	public String getXj_type() {
		return xj_type;
	}
	public void setXj_type(String xj_type) {
		this.xj_type = xj_type;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getC_name() {
		return c_name;
	}
	public void setC_name(String c_name) {
		this.c_name = c_name;
	}
	public String getC_addr() {
		return c_addr;
	}
	public void setC_addr(String c_addr) {
		this.c_addr = c_addr;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNrinfo() {
		return nrinfo;
	}
	public void setNrinfo(String nrinfo) {
		this.nrinfo = nrinfo;
	}
	public String getHhnr() {
		return hhnr;
	}
	public void setHhnr(String hhnr) {
		this.hhnr = hhnr;
	}
	public String getHfsj() {
		return hfsj;
	}
	public void setHfsj(String hfsj) {
		this.hfsj = hfsj;
	}
	public String getHfpj() {
		return hfpj;
	}
	public void setHfpj(String hfpj) {
		this.hfpj = hfpj;
	}

	
	
}
