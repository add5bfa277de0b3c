/*
 * Serializable record for one contact entry, mapped by xUtils db annotations onto the
 * contactssingle table with one column per field. It carries the name, picture, fixed and mobile
 * phones, address, email, website, description and the name's pinyin, all as strings.
 */
package com.eldero.android.product.components.independent.numList.model;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "contactssingle")
public class ContactsSingleEntity extends BaseEntity implements Serializable {

	/**
	 * The string id is the primary key (isId = true). Every field starts as an empty string, so
	 * getters return non-null until a constructor or setter passes null.
	 */
	@Column(name = "id", isId = true)
	private String id = ""; //id
	@Column(name = "classname")
	private String classname = ""; //名称
	@Column(name = "classpic")
	private String classpic = ""; //缩略图
	@Column(name = "fixedphone")
	private String fixedphone = ""; //座机电话
	@Column(name = "mobilephone")
	private String mobilephone = ""; //手机电话
	@Column(name = "location")
	private String location = ""; //地址
	@Column(name = "email")
	private String email = ""; //电子邮箱
	@Column(name = "url")
	private String url = ""; //官网链接
	@Column(name = "detail")
	private String detail = ""; //详细介绍
	/**
	 * Neither constructor sets this, so it stays empty unless setPinyin is called.
	 */
	@Column(name = "pinyin")
	private String pinyin = ""; //名称拼音

	public ContactsSingleEntity() {
	}

	/**
	 * Short form: email, url and detail keep their empty-string defaults.
	 */
	public ContactsSingleEntity(String id, String classname, String classpic, String fixedphone, String mobilephone, String location) {
		super();
		this.id = id;
		this.classname = classname;
		this.classpic = classpic;
		this.fixedphone = fixedphone;
		this.mobilephone = mobilephone;
		this.location = location;
	}

	/**
	 * Sets every field except pinyin.
	 */
	public ContactsSingleEntity(String id, String classname, String classpic, String fixedphone, String mobilephone, String location, String email,
	                            String url, String detail) {
		super();
		this.id = id;
		this.classname = classname;
		this.classpic = classpic;
		this.fixedphone = fixedphone;
		this.mobilephone = mobilephone;
		this.location = location;
		this.email = email;
		this.url = url;
		this.detail = detail;
	}

	@Override
	public String toString() {
		// Lists every column except pinyin.
		return "id->" + id + ",classname->" + classname + ",classpic->" + classpic + ",fixedphone->" +
				fixedphone + ",mobilephone->" + mobilephone + ",location->" + location + ",email->" + email + ",url->" + url + ",detail->" + detail;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getClasspic() {
		return classpic;
	}

	public void setClasspic(String classpic) {
		this.classpic = classpic;
	}

	public String getFixedphone() {
		return fixedphone;
	}

	public void setFixedphone(String fixedphone) {
		this.fixedphone = fixedphone;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

}
