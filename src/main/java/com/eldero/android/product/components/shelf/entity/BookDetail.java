/*
 * Serializable holder for a book's descriptive data, with every value kept as a String. Each field
 * can be written through a setter, while reads go only through getType and getCategory.
 */
package com.eldero.android.product.components.shelf.entity;

import java.io.Serializable;

/**
 * 
 * 书籍细节
 * 
 *
 */
public class BookDetail implements Serializable {

	private String author;
	private String publisher;
	private String cover;
	/**
	 * Page count is stored as text; nothing here checks that it is numeric.
	 */
	private String pages;
	private String publishDate;
	private String remark;
	private String title;
	private String category;
	private String bookId;
	private String type;
	private String url;
	/**
	 * Size is also text, with no unit or number format enforced.
	 */
	private String size;
	private String fileName;
	private String version;
	private String pdfState;
	private String tag;
	
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public void setPdfState(String pdfState) {
		this.pdfState = pdfState;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setPages(String pages) {
		this.pages = pages;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	

	public void setType(String type) {
		this.type = type;
	}
	

	public void setCategory(String category) {
		this.category = category;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * Returns null until setType has been called.
	 */
	public String getType() {
		return type;
	}
	/**
	 * Returns null until setCategory has been called.
	 */
	public String getCategory() {
		return category;
	}
	
	

}
