/*
 * Pairs a list of ProfessionalPersonEntity1 items with three int counters. Nothing here ties the
 * list size to the counters. The ints start at 0 and accept any value, negative ones included.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 招考遇到个人
 * 
 */

public class ProfessionalPersonEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int total_size;
	private int start_page;
	private int page_size;
	/**
	 * The getter returns this same ArrayList, so changes a caller makes to it show up here. Its
	 * elements must be Serializable for a filled list to serialize.
	 */
	private ArrayList<ProfessionalPersonEntity1> list;
	
	public ArrayList<ProfessionalPersonEntity1> getList() {
		return list;
	}
	public void setList(ArrayList<ProfessionalPersonEntity1> list) {
		this.list = list;
	}
	public int getPage_size() {
		return page_size;
	}
	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}
	public int getStart_page() {
		return start_page;
	}
	public void setStart_page(int start_page) {
		this.start_page = start_page;
	}
	public int getTotal_size() {
		return total_size;
	}
	public void setTotal_size(int total_size) {
		this.total_size = total_size;
	}
	
}
