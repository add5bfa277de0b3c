/*
 * Serializable pair of a name and a URL, exposed through two getters.
 */
package com.eldero.android.product.components.shelf.entity;

import java.io.Serializable;

public class BookInfo implements Serializable {
	private String name;
	private String url;
	public String getName() {
		return name;
	}
	public String getUrl() {
		return url;
	}
	

}
