/*
 * Serializable wrapper pairing a list of CountyDListEntity1 rows with a list of CountyListEntity1
 * rows. Nothing links or matches entries across the two lists, and either may be null or of a
 * different length.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CountyListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<CountyDListEntity1> countyDList;
	private ArrayList<CountyListEntity1> countylist;
	public ArrayList<CountyDListEntity1> getCountyDList() {
		return countyDList;
	}
	public void setCountyDList(ArrayList<CountyDListEntity1> countyDList) {
		this.countyDList = countyDList;
	}
	public ArrayList<CountyListEntity1> getCountylist() {
		return countylist;
	}
	public void setCountylist(ArrayList<CountyListEntity1> countylist) {
		this.countylist = countylist;
	}
	
}
