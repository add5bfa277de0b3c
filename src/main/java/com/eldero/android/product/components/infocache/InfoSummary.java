/*
 * Holds one entry of the first-page or next-page list. InfoRequestCallback fills it field by field
 * from an "infolist" element. A field stays null when its JSON key is missing or null. It is
 * mapped to xUtils table "info" with titleid as the id column.
 */
package com.eldero.android.product.components.infocache;

import com.eldero.android.product.BaseBean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="info")
public class InfoSummary extends BaseBean implements Serializable {

    /**
     * isId makes titleId the primary key for xUtils save and lookup.
     */
    @Column(name = "titleid", isId = true)
    private String titleId;

    @Column(name="titletext")
    private String titleText;

    /**
     * The column names use underscores ("user_headimg", "user_nickname"), unlike the JSON keys
     * "userheadimg" and "usernickname" they are filled from.
     */
    @Column(name="user_headimg")
    private String userHeadImg;
    
    @Column(name="user_nickname")
    private String userNickname;

    @Column(name="name")
    private String name;

    @Column(name="time")
    private String time;

    @Column(name = "showtype")
    private String showType;

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getUserNickname() {
        return userNickname;
    }
    
    public void setUserHeadImg(String userHeadImg) {
		this.userHeadImg = userHeadImg;
	}

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

}
