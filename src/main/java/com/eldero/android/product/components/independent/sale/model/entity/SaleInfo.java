/*
 * Holds one order's detail as nineteen plain strings with no logic. Unlike the address and content
 * holders it does not implement Serializable, so it cannot be passed whole through putExtra as a
 * Serializable.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

/**
 * An order's detail (orderlistdetail): weight the total price recorded with the order, title the
 * good's name, size the amount, color the unit price now, label the order time (milliseconds),
 * width the picture, brand the subtext, code the order id, name, material the phone, origin the
 * delivery place, grade the delivery mode, height the pay state ("0" unpaid), street "1" when
 * the order is overdue, city "0" when the good is off sale, and standard, postcode, alipay, gid.
 */
public class SaleInfo {

	/**
	 * Every field starts null until its setter runs.
	 */
	private String weight;
	private String title;
	private String size;
	private String color;
	/**
	 * The time is kept as text. Building a date from it needs Long.parseLong, which throws
	 * NumberFormatException on null or non-digit input.
	 */
	private String label;
	private String width;
	private String brand;
	private String code;
	private String name;
	private String material;
	private String origin;
	private String grade;
	/**
	 * The state flags in height, street and city are strings, so checks against "0" or "1" are
	 * text comparisons. A null value equals neither.
	 */
	private String height;
	private String street;
	private String city;
	private String standard;
	private String postcode;
	/**
	 * No setter validates or links these values to each other.
	 */
	private String alipay;
	private String gid;

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}
}
