/*
 * Serializable record of one browsed library entry. It holds descriptive strings such as title,
 * author, cover, PDF path and file size, plus an int position, a selected flag and an int mode.
 * Every field is public and also has a getter and setter pair, so values can be changed either
 * way. Until set, String fields are null, position and mode are 0, and selected is false.
 */
package com.eldero.android.product.components.shelf.entity;

import java.io.Serializable;

/**
 * 
 * 浏览书库记录实体
 *
 * 
 */
public class BookRecord implements Serializable {
	public String url;
	public String author;
	public String publisher;
	public String cover;
	public String pdfPath;
	public String pageCount;
	public String version;
	public String remark;
	public String title;
	public String category;
	public String sourceId;
	public String extension;
	/**
	 * Defaults to 0, which cannot be told apart from a real first position by the value alone.
	 */
	public int position;
	/**
	 * Defaults to false; isSelected and setSelected are the accessor pair for this field.
	 */
	public boolean selected;
	public String id;
	public String fileSize;
	public String date;
	public String type;
	public String flag;
	public String state;
	public String tag;
	public String code;
	/**
	 * Defaults to 0 until setMode is called.
	 */
	public int mode;
	public String note;

	/**
	 * Plain assignment with no range check, so negative values are kept as given.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public String getCover() {
		return cover;
	}

	public int getPosition() {
		return position;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	/**
	 * Returns the stored extension as given, with no leading-dot handling.
	 */
	public String getExtension() {
		return extension;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getAuthor() {
		return author;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getFlag() {
		return flag;
	}

	public String getState() {
		return state;
	}

	public String getTag() {
		return tag;
	}

	public String getCode() {
		return code;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns 0 for a record whose mode was never set.
	 */
	public int getMode() {
		return mode;
	}

	public String getRemark() {
		return remark;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public String getCategory() {
		return category;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public void setPdfPath(String pdfPath) {
		this.pdfPath = pdfPath;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Returns the path text as stored; it does not check that the file exists.
	 */
	public String getPdfPath() {
		return pdfPath;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setId(String id) {
		this.id = id;
	}
}
