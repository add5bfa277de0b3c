/*
 * Holds one entry of a resource list as a Serializable bean, filled by ResourceListParser and
 * handed to ReaderResDao for insert or update. Every field is a String and stays null unless the
 * parser sets it.
 */
package com.eldero.android.product.components.resource.entity;

import java.io.Serializable;

public class ResourceItem implements Serializable {

    /**
     * cateId holds the requested category, not a JSON value, and parentId and parentName come from
     * "parid" and "parname". flag is set to "1" only when the stored download flag is "1";
     * otherwise it stays null. changeTime and sortTime hold the same value except for a flagged
     * item whose stored change time differs from the incoming one. In that case changeTime keeps
     * the stored value and sortTime takes the new one.
     */
    private String resourceId, resourceName, type, parentId, parentName, cateImgUrl, orderId,
            cateId, changeTime, sortTime, flag;

    public String getCateImgUrl() {
        return cateImgUrl;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public String getCateId() {
        return cateId;
    }

    public String getFlag() {
        return flag;
    }

    public String getSortTime() {
        return sortTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getType() {
        return type;
    }

    public void setCateImgUrl(String cateImgUrl) {
        this.cateImgUrl = cateImgUrl;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
