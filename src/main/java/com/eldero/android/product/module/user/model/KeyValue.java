/*
 * Serializable triple of key, value and remark strings. Setters store their arguments unchanged
 * and validate nothing. A fresh instance holds null in all three fields.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

public class KeyValue implements Serializable {
    private String key;
    private String value;
    private String remark;

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setValue(String value) {
        this.value = value;
    }

    public String getRemark() {
        return remark;
    }
}
