/*
 * A serializable record of eleven strings. The first eight are written by positional setters,
 * setFirstValue through setEighthValue, in the order title, pinyin, shortName, purpose, basis,
 * condition, procedure, businessName. They are read back through getters named for those fields.
 * The last three are written but have no getter here.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

/**
 * 城乡居民养老保险查询结果: 参保人的基本信息
 */
public class YangLaoInfo implements Serializable {
    private String title;
    private String pinyin;
    private String shortName;
    private String purpose;
    private String basis;
    private String condition;
    private String procedure;
    private String businessName;
    private String ninthValue;
    private String tenthValue;
    private String zz;

    public String getTitle() {
        return title;
    }

    /**
     * Callers fill these in column order, so swapping two setter calls silently swaps two fields,
     * for example putting the pinyin into the title.
     */
    public void setFirstValue(String title) {
        this.title = title;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setSecondValue(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShortName() {
        return shortName;
    }

    public void setThirdValue(String shortName) {
        this.shortName = shortName;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setFourthValue(String purpose) {
        this.purpose = purpose;
    }

    public String getBasis() {
        return basis;
    }

    public void setFifthValue(String basis) {
        this.basis = basis;
    }

    public String getCondition() {
        return condition;
    }

    public void setSixthValue(String condition) {
        this.condition = condition;
    }

    public String getProcedure() {
        return procedure;
    }

    public void setSeventhValue(String procedure) {
        this.procedure = procedure;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setEighthValue(String businessName) {
        this.businessName = businessName;
    }

    /**
     * ninthValue, tenthValue and zz can be set and are serialized with the object, but no code in
     * this class reads them back.
     */
    public void setNinthValue(String ninthValue) {
        this.ninthValue = ninthValue;
    }

    public void setTenthValue(String tenthValue) {
        this.tenthValue = tenthValue;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }
}
