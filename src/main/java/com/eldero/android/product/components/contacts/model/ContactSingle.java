/*
 * Serializable contact record that xUtils maps to the contactssingle table, one column per field,
 * with contactId stored as the primary key column named id. Every field starts as an empty string,
 * so getters return non-null values until a setter passes null.
 */
package com.eldero.android.product.components.contacts.model;

import java.io.Serializable;

import com.eldero.android.product.BaseBean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 通讯录联系人
 *
 *
 */
@Table(name = "contactssingle")
public class ContactSingle extends BaseBean implements Serializable {

	/**
	 * isId makes this the table's primary key column; getId returns it.
	 */
	@Column(name = "id",isId=true)
	private String contactId = "";
	@Column(name = "classname")
	private String className = "";
	@Column(name = "classpic")
	private String classPic = "";
	@Column(name = "fixedphone")
	private String fixedPhone = "";
	@Column(name = "mobilephone")
	private String mobilePhone = "";
	@Column(name = "location")
	private String location = "";
	@Column(name = "email")
	private String email = "";

	@Column(name = "url")
	private String url = "";

	@Column(name = "detail")
	private String detail = "";

	/**
	 * Stored as its own column and set through setPinyin; no getter is defined here and toString
	 * leaves it out.
	 */
	@Column(name = "pinyin")
	private String pinyin = "";

	public String getClassName() {
		return className;
	}

	public String getClassPic() {
		return classPic;
	}

	public String getDetail() {
		return detail;
	}

	public String getEmail() {
		return email;
	}

	public String getFixedPhone() {
		return fixedPhone;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	/**
	 * Returns contactId under the name of its column rather than the field name.
	 */
	public String getId() {
		return contactId;
	}

	public String getLocation() {
		return location;
	}

	public String getUrl() {
		return url;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {

		// Joins every field except pinyin as column->value pairs separated by commas.
		return "id->" + contactId + ",classname->" + className + ",classpic->"
				+ classPic + ",fixedphone->" + fixedPhone + ",mobilephone->"
				+ mobilePhone + ",location->" + location + ",email->" + email
				+ ",url->" + url + ",detail->" + detail;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassPic(String classPic) {
		this.classPic = classPic;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFixedPhone(String fixedPhone) {
		this.fixedPhone = fixedPhone;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}
}
