/*
 * Serializable summary of an organization with id, name, code, phone and address strings, filled
 * through setters. It holds fewer values than OrgDetail, and ServiceGroups keeps lists of it.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

public class OrgInfo implements Serializable {
    private String orgId;
    private String orgName;
    private String orgCode;
    private String phone;
    private String address;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getAddress() {
        return address;
    }
}
