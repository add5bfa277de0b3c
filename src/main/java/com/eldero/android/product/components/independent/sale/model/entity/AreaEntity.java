/*
 * Holds a region's display name and code for the address form. Both strings are null until their
 * setters run.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

/**
 * A province, city or district of the address form (area_list entries: area, areacode).
 */
public class AreaEntity {

	private String name;
	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
