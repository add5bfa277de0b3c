/*
 * Serializable holder for one selectable offline category with id, image, name, type, title,
 * update flag, zip time, subscription and time fields. OfflineUpdateService's parser fills only
 * cateId, zipTime and isupdate, from the response keys resourceid, ziptime and isupdate.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.model.entity;

import java.io.Serializable;

public class OfflineSelectEntity implements Serializable{
	/**
	 * A fixed value of 1L keeps serialized instances readable; changing it breaks reading
	 * previously stored data.
	 */
	private static final long serialVersionUID = 1L;
	private String cateId;
	private String cateImg;
	private String cateName;
	private String cateType;
	private String onlyTitle;
	private String isupdate;
	/**
	 * These four fields are public while the earlier six are private, so they can be set directly
	 * as well as through their setters.
	 */
	public String zipTime;
	public String isSubed;
	public String resSubscribe;
	public String cateTime;
	
	public String getIsupdate() {
		return isupdate;
	}
	public void setIsupdate(String isupdate) {
		this.isupdate = isupdate;
	}
	public String getZipTime() {
		return zipTime;
	}
	public void setZipTime(String zipTime) {
		this.zipTime = zipTime;
	}
	public String getCateId() {
		return cateId;
	}
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
	public String getCateImg() {
		return cateImg;
	}
	public void setCateImg(String cateImg) {
		this.cateImg = cateImg;
	}
	public String getCateName() {
		return cateName;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public String getCateType() {
		return cateType;
	}
	public void setCateType(String cateType) {
		this.cateType = cateType;
	}
	public String getOnlyTitle() {
		return onlyTitle;
	}
	public void setOnlyTitle(String onlyTitle) {
		this.onlyTitle = onlyTitle;
	}
	public String getIsSubed() {
		return isSubed;
	}
	public void setIsSubed(String isSubed) {
		this.isSubed = isSubed;
	}
	public String getResSubscribe() {
		return resSubscribe;
	}
	public void setResSubscribe(String resSubscribe) {
		this.resSubscribe = resSubscribe;
	}
	public String getCateTime() {
		return cateTime;
	}
	public void setCateTime(String cateTime) {
		this.cateTime = cateTime;
	}
	
	
}
