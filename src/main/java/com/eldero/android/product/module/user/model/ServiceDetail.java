/*
 * Serializable record of one service's details: title, URL, author, source, summary and publish
 * time as strings, plus a list of CivilSearchItem attachments. The attachment list is stored and
 * returned by reference, so the caller and this object share it. pubTime is text and is kept
 * exactly as given.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceDetail implements Serializable {

    private String title;
    private String url;
    private String author;
    private String source;
    private String summary;
    private String pubTime;
    /**
     * Null until setAttachments is called; getAttachments does not replace null with an empty
     * list.
     */
    private ArrayList<CivilSearchItem> attachments;
    private String rawJson;

    public void setRawJson(String rawJson)
    {
        this.rawJson = rawJson;
    }

    public String getTitle() {
        return title;
    }
    public String getUrl() {
        return url;
    }
    public String getAuthor() {
        return author;
    }
    public String getSource() {
        return source;
    }
    public String getSummary() {
        return summary;
    }
    public String getPubTime() {
        return pubTime;
    }
    public ArrayList<CivilSearchItem> getAttachments() {
        return attachments;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setAuthor(String author) {
        this.author = author;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }
    public void setAttachments(ArrayList<CivilSearchItem> attachments) {
        this.attachments = attachments;
    }
}
