/*
 * A serializable holder for one exam name string, with serialVersionUID fixed at 1 rather than
 * derived from the class shape.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

/**
 * 招考列表中的一项考试
 */
public class ProfessionalPersonEntity1 implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ks_name;//考试名称

	public String getKs_name() {
		return ks_name;
	}
	public void setKs_name(String ks_name) {
		this.ks_name = ks_name;
	}
}
