/*
 * Holds one good's content as fourteen strings, each set separately. Prices, stock and the
 * delivery mode stay text, so any arithmetic or numeric comparison needs parsing by the caller.
 * Serializable lets the whole detail go into an Intent extra or Bundle as one object.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

import java.io.Serializable;

/**
 * A good's content (saleinfocontent): content the picture, date the number sold, name, title the
 * subject, status the picture-and-text address, count the delivery mode (0 both, 1 express only,
 * 2 pick-up only), type the seller, code the seller's address, phone, region the sale price,
 * address the old price, email the HTML content, summary the stock, endTime the end date.
 */
public class SaleDetail implements Serializable {

	/**
	 * A fixed version id, so serialized copies stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All fields start null until set. No setter checks or converts its value.
	 */
	private String content;
	private String date;
	private String name;
	private String title;
	private String status;
	/**
	 * The delivery mode is text, so checks compare strings such as "1", not ints. A null count
	 * matches none of them.
	 */
	private String count;
	private String type;
	private String code;
	private String phone;
	private String region;
	private String address;
	private String email;
	private String summary;
	/**
	 * Kept as the raw text received; no date format is enforced here.
	 */
	private String endTime;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
