/*
 * Holds one account both as an xUtils table row keyed by userid and as a Serializable object.
 * ResponseParser puts it in a Bundle, and UserManager saves, loads and deletes it and sends its
 * fields in requests. Every field starts as "", so a getter returns null only after a setter was
 * given null.
 */
package com.eldero.android.product.components.account.login.request;

import java.io.Serializable;

import com.eldero.android.product.BaseBean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 功能：用户信息
 * 
 */
@Table(name = "userinfo")
public class UserInfo extends BaseBean implements Serializable {

	/**
	 * 用户ID
	 */
	@Column(name = "userid", isId = true)
	private String userId = "";
	/**
	 * 用户名称
	 */
	@Column(name = "username")
	private String userName = "";
	/**
	 * 头像地址
	 */
	@Column(name = "headurl")
	private String headUrl = "";
	/**
	 * 手机号
	 */
	@Column(name = "phone")
	private String phone = "";
	/**
	 * 邮箱
	 */
	@Column(name = "email")
	private String email = "";
	/**
	 * 登录方式
	 */
	@Column(name = "type")
	private String loginType = "";
	private String phoneCode = "";
	private String password = "";

	public String getPhoneCode() {
		return phoneCode;
	}

	public String getEmail() {
		return email;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 登陆类型
	 * 
	 * @return
	 */
	public String getLoginType() {
		return loginType;
	}

	/**
	 * 登陆类型
	 * 
	 * @param loginType
	 */
	public void setLoginType(String loginType) {
		// loadCurrentUser and removeThirdPartyAuth filter rows on this type column, so the value
		// stored here decides which saved user they find.
		this.loginType = loginType;
	}

	/**
	 * 昵称
	 * 
	 * @return
	 */
	public String getUserName() {
		return userName;
	}
}
