/*
 * Holds one row of the order list as ten strings with plain getters and setters. Prices, amounts
 * and flags all stay text.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

/**
 * An order of my orders (orderlist entries): barcode the title, serial the order id, supplier the
 * time (milliseconds), number the amount, sku the price, image the total price, rating the good's
 * id, stock "1" while the good is on sale, cost "1" when the order is overdue, sales "1" when the
 * good is deleted.
 */
public class SaleItem {

	/**
	 * Every field starts null until set.
	 */
	private String barcode;
	private String serial;
	private String supplier;
	private String number;
	private String sku;
	private String image;
	private String rating;
	/**
	 * The flags in stock, cost and sales are compared as text. For example, "1".equals(getCost())
	 * is false for null as well as for any other value.
	 */
	private String stock;
	private String cost;
	private String sales;

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}
}
