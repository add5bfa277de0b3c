/*
 * Serializable service entry with id, title, code, type, status, department and remark strings,
 * plus a ServiceInfo detail and a CityInsuranceRecord extra. Both nested objects are stored by
 * reference, so later changes to them show through this item, and serializing the item serializes
 * them too.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

public class ServiceItem implements Serializable {
    private String itemId;
    private String itemTitle;
    private String itemCode;
    private String itemType;
    private String itemStatus;
    private String itemDept;
    private String itemRemark;
    /**
     * Null until setDetail is called; getDetail returns the stored object as is.
     */
    private ServiceInfo detail;
    private CityInsuranceRecord extra;

    public void setItemDept(String itemDept) {
        this.itemDept = itemDept;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public void setItemRemark(String itemRemark) {
        this.itemRemark = itemRemark;
    }

    public void setDetail(ServiceInfo detail) {
        this.detail = detail;
    }

    public ServiceInfo getDetail() {
        return detail;
    }

    public String getItemDept() {
        return itemDept;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public CityInsuranceRecord getExtra() {
        return extra;
    }

    public void setExtra(CityInsuranceRecord extra) {
        this.extra = extra;
    }
}
