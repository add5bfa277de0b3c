/*
 * Holds one good of the goods list as ten strings set one at a time. Nothing is computed here, so
 * prices and the end date are whatever text was stored.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

/**
 * A good of the goods list: title the good's id (gid), kind its name, note the seller (qyname),
 * intro the subject, discount the thumbnail, total the market price, amount and tax the sale
 * price, quantity the end date (milliseconds), unit the standard.
 */
public class SaleRecord {

	/**
	 * All fields start null until their setters run.
	 */
	private String title;
	private String kind;
	private String note;
	private String intro;
	private String discount;
	private String total;
	private String amount;
	private String tax;
	/**
	 * A millisecond count held as text. Turning it into a date needs Long.parseLong, which throws
	 * on null or non-digit input.
	 */
	private String quantity;
	private String unit;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
