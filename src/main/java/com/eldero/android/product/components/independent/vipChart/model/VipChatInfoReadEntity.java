/*
 * Stores read markers in the "inforead" table, keyed by the string item id. The list parser treats
 * the mere existence of a row as read.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import com.eldero.android.product.BaseEntity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "inforead")
public class VipChatInfoReadEntity extends BaseEntity {

    @Column(isId = true,name = "infoid")
    private String infoid;
    /**
     * This flag is stored, but read detection only checks whether the row exists.
     */
    @Column(name = "isRead")
    private boolean isRead;
    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getInfoid() {
        return infoid;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
    public boolean isRead() {
        return isRead;
    }
}
