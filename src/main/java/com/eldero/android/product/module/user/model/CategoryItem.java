/*
 * Six strings, each written by a positional setter and read by a getter named for the field:
 * setFirstValue through setSixthValue fill name, address, phone, workTime, type and note in that
 * order.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

/**
 * 养老保险缴费记录中的一项
 */
public class CategoryItem implements Serializable {
    private String name;
    private String address;
    private String phone;
    private String workTime;
    private String type;
    private String note;

    public String getName() {
        return name;
    }

    /**
     * A caller filling from a record's columns in order calls these setters in turn; for example
     * the third column goes through setThirdValue and comes back from getPhone.
     */
    public void setFirstValue(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setSecondValue(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setThirdValue(String phone) {
        this.phone = phone;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setFourthValue(String workTime) {
        this.workTime = workTime;
    }

    public String getType() {
        return type;
    }

    public void setFifthValue(String type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setSixthValue(String note) {
        this.note = note;
    }
}
