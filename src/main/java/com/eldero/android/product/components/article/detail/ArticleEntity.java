/*
 * Holds one article's fields as strings, plus an optional picture list. ArticleParser fills it
 * from JSON and ArticleLoader reads it to build HTML. It is Serializable so that ArticleLoader and
 * ArticleRequestCallback can put it in a Bundle with putSerializable.
 */
package com.eldero.android.product.components.article.detail;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleEntity implements Serializable{
    private String titleId;
    private String titleText;
    private String subtitle;
    /**
     * Kept as text, but buildHtml runs a non-empty value through Long.parseLong, so anything else
     * that is not blank must be a whole number or page building throws NumberFormatException.
     */
    private String time;
    private String source;
    /**
     * Raw HTML body from the "titlecontent" key; buildHtml embeds it without escaping.
     */
    private String content;
    /**
     * buildShareText joins this with titleText as "subText;title".
     */
    private String titleSubText;
    private String url;
    private String downUrl;
    private String commentNum;
    private String readNum;
    private String poiType;
    private String poiLocation;
    private String address;
    /**
     * Stays null unless parseArticleWithPics finds a non-empty "pics" array; it is never set to an
     * empty list.
     */
    private ArrayList<ArticlePicture> pics;
    public String getContent() {
        return content;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public String getTime() {
        return time;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTitleSubText() {
        return titleSubText;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPics(ArrayList<ArticlePicture> pics) {
        this.pics = pics;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public ArrayList<ArticlePicture> getPics() {
        return pics;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setPoiLocation(String poiLocation) {
        this.poiLocation = poiLocation;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getUrl() {

        return url;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
