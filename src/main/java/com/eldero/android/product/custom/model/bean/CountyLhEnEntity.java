/*
 * Serializable page of contribution records: a list of CountyformListEntity rows plus paging
 * values kept as Strings, which callers must parse before comparing or counting pages.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CountyLhEnEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<CountyformListEntity> countyformList;//列表
	private String jfjl_page_size;//最大页面
	private String jfjl_start_page;//开始页
	private String jfjl_total_page;//页面总数
	public ArrayList<CountyformListEntity> getCountyformList() {
		return countyformList;
	}
	/**
	 * Stores the given list itself, not a copy, so later changes the caller makes to it show
	 * through the getter; null is accepted.
	 */
	public void setCountyformList(ArrayList<CountyformListEntity> countyformList) {
		this.countyformList = countyformList;
	}
	public String getJfjl_page_size() {
		return jfjl_page_size;
	}
	public void setJfjl_page_size(String jfjl_page_size) {
		this.jfjl_page_size = jfjl_page_size;
	}
	public String getJfjl_start_page() {
		return jfjl_start_page;
	}
	public void setJfjl_start_page(String jfjl_start_page) {
		this.jfjl_start_page = jfjl_start_page;
	}
	public String getJfjl_total_page() {
		return jfjl_total_page;
	}
	public void setJfjl_total_page(String jfjl_total_page) {
		this.jfjl_total_page = jfjl_total_page;
	}

}
