/*
 * Row type for the local list of subscribed resources, one row per resource id. topId orders
 * pinned entries and opTime records when the subscription was made or last synced; the repository
 * sorts the subscribed list by both.
 */
package com.eldero.android.product.components.subscribe.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import com.eldero.android.product.BaseBean;

@Table(name = "my_subscribelist")
public class MySubscribeList extends BaseBean implements Serializable {
    /**
     * Primary key; whether a row with this id exists is all that marks a resource as subscribed.
     */
    @Column(name = "resourceid", isId = true)
    private String resourceId = "";
    @Column(name = "topid")
    private int topId;
    @Column(name = "oprtime")
    private String opTime = "";

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getTopId() {
        return topId;
    }

    public void setTopId(int topId) {
        this.topId = topId;
    }
}
