/*
 * One row in "inforead" per info id that has been read. InfoRepository.markRead writes the row,
 * and InfoParser treats any row it finds as read without checking isRead.
 */
package com.eldero.android.product.components.infocache;

import com.eldero.android.product.BaseBean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 阅读记录数据库类
 */
@Table(name = "inforead")
public class ReadRecord extends BaseBean {

    @Column(name="infoid", isId=true)
    private String infoId;

    @Column(name = "isRead")
    private boolean isRead;

    public void setInfoid(String infoid) {
        this.infoId = infoid;
    }

    public void setRead(boolean isread) {
        this.isRead = isread;
    }
}
