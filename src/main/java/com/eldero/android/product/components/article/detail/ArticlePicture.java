/*
 * Serializable holder for one picture of a picture article, filled through its setters. Only the
 * address, title text and subtext are read back, through getPicUrl, getPicTitle and getPicText,
 * while source, time and title id have setters only.
 */
package com.eldero.android.product.components.article.detail;

import java.io.Serializable;

/**
 * One picture of a picture article: its address and the title and text shown under it in the
 * photo browser.
 */
public class ArticlePicture implements Serializable {
    /**
     * Every field is null until its setter is called.
     */
    private String picUrl;
    private String source;
    private String time;
    private String titleId;
    private String titleText;
    private String titleSubText;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    /** The picture's title: its titletext. */
    public String getPicTitle() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /** The text shown under the picture: its titlesubtext. */
    public String getPicText() {
        return titleSubText;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }
}
