/*
 * Groups the four lists of one goods-list page so they travel together as one object. The getters
 * return the stored lists themselves, so a change made by one caller is seen by every other
 * holder.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

import java.util.ArrayList;

/**
 * One goods-list page: classify filters (records), place filters (groups), sort orders
 * (entries) and the goods (files).
 */
public class SaleBundle {

	/**
	 * All four lists are null until set, so a reader must check for null before iterating.
	 */
	private ArrayList<Classify> records;
	private ArrayList<Area> groups;
	private ArrayList<CartItem> entries;
	private ArrayList<SaleRecord> files;

	public ArrayList<Classify> getRecords() {
		return records;
	}

	public void setRecords(ArrayList<Classify> records) {
		this.records = records;
	}

	public ArrayList<Area> getGroups() {
		return groups;
	}

	public void setGroups(ArrayList<Area> groups) {
		this.groups = groups;
	}

	public ArrayList<CartItem> getEntries() {
		return entries;
	}

	public void setEntries(ArrayList<CartItem> entries) {
		this.entries = entries;
	}

	public ArrayList<SaleRecord> getFiles() {
		return files;
	}

	public void setFiles(ArrayList<SaleRecord> files) {
		this.files = files;
	}
}
