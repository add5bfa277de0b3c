/*
 * Maps the logged-in user to an xUtils table, with one string column per field. Every field starts
 * as an empty string rather than null, so a fresh object's getters return empty text until a
 * setter changes them. LoginRequestCallback fills an instance from the login response and saves
 * it, and UserLoader reads the first row back.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

// Its own table: the account UserInfo (components.account.login.request) keeps "userinfo" in jmportal.db.
@Table(name = "rsuserinfo")
public class UserInfo implements Serializable
{
    /**
     * The column name matches the JSON key that the login callback copies this value from; the
     * same holds for type, name, card and email.
     */
    @Column(name = "user_id")
    private String userId = "";  // 用户ID

    @Column(name = "type")
    private String userType = "";      // 用户类型

    @Column(name = "szdq")
    private String region = "";        // 所在地区

    @Column(name = "name")
    private String userName = "";      // 用户姓名

    @Column(name = "card")
    private String cardNo = "";        // 身份证号

    @Column(name = "dh")
    private String phone = "";         // 电话号码

    @Column(name = "sj")
    private String mobile = "";        // 手机号码

    @Column(name = "cz")
    private String fax = "";           // 传真号码

    @Column(name = "lxdz")
    private String address = "";       // 联系地址

    @Column(name = "yb")
    private String postCode = "";      // 邮编

    @Column(name = "email")
    private String email = "";         // 电子邮箱地址

    @Column(name = "zzmc")
    private String orgName = "";       // 组织名称

    @Column(name = "zzdm")
    private String orgCode = "";       // 组织代码

    @Column(name = "frdb")
    private String legalPerson = "";   // 法人代表


    public String getCardNo()
    {
        return cardNo;
    }

    public void setFax(String fax)
    {
        this.fax = fax;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    /**
     * The pair setName and getName reads and writes the userName field, which is stored in column
     * "name".
     */
    public void setName(String userName) {
        this.userName = userName;
    }
    public String getName() {
        return userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public void setUserType(String userType)
    {
        this.userType = userType;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }


    public void setPostCode(String postCode)
    {
        this.postCode = postCode;
    }

    public void setOrgCode(String orgCode)
    {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName)
    {
        this.orgName = orgName;
    }

    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public void setLegalPerson(String legalPerson)
    {
        this.legalPerson = legalPerson;
    }

    public String getPostCode()
    {
        return postCode;
    }
}
