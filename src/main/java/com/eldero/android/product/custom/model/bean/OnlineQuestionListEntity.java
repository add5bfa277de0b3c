/*
 * Holds six string fields for one entry as a mutable bean, and four of them are named like fields
 * in OnlineQuestionInfoEntity. Each setter stores its argument as given, with no trimming or null
 * check.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

/**
 * 网上提问 列表实体类
 * 
 */

public class OnlineQuestionListEntity implements Serializable{

	/**
	 * Version 1 lets serialized entries still load after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	
	private String id;
	private String zxsj;
	private String xjzt;
	private String xx_type;
	private String xj_type;
	private String title;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getZxsj() {
		return zxsj;
	}
	public void setZxsj(String zxsj) {
		this.zxsj = zxsj;
	}
	public String getXjzt() {
		return xjzt;
	}
	public void setXjzt(String xjzt) {
		this.xjzt = xjzt;
	}
	public String getXx_type() {
		return xx_type;
	}
	public void setXx_type(String xx_type) {
		this.xx_type = xx_type;
	}
	public String getXj_type() {
		return xj_type;
	}
	public void setXj_type(String xj_type) {
		this.xj_type = xj_type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
