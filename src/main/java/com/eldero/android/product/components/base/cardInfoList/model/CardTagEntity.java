/*
 * Maps one tag of a resource to the xUtils table card_tag. The parser fills it from a tag object
 * and saves it when type is 1, and getCardTag reads rows back by resourceid in orderid order. It
 * is Serializable because it travels inside CardEntity rows that are put into a Bundle.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "card_tag")
public class CardTagEntity extends BaseEntity implements Serializable {
    /**
     * Key used both to select a resource's tags and to delete them before they are saved again.
     */
    @Column(name = "resourceid")
    private String resourceid;
    @Column(name = "resname")
    private String resname;
    /**
     * Links the tag to its items, which store the same tagid.
     */
    @Column(name = "tagid")
    private String tagid;
    @Column(name = "tagname")
    private String tagname;
    @Column(name = "time")
    private String time;
    /**
     * Sort key for stored tags; a missing JSON orderid is stored as 0.
     */
    @Column(name = "orderid")
    private int orderid;
    /**
     * Id column of the table; the parser never assigns it.
     */
    @Column(name = "tid",isId = true)
    private int tid;
    /**
     * Copied from the tag's showtype, or 0 when absent; initList does not read it.
     */
    @Column(name = "showtype")
    private int showtype;

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getResname() {
        return resname;
    }

    public void setResname(String resname) {
        this.resname = resname;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }



    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getTid() {
        return tid;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    public int getShowtype() {
        return showtype;
    }

    @Override
    public String toString() {
        return "CardTagEntity{" +
                "tid=" + tid +
                ", tagid='" + tagid + '\'' +
                ", tagname='" + tagname + '\'' +
                ", resourceid='" + resourceid + '\'' +
                ", resname='" + resname + '\'' +
                ", time='" + time + '\'' +
                ", orderid=" + orderid +
                ", showtype=" + showtype +
                '}';
    }
}
