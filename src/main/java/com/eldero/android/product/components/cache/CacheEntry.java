/*
 * Holds the text fields of one cached item as a Serializable bean, so it can pass through Java
 * serialization such as Bundle or Intent extras. Setters store values exactly as given, with no
 * checks.
 */
package com.eldero.android.product.components.cache;

import java.io.Serializable;

public class CacheEntry implements Serializable {
    private String url;
    private String title;
    /**
     * Tag, summary, date, source, category and extra start as empty strings, so their getters
     * return "" until set. Url, title, author and imageUrl start as null.
     */
    private String tag = "";
    private String author;
    private String summary = "";
    private String date = "";
    private String imageUrl;
    private String source = "";
    private String category = "";
    private String extra = "";

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public String getDate() {
        return date;
    }

    public String getSummary() {
        return summary;
    }

    public String getSource() {
        return source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The parameter is named url, but it sets imageUrl, not the field that setUrl writes.
     */
    public void setImageUrl(String url) {
        this.imageUrl = url;
    }
}
