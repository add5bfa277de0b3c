/*
 * Serializable dictionary entry holding code, name, value, parent code, sort and remark as
 * strings. Every setter stores its argument unchanged, so null stays null. The parent code is held
 * as text beside the entry's own code, and nothing here resolves it to another DictItem or checks
 * that it exists.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

public class DictItem implements Serializable {
    private String dictCode;
    private String dictName;
    private String dictValue;
    private String dictParentCode;
    private String dictSort;
    private String dictRemark;

    public String getDictCode() {
        return dictCode;
    }

    public String getDictValue() {
        return dictValue;
    }

    public String getDictParentCode() {
        return dictParentCode;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictSort(String dictSort) {
        this.dictSort = dictSort;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public void setDictRemark(String dictRemark) {
        this.dictRemark = dictRemark;
    }

    public void setDictParentCode(String dictParentCode) {
        this.dictParentCode = dictParentCode;
    }


}
