/*
 * Carries one delivery address as thirteen independent strings, with no checks and no derived
 * values. Implementing Serializable lets a whole address be put into an Intent extra or Bundle and
 * read back as one object.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

import java.io.Serializable;

/**
 * A delivery address (shopaddresslist entries): fax the address id, name, website the phone,
 * wechat/postcode/extension the province, city and district names, email/address/region their
 * codes, company the street address, mobile the whole address, telephone the postcode, qq "1" for
 * the default address.
 */
public class SaleContact implements Serializable {

	/**
	 * A fixed version id. Serialized copies stay readable while it remains 1, even after a
	 * compatible change such as adding a field.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts null until its setter runs. A comparison of a value such as qq against
	 * "1" written as "1".equals(getQq()) is false, not an exception, when the value is absent.
	 */
	private String fax;
	private String name;
	private String website;
	private String wechat;
	private String postcode;
	private String extension;
	private String email;
	private String address;
	private String region;
	private String company;
	private String mobile;
	private String telephone;
	/**
	 * All values stay text, including codes and flags, so a caller parses them as needed.
	 */
	private String qq;

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}
}
