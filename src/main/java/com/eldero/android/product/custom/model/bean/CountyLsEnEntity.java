/*
 * Serializable page of payment records, shaped like CountyLhEnEntity but with lsff paging values
 * and CountyformresListEntity1 rows. Because those rows are Serializable too, the whole page, list
 * included, can be written out as one object.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CountyLsEnEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String lsff_page_size;
	private String lsff_start_page;
	private String lsff_total_page;
	private ArrayList<CountyformresListEntity1> countyformresList;
	public String getLsff_page_size() {
		return lsff_page_size;
	}
	public void setLsff_page_size(String lsff_page_size) {
		this.lsff_page_size = lsff_page_size;
	}
	public String getLsff_start_page() {
		return lsff_start_page;
	}
	public void setLsff_start_page(String lsff_start_page) {
		this.lsff_start_page = lsff_start_page;
	}
	public String getLsff_total_page() {
		return lsff_total_page;
	}
	public void setLsff_total_page(String lsff_total_page) {
		this.lsff_total_page = lsff_total_page;
	}
	public ArrayList<CountyformresListEntity1> getCountyformresList() {
		return countyformresList;
	}
	/**
	 * Keeps the caller's list reference, so any edits made to that list afterwards are seen here.
	 */
	public void setCountyformresList(
			ArrayList<CountyformresListEntity1> countyformresList) {
		this.countyformresList = countyformresList;
	}
	
}
