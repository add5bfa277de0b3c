/*
 * Serializable title-and-body pair that SuggestionParser.parseDetail returns and buildHtml
 * renders; both fields start as empty strings, not null.
 */
package com.eldero.android.product.components.suggestion.data;

import java.io.Serializable;

public class Article implements Serializable{
	private String title = "";
	private String content = "";
	public String getContent() {
		return content;
	}
	public String getTitle() {
		return title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
