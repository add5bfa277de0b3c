/*
 * Wraps one list of strings. The getter returns the stored list itself, which is null until
 * setValues runs.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

import java.util.ArrayList;

/**
 * A list of names for the classify filter.
 */
public class ValueList {

	private ArrayList<String> values;

	public ArrayList<String> getValues() {
		return values;
	}

	public void setValues(ArrayList<String> values) {
		this.values = values;
	}
}
