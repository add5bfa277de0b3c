/*
 * Serializable menu node carrying title, code, URL, remark, status and update time as strings,
 * with its children held as a list of CivilSearchItem2. The children list is kept by reference:
 * setChildren stores the caller's list and getChildren hands back that same object, so edits made
 * through either show in the node. Every field is null until set, and updateTime is plain text
 * that is never parsed.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuNode implements Serializable
{
    private String title;
    private String code;
    private String url;
    private String remark;
    private String status;
    private String updateTime;
    private ArrayList<CivilSearchItem2> children;

    public void setChildren(ArrayList<CivilSearchItem2> children) {
        this.children = children;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public String getStatus() {
        return status;
    }
    public String getCode() {
        return code;
    }
    public String getUrl() {
        return url;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<CivilSearchItem2> getChildren() {
        return children;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
