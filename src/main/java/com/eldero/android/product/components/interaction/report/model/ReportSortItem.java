/*
 * A mutable pair of strings, read and written through plain accessors and null until set; with no
 * declared serialVersionUID, Java derives one from the class shape, so changing its fields changes
 * that id.
 */
package com.eldero.android.product.components.interaction.report.model;

import java.io.Serializable;

/**
 * One report category (爆料分类) as the group interface lists it: its id and its name. The list is
 * handed to ReportSendActivity inside an intent bundle, hence Serializable.
 */
public class ReportSortItem implements Serializable {

    private String sortId;
    private String sortName;

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}
