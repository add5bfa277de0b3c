/*
 * Bundles three string fields in a serializable bean. Its setters store values without checks, and
 * its getters return them as stored, null until set.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

public class ProfessionalEntity1 implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String cj;
	private String km;
	private String zkzh;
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
	public String getZkzh() {
		return zkzh;
	}
	public void setZkzh(String zkzh) {
		this.zkzh = zkzh;
	}
	
	
}
