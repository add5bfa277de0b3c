/*
 * Holds one id and name pair for a place filter. Both fields stay null until they are set.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

/**
 * A place filter of the goods list ("area" entries: areaid, areaname).
 */
public class Area {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
