/*
 * Holds one resource's details as a Serializable bean, filled by ResourceDetailParser from
 * lower-case JSON keys of the same names, such as titleid, imgurl and downloadurl. Every field is
 * a String and stays null when its key is missing or null in the response. Nothing here checks or
 * converts values, so size and time keep the server's text form. The whole object can be passed
 * wherever a Serializable is accepted.
 */
package com.eldero.android.product.components.resource.entity;

import java.io.Serializable;

public class ResourceDetail implements Serializable {
    private String titleId;
    private String downloadUrl;
    private String titleText;
    private String titleSubText;
    private String time;
    private String source;
    private String size;
    private String url;
    private String imgUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleSubText() {
        return titleSubText;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
