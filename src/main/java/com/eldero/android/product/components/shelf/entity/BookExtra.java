/*
 * Serializable holder for extra book data such as title, author, cover and thumbnail URLs, local
 * path, page count and PDF URL. Some fields are public and can be written directly as well as
 * through their setters.
 */
package com.eldero.android.product.components.shelf.entity;

import java.io.Serializable;

/**
 * 
 * 书籍扩展信息
 * 
 *
 */
public class BookExtra implements Serializable {
	private String title;
	private String author;
	private String publisher;
	/**
	 * Public, so code can change it without going through setThumbnail.
	 */
	public String thumbnail;
	private String localPath;
	/**
	 * Public, so getCoverUrl may return a value that was never passed to setCoverUrl.
	 */
	public String coverUrl;
	private String pageCount;
	private String pdfUrl;
	/**
	 * Public, and it has a setter but no getter; reads must use the field itself.
	 */
	public String downloadState;
	public String remark;
	public String getTitle() {
		return title;
	}
	public String getAuthor() {
		return author;
	}
	public String getPublisher() {
		return publisher;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public String getLocalPath() {
		return localPath;
	}
	public String getCoverUrl() {
		return coverUrl;
	}
	/**
	 * Page count is a String and is returned as stored.
	 */
	public String getPageCount() {
		return pageCount;
	}
	
	public String getPdfUrl() {
		return pdfUrl;
	}
	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setAuthor(String author) {
		this.author = author;
	}
	
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	
	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	
	public void setPdfUrl(String pdfUrl) {
		this.pdfUrl = pdfUrl;
	}
	
	public void setDownloadState(String downloadState) {
		this.downloadState = downloadState;
	}
	
}
