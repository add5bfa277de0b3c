/*
 * Holds one channel both as a row of the xUtils "channels" table and as a plain bean.
 * ChannelParser fills it from the server's JSON through the setters and saves the list, and
 * ChannelLoadThread reads the rows back with findAll. Each String field starts as "" and each int
 * starts at 0, except channelType, so an entity built without setter calls still saves and prints
 * without nulls. Being Serializable, an instance can be put into an Intent or Bundle extra.
 */
package com.eldero.android.product.components.channel.cache;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import com.eldero.android.product.BaseBean;

@Table(name = "channels")
public class ChannelEntity extends BaseBean implements Serializable {

    /**
     * Primary key of the table. xUtils saveOrUpdate uses this column to choose between insert and
     * update, so entries that share an id end up as one row.
     */
    @Column(isId = true, name = "id")
    private String id = "";

    @Column(name = "name")
    private String name = "";

    @Column(name = "type")
    private String type = "";

    /**
     * Defaults to 2, the same fallback ChannelParser uses when the JSON has no channeltype, so
     * parsed and hand-built entities agree.
     */
    @Column(name = "channeltype")
    private int channelType = 2;

    @Column(name = "coltype")
    private String colType = "";

    @Column(name = "commontype")
    private String commonType = "";

    /**
     * Column names are the stored schema and differ in case from the JSON keys ChannelParser reads
     * (hudongtype). Renaming one changes which column rows are written to and read from.
     */
    @Column(name = "hudongType")
    private String hudongType = "";

    @Column(name = "hudongUrl")
    private String hudongUrl = "";

    @Column(name = "firstPic")
    private String firstPic = "";

    @Column(name = "islogin")
    private String isLogin = "";

    @Column(name = "bannerid")
    private String bannerId = "";

    /**
     * orderId, orderType and isSearch default to 0 here, while ChannelParser supplies 1 when
     * ordertype is absent from the reply.
     */
    @Column(name = "orderid")
    private int orderId;

    @Column(name = "ordertype")
    private int orderType;

    @Column(name = "havenew")
    private String haveNew = "";

    @Column(name = "weibotype")
    private String weiboType = "";

    @Column(name = "issearch")
    private int isSearch;

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getColType() {
        return colType;
    }

    public String getCommonType() {
        return commonType;
    }

    public String getFirstPic() {
        return firstPic;
    }

    public String getHudongType() {
        return hudongType;
    }

    public String getHudongUrl() {
        return hudongUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeiboType(String weiboType) {
        this.weiboType = weiboType;
    }

    /**
     * Lists every persisted field under its column-style key. A new column needs a matching entry
     * here, or it will not show up in logs.
     */
    @Override
    public String toString() {
        return "IndexFrameEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", channeltype=" + channelType +
                ", coltype='" + colType + '\'' +
                ", commontype='" + commonType + '\'' +
                ", hudongType='" + hudongType + '\'' +
                ", hudongUrl='" + hudongUrl + '\'' +
                ", firstPic='" + firstPic + '\'' +
                ", islogin='" + isLogin + '\'' +
                ", bannerid='" + bannerId + '\'' +
                ", orderid=" + orderId +
                ", ordertype=" + orderType +
                ", havenew='" + haveNew + '\'' +
                ", weibotype='" + weiboType + '\'' +
                ", issearch=" + isSearch +
                '}';
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setColType(String colType) {
        this.colType = colType;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }

    public void setHaveNew(String haveNew) {
        this.haveNew = haveNew;
    }

    public void setHudongType(String hudongType) {
        this.hudongType = hudongType;
    }

    public void setHudongUrl(String hudongUrl) {
        this.hudongUrl = hudongUrl;
    }

    public int getIsSearch() {
        return isSearch;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getType() {
        return type;
    }

    public String getWeiboType() {
        return weiboType;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setIsSearch(int isSearch) {
        this.isSearch = isSearch;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
