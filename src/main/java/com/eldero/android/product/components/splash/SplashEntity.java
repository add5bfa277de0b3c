/*
 * Splash-screen record that the xUtils database layer maps to the "splash" table. It holds a
 * picture URL, caption text and a link URL, and each of these defaults to an empty string rather
 * than null.
 */
package com.eldero.android.product.components.splash;

import com.eldero.android.product.BaseBean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 闪屏页对象
 * 
 */
@Table(name = "splash")
public class SplashEntity extends BaseBean implements Serializable {
	/**
	 * Primary key column. It has no accessor here and is only read by toString.
	 */
	@Column(name = "id", isId = true)
	private int splashId;
	@Column(name = "pic")
	public String picUrl = "";
	@Column(name = "text")
	public String text = "";
	@Column(name = "link")
	public String linkUrl = "";

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setText(String text) {this.text = text;}

	public String getText() {return text;}

	@Override
	public String toString() {
		// The picture URL is printed under the label infoImg.
		return "SplashEntity{" +
				"id=" + splashId +
				", infoImg='" + picUrl + '\'' +
				", text='" + text + '\'' +
				", link='" + linkUrl + '\'' +
				'}';
	}

	public String getPicUrl() {
		return picUrl;
	}
}
