/*
 * Groups four lists, classifylist, arealist, sortlist and shoplist, for the online shop page. The
 * accessors store and return the same ArrayList references, so a caller that changes a returned
 * list changes this entity. Each list is null until its setter is called.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

import java.util.ArrayList;

/**
 * 网上商城数据返回实体
 */
public class ThreeEntity {
	private ArrayList<ClassifyEntity> classifylist;
	private ArrayList<AreaEntity> arealist;
	private ArrayList<SortEntity> sortlist;
	private ArrayList<ShopListEntity> shoplist;
	public ArrayList<ClassifyEntity> getClassifylist() {
		return classifylist;
	}
	public void setClassifylist(ArrayList<ClassifyEntity> classifylist) {
		this.classifylist = classifylist;
	}
	public ArrayList<AreaEntity> getArealist() {
		return arealist;
	}
	public void setArealist(ArrayList<AreaEntity> arealist) {
		this.arealist = arealist;
	}
	public ArrayList<SortEntity> getSortlist() {
		return sortlist;
	}
	public void setSortlist(ArrayList<SortEntity> sortlist) {
		this.sortlist = sortlist;
	}
	public ArrayList<ShopListEntity> getShoplist() {
		return shoplist;
	}
	public void setShoplist(ArrayList<ShopListEntity> shoplist) {
		this.shoplist = shoplist;
	}
	

	
	
}
