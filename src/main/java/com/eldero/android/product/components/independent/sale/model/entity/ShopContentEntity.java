/*
 * Serializable holder for one product's detail fields, each kept as a String behind a plain getter
 * and setter with no parsing or validation. Price values such as price, newprice, oldprice and
 * allpirce must be converted by callers before any arithmetic. Being Serializable lets an instance
 * be put into an Intent extra or Bundle.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

import java.io.Serializable;

/**
 * 商品详情model
 */
public class ShopContentEntity  implements Serializable{
	/**
	 * Fixed so that copies serialized earlier stay readable while fields keep their names and
	 * types; changing it makes those copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String bendanxiangqing;
	private String sid;
	private String goods_sell_new;
	/**
	 * Several price fields exist side by side; the class does not relate them, and any field stays
	 * null until its setter is called.
	 */
	private String price;
	private String picbig;//图片
	private String subject;//标题
	private String payflag;//购买方式
	private String jbzkflag;//是否有优惠标记
	private String allpirce;
	private String newprice;
	private String oldprice;
	private String suppid;
	private String qyname;//企业名
	private String rebate;
	private String c_address;//商家地址
	private String c_tel;//商家电话
	
	

	/**
	 * Every accessor below stores or returns the reference unchanged, with no null handling or
	 * trimming.
	 */
	public String getQyname() {
		return qyname;
	}
	public void setQyname(String qyname) {
		this.qyname = qyname;
	}
	public String getSuppid() {
		return suppid;
	}
	public void setSuppid(String suppid) {
		this.suppid = suppid;
	}
	public String getOldprice() {
		return oldprice;
	}
	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}
	public String getNewprice() {
		return newprice;
	}
	public void setNewprice(String newprice) {
		this.newprice = newprice;
	}
	public String getAllpirce() {
		return allpirce;
	}
	public void setAllpirce(String allpirce) {
		this.allpirce = allpirce;
	}
	public String getRebate() {
		return rebate;
	}
	public void setRebate(String rebate) {
		this.rebate = rebate;
	}
	public String getJbzkflag() {
		return jbzkflag;
	}
	public void setJbzkflag(String jbzkflag) {
		this.jbzkflag = jbzkflag;
	}
	public String getPayflag() {
		return payflag;
	}
	public void setPayflag(String payflag) {
		this.payflag = payflag;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getPicbig() {
		return picbig;
	}
	public void setPicbig(String picbig) {
		this.picbig = picbig;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getGoods_sell_new() {
		return goods_sell_new;
	}
	public void setGoods_sell_new(String goods_sell_new) {
		this.goods_sell_new = goods_sell_new;
	}
	public String getBendanxiangqing() {
		return bendanxiangqing;
	}
	public void setBendanxiangqing(String bendanxiangqing) {
		this.bendanxiangqing = bendanxiangqing;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getC_address() {
		return c_address;
	}
	public void setC_address(String c_address) {
		this.c_address = c_address;
	}
	public String getC_tel() {
		return c_tel;
	}
	public void setC_tel(String c_tel) {
		this.c_tel = c_tel;
	}
	
	
	

	
	
}
