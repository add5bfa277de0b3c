/*
 * A serializable record of six strings with matching getter and setter pairs and no conversion, so
 * each getter returns exactly what its setter stored, or null until set.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

/**
 * 社保查询返回的城镇职工参保记录
 */
public class CityInsuranceRecord implements Serializable {
    private String account;     // 投保人
    private String name;        // 姓名
    private String idNumber;    // 社会保障号
    private String state;       // 人员状态
    /**
     * payStart and payMonths hold text rather than numbers, so a caller that sums or compares them
     * must parse them first and handle an empty or non-numeric value.
     */
    private String payStart;    // 缴费月数
    private String payMonths;   // 缴费基数

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPayStart() {
        return payStart;
    }

    public void setPayStart(String payStart) {
        this.payStart = payStart;
    }

    public String getPayMonths() {
        return payMonths;
    }

    public void setPayMonths(String payMonths) {
        this.payMonths = payMonths;
    }
}
