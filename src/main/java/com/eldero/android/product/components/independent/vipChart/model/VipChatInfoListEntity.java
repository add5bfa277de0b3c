/*
 * Plain data holder for one information-list item that xUtils maps to rows of the "info" table and
 * that can also go through Java serialization. Each field with @Column is read and written by the
 * DbManager under the column name in its annotation, which often differs from the field name. The
 * read and collection flags have no @Column, so they are never stored and only live on the object.
 * The class holds no logic; every method reads or writes one field.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "info")
public class VipChatInfoListEntity extends BaseEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = -5737070976028441031L;

    @Column(name = "address")
    private String address;
    @Column(name = "collectiontime")
    private String collectionTime;
    @Column(name = "commentcount")
    private int commentcount;
    @Column(name = "contenturl")
    private String contentUrl;
    @Column(name = "downurl")
    private String downUrl;
    /**
     * Primary key of the table. It is an int stored in column "tid" and is separate from the
     * string infoId below.
     */
    @Column(isId = true, name = "tid")
    private int id;
    @Column(name = "imageurl")
    private String imageurl;
    /**
     * The item's own string identifier, kept apart from the numeric key id.
     */
    @Column(name = "infoid")
    private String infoId;
    @Column(name = "infotype")
    private String infoType;
    @Column(name = "iscomment")
    private int iscomment;
    @Column(name = "infotitle")
    private String infotitle;
    private boolean isCollection;
    /**
     * Also not stored. It starts as false and only changes through setRead.
     */
    private boolean isRead = false;
    @Column(name = "listtype")
    private String listType;
    @Column(name = "mack")
    private String mack;
    @Column(name = "orderid")
    private int orderId;
    /**
     * Unlike the other columns, this column name keeps its mixed case, "poiLocation".
     */
    @Column(name = "poiLocation")
    private String poiLocation;

    @Column(name = "poitype")
    private String poitype;
    @Column(name = "resourcename")
    private String resName;
    @Column(name = "resourceid")
    private String resourceId;
    @Column(name = "sendtime")
    private String sendtime;
    @Column(name = "source")
    private String source;
    /**
     * The field and its accessors are spelled subTilte, while the column is "subtitle". Any code
     * that searches by property name must use the field spelling.
     */
    @Column(name = "subtitle")
    private String subTilte;

    @Column(name = "tagid")
    private String tagid;

    @Column(name = "time")
    private String time;
    @Column(name = "titlesubtext")
    private String titleSubtext;

    @Column(name = "topid")
    private int topId;


    @Column(name = "url")
    private String url;


    /**
     * zname and ztid are stored as plain strings with no check on their format.
     */
    @Column(name = "zname")
    private String zname;
    @Column(name = "ztid")
    private String ztid;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getInfotitle() {
        return infotitle;
    }

    public void setInfotitle(String infotitle) {
        this.infotitle = infotitle;
    }

    public String getTitleSubtext() {
        return titleSubtext;
    }

    public void setTitleSubtext(String titleSubtext) {
        this.titleSubtext = titleSubtext;
    }

    public String getSubTilte() {
        return subTilte;
    }

    public void setSubTilte(String subTilte) {
        this.subTilte = subTilte;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    /**
     * topId and orderId are ints, so a missing value reads as 0, not null.
     */
    public int getTopId() {
        return topId;
    }

    public void setTopId(int topId) {
        this.topId = topId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPoitype() {
        return poitype;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    public String getPoiLocation() {
        return poiLocation;
    }

    public void setPoiLocation(String poiLocation) {
        this.poiLocation = poiLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }


    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }


    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getZname() {
        return zname;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getIscomment() {
        return iscomment;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    /**
     * The accessor pair isRead and setRead gives a bean property called "read", which is backed by
     * the field isRead.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Like isRead, this value exists only in memory and in Java serialization, not in the "info"
     * table.
     */
    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    /**
     * Writes the value held in column "tid", the table's primary key.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setMack(String mack) {
        this.mack = mack;
    }

    public String getMack() {
        return mack;
    }

}
