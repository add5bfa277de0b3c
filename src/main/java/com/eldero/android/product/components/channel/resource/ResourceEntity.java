/*
 * Maps one row of the resource table in the xUtils database, with each annotated field stored as
 * the column of that name. ResourceParser fills one instance per JSON item and saves the list, and
 * ResourceManager and ResourceQueryThread read rows back filtered by channelid or parid and sorted
 * by orderid. String columns start as empty strings and numeric ones as 0, so a field that is
 * never set is stored as that default rather than null.
 */
package com.eldero.android.product.components.channel.resource;

import java.io.Serializable;

import com.eldero.android.product.BaseBean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "resource")
public class ResourceEntity extends BaseBean implements Serializable {

    /**
     * This is the id column of the row; ResourceParser never sets it, and within this class it is
     * read only by toString.
     */
    @Column(name = "tid", isId = true)
    private int tableId;
    /**
     * Holds the resource key taken from the JSON resourceid, which is separate from the row id.
     */
    @Column(name = "resourceid")
    private String resourceId = "";
    @Column(name = "resourcename")
    private String resourceName = "";
    @Column(name = "spec")
    private String spec = "";
    @Column(name = "resourcetype")
    private String resourceType = "";
    @Column(name = "commontype")
    private String commonType = "";
    @Column(name = "hudongtype")
    private String hudongType = "";
    @Column(name = "hudongurl")
    private String hudongUrl = "";
    @Column(name = "cateimgurl")
    private String cateimgUrl = "";
    @Column(name = "islogin")
    private String isLogin = "";
    /**
     * ResourceParser falls back to 1 here when the JSON item has no ordertype.
     */
    @Column(name = "ordertype")
    private int orderType;
    /**
     * This is the ascending sort key for both shown queries. ResourceParser stores 0 when the JSON
     * omits it, so such rows sort ahead of any row with a positive orderid.
     */
    @Column(name = "orderid")
    private int orderId;
    @Column(name = "bannerid")
    private String bannerId = "";
    /**
     * ResourceManager.queryResources matches on this parent key to return the children of one
     * parent within a channel.
     */
    @Column(name = "parid")
    private String parId = "";
    /**
     * ResourceParser sets this from the requested channel id, not from the JSON, and it is the key
     * used to delete a channel's rows before new ones are saved.
     */
    @Column(name = "channelid")
    private String channelId = "";
    @Column(name = "weibotype")
    private String weiboType = "";
    /**
     * Stored as an int; ResourceParser defaults it to 1, while issearch defaults to 0.
     */
    @Column(name = "iscomment")
    private int isComment;
    @Column(name = "issearch")
    private int isSearch;
    /**
     * Not stored: 1 when the resource is opened from the user's own subscriptions.
     */
    private int subscribeFlag;


    public String getBannerId() {
        return this.bannerId;
    }

    public String getCateimgUrl() {
        return this.cateimgUrl;
    }

    public String getCommonType() {
        return this.commonType;
    }

    public String getHudongType() {
        return this.hudongType;
    }

    public String getHudongUrl() {
        return this.hudongUrl;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setCateimgUrl(String cateimgUrl) {
        this.cateimgUrl = cateimgUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public void setHudongType(String hudongType) {
        this.hudongType = hudongType;
    }

    public void setHudongUrl(String hudongUrl) {
        this.hudongUrl = hudongUrl;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public int getIsSearch() {
        return this.isSearch;
    }

    public void setIsSearch(int isSearch) {
        this.isSearch = isSearch;
    }

    public int getOrderType() {
        return this.orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return this.resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getWeiboType() {
        return this.weiboType;
    }

    public void setWeiboType(String weiboType) {
        this.weiboType = weiboType;
    }

    /**
     * The name uses a lower-case c, unlike the other setters, and this class has no matching
     * getter.
     */
    public void setIscomment(int isComment) {
        this.isComment = isComment;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    /**
     * The value stays on this instance only, so a row read back from the table carries the default
     * 0.
     */
    public void setSubscribeFlag(int subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * Labels itself ColumnEntity and prints every stored column except spec; subscribeFlag is also
     * left out.
     */
    public String toString() {
        return "ColumnEntity{id=" + tableId + ", resourceId='" + resourceId + '\'' +
                ", resourceName='" + resourceName + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", commonType='" + commonType + '\'' +
                ", hudongType='" + hudongType + '\'' +
                ", hudongUrl='" + hudongUrl + '\'' +
                ", cateimgUrl='" + cateimgUrl + '\'' +
                ", islogin='" + isLogin + '\'' +
                ", ordertype=" + orderType +
                ", orderid=" + orderId +
                ", bannerid='" + bannerId + '\'' +
                ", parid='" + parId + '\'' +
                ", channelid='" + channelId + '\'' +
                ", weibotype='" + weiboType + '\'' +
                ", iscomment=" + isComment +
                ", issearch=" + isSearch +
                '}';
    }
}
