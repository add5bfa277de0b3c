/*
 * Plain serializable record of one exam result row: score, subject code and pass flag, each kept
 * as an unparsed String that any setter may set to null.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

public class CivilSearvch1Entity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cj;//成绩
	private String km;//科目代码
	private String zytg;//是否通过
	public String getCj() {
		return cj;
	}
	public void setCj(String cj) {
		this.cj = cj;
	}
	public String getKm() {
		return km;
	}
	public void setKm(String km) {
		this.km = km;
	}
	public String getZytg() {
		return zytg;
	}
	public void setZytg(String zytg) {
		this.zytg = zytg;
	}
	
}
