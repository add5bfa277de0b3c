/*
 * Holds the id and name of one classify filter. Both strings start null, and the setters accept
 * any value.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

/**
 * A classify filter of the goods list ("classify" entries: classifyid, classifyname).
 */
public class Classify {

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
