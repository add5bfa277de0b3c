/*
 * Maps one row of the "subscribeclassify" table, a subscription category with id, name, sort order
 * and background colour, each defaulting to an empty string or 0.
 */
package com.eldero.android.product.components.base.subscribe.model;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="subscribeclassify")
public class SubscribeClassifyEntity extends BaseEntity implements Serializable{

	/**
	 * classid is the primary key, so two stored categories cannot share an id.
	 */
	@Column(name = "classid",isId = true)
	private String classid = "";
	
	@Column(name = "classname")
	private String classname = "";
	
	/**
	 * getSubClassify sorts categories by this column.
	 */
	@Column(name = "orderid")
	private int orderid = 0;
	
	@Column(name = "classbgcolor")
	private String classbgcolor = "";

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public String getClassbgcolor() {
		return classbgcolor;
	}

	public void setClassbgcolor(String classbgcolor) {
		this.classbgcolor = classbgcolor;
	}
	
}
