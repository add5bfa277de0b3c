/*
 * Stores eighteen string fields as a serializable mutable bean, seven of them grouped under a
 * company_ prefix. Each accessor pair reads or replaces one field directly, with no validation,
 * copying or cross-field rule. Fields may be set in any order, and any left unset stay null.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

public class ReportAndComplainInfoEntity implements Serializable {

	/**
	 * Held at 1, so a serialized instance still deserializes after fields are added, and the new
	 * fields come back as null.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String lxdz;
	private String yb;
	private String card;
	private String sex;
	/**
	 * Kept as a String, like sex, so any text is accepted. A caller that needs a number must parse
	 * it and handle null or a NumberFormatException itself.
	 */
	private String age;
	private String lxdh;
	private String company_name;
	private String company_addr;
	/**
	 * Zip and code values are Strings, so leading zeros survive: for example 01234 stays 01234,
	 * where an int would hold 1234.
	 */
	private String company_zip;
	private String company_area;
	private String company_code;
	private String company_leader;
	private String company_phone;
	/**
	 * This is a plain String with no fixed set of values enforced here, so callers must agree on
	 * what it contains.
	 */
	private String singer_flag;
	private String aquir_title;
	private String aquir_content;
	private String hfnr;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLxdz() {
		return lxdz;
	}
	public void setLxdz(String lxdz) {
		this.lxdz = lxdz;
	}
	public String getYb() {
		return yb;
	}
	public void setYb(String yb) {
		this.yb = yb;
	}
	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getLxdh() {
		return lxdh;
	}
	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getCompany_addr() {
		return company_addr;
	}
	public void setCompany_addr(String company_addr) {
		this.company_addr = company_addr;
	}
	public String getCompany_zip() {
		return company_zip;
	}
	public void setCompany_zip(String company_zip) {
		this.company_zip = company_zip;
	}
	public String getCompany_area() {
		return company_area;
	}
	public void setCompany_area(String company_area) {
		this.company_area = company_area;
	}
	public String getCompany_code() {
		return company_code;
	}
	public void setCompany_code(String company_code) {
		this.company_code = company_code;
	}
	public String getCompany_leader() {
		return company_leader;
	}
	public void setCompany_leader(String company_leader) {
		this.company_leader = company_leader;
	}
	public String getCompany_phone() {
		return company_phone;
	}
	public void setCompany_phone(String company_phone) {
		this.company_phone = company_phone;
	}
	public String getSinger_flag() {
		return singer_flag;
	}
	public void setSinger_flag(String singer_flag) {
		this.singer_flag = singer_flag;
	}
	public String getAquir_title() {
		return aquir_title;
	}
	public void setAquir_title(String aquir_title) {
		this.aquir_title = aquir_title;
	}
	public String getAquir_content() {
		return aquir_content;
	}
	public void setAquir_content(String aquir_content) {
		this.aquir_content = aquir_content;
	}
	public String getHfnr() {
		return hfnr;
	}
	public void setHfnr(String hfnr) {
		this.hfnr = hfnr;
	}

	
	
}
