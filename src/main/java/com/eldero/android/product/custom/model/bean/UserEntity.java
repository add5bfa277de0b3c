/*
 * Maps one user to a row of the xUtils table userentity, each field to the column named in its
 * @Column annotation. Seven fields (type, szdq, dh, cz, zzmc, zzdm and frdb) have a setter but no
 * getter here. Other Java code can therefore write them but cannot read them back through this
 * class.
 */
package com.eldero.android.product.custom.model.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 公共服务平台登录用户, 登录后存入本地数据库
 */
@Table(name = "userentity")
public class UserEntity {

	@Column(name = "user_id")
	private String user_id;//用户ID
	@Column(name = "type")
	private String type;//用户类型
	@Column(name = "szdq")
	private String szdq;//所在地区
	@Column(name = "name")
	private String name;//用户姓名
	/**
	 * card and sj hold identity and phone numbers as strings, which keeps leading zeros and a
	 * trailing letter X that an ID number may have.
	 */
	@Column(name = "card")
	private String card;//身份证号
	@Column(name = "dh")
	private String dh;//电话号码
	@Column(name = "sj")
	private String sj;//手机号码
	@Column(name = "cz")
	private String cz;//传真号码
	@Column(name = "lxdz")
	private String lxdz;//联系地址
	@Column(name = "yb")
	private String yb;//邮编
	@Column(name = "email")
	private String email;//电子邮箱地址
	@Column(name = "zzmc")
	private String zzmc;//组织名称
	@Column(name = "zzdm")
	private String zzdm;//组织代码
	@Column(name = "frdb")
	private String frdb;//法人代表

	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setSzdq(String szdq) {
		this.szdq = szdq;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public void setDh(String dh) {
		this.dh = dh;
	}
	public String getSj() {
		return sj;
	}
	public void setSj(String sj) {
		this.sj = sj;
	}
	public void setCz(String cz) {
		this.cz = cz;
	}
	public String getLxdz() {
		return lxdz;
	}
	public void setLxdz(String lxdz) {
		this.lxdz = lxdz;
	}
	public String getYb() {
		return yb;
	}
	public void setYb(String yb) {
		this.yb = yb;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setZzmc(String zzmc) {
		this.zzmc = zzmc;
	}
	public void setZzdm(String zzdm) {
		this.zzdm = zzdm;
	}
	public void setFrdb(String frdb) {
		this.frdb = frdb;
	}
}
