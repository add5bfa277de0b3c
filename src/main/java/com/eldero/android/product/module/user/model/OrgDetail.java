/*
 * Serializable profile of one organization, made of identity, contact, classification and
 * registration values: fifteen string fields in all. Each setter stores its argument unchanged,
 * with no trimming, format check or null guard, so an email or website is kept exactly as
 * supplied. Getters return the stored text directly, and any field not yet set reads as null.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

public class OrgDetail implements Serializable {

    private String orgCode;
    private String orgName;
    private String orgType;
    private String orgAddress;
    /**
     * Phone, fax and zip code are strings, not numbers, so leading zeros, spaces and separators
     * survive unchanged.
     */
    private String orgPhone;
    private String orgEmail;
    private String orgWebsite;
    private String orgFax;
    private String orgZipCode;
    private String orgContact;
    private String orgLevel;
    private String orgRegion;
    private String orgLegalPerson;
    /**
     * The credit code is held as text, so letters and leading zeros are preserved as given.
     */
    private String orgCreditCode;
    private String orgRemark;

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }
    public void setOrgEmail(String orgEmail) {
        this.orgEmail = orgEmail;
    }
    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOrgRegion() {
        return orgRegion;
    }

    public String getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLegalPerson(String orgLegalPerson) {
        this.orgLegalPerson = orgLegalPerson;
    }

    public void setOrgContact(String orgContact) {
        this.orgContact = orgContact;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    public void setOrgWebsite(String orgWebsite) {
        this.orgWebsite = orgWebsite;
    }

    public void setOrgPhone(String orgPhone) {
        this.orgPhone = orgPhone;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
    public void setOrgLevel(String orgLevel) {
        this.orgLevel = orgLevel;
    }

    public void setOrgZipCode(String orgZipCode) {
        this.orgZipCode = orgZipCode;
    }
    public void setOrgFax(String orgFax) {
        this.orgFax = orgFax;
    }

    public String getOrgCreditCode() {
        return orgCreditCode;
    }

    public String getOrgLegalPerson() {
        return orgLegalPerson;
    }

    public String getOrgContact() {
        return orgContact;
    }

    public void setOrgRemark(String orgRemark) {
        this.orgRemark = orgRemark;
    }

    public void setOrgCreditCode(String orgCreditCode) {
        this.orgCreditCode = orgCreditCode;
    }
}
