/*
 * Table row for one subscription category, filled from the server's class list and read back
 * sorted by orderId. classId is the primary key, and resources point at a category through their
 * own classId column.
 */
package com.eldero.android.product.components.subscribe.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import com.eldero.android.product.BaseBean;

@Table(name = "subscribeclassify")
public class SubscribeClassify extends BaseBean implements Serializable {
    @Column(name = "classid", isId = true)
    private String classId = "";
    @Column(name = "classname")
    private String className = "";
    /**
     * Sort key used by getClasses; the parser stores 0 when the server omits it.
     */
    @Column(name = "orderid")
    private int orderId = 0;
    @Column(name = "classbgcolor")
    private String bgColor = "";

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getClassName() {
        return className;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

}
