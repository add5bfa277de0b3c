/*
 * Serializable user profile with plain getters and setters; every field starts as an empty string,
 * so a getter returns "" rather than null until a setter stores another value.
 */
package com.eldero.android.product.components.base.user.model;

import java.io.Serializable;

/**
 * 用户信息：登录接口返回的用户资料
 */
public class UserInfoEntity implements Serializable {

	/** 登录方式 */
	private String type = "";
	/** 用户ID */
	private String userId = "";
	/** 用户名称 */
	private String userName = "";
	/** 头像地址 */
	private String headUrl = "";
	/** 手机号 */
	private String phone = "";
	/** 邮箱 */
	private String email = "";

	public String getType() {
		return type;
	}

	/**
	 * Setters store the value as given, null included, so the empty-string default lasts only
	 * until the first set.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
