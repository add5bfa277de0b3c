/*
 * xUtils table of the article ids the user has read; InfoListParserJson marks a list item read
 * when a row with its id exists.
 */
package com.eldero.android.product.components.base.infoList.model;

import com.eldero.android.product.BaseBean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 已读实体类
 */
@Table(name="inforead")
public class InfoReadEntity extends BaseBean {

	@Column(name = "infoid",isId = true)
	private String infoid;
	@Column(name="isRead")
	private boolean isRead;
	
	public String getInfoid() {
		return infoid;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	
	
}
