/*
 * Table row for one subscribable resource as sent in the server's resource list, linked to its
 * category by classId and to a parent resource by parId. The whole table is replaced each time a
 * new resource list is saved. The fields checked and position have no column annotation, so they
 * are not stored. The repository fills them each time it reads rows: checked from whether the id
 * is in the subscribed list, and position from that list's topId.
 */
package com.eldero.android.product.components.subscribe.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import com.eldero.android.product.BaseBean;

@Table(name = "subscribeinfo")
public class SubscribeInfo extends BaseBean implements Serializable {

    /**
     * Primary key; the same id keys the subscribed-list table, and findById on both tables is how
     * the two are joined.
     */
    @Column(name = "resourceid", isId = true)
    private String resourceId = "";
    @Column(name = "resourcename")
    private String resourceName = "";
    @Column(name = "resourcetype")
    private String resourceType = "";
    @Column(name = "commontype")
    private String commonType = "";
    @Column(name = "hudongtype")
    private String interactType = "";// 互动跳转类型
    @Column(name = "hudongurl")
    private String interactUrl = "";// 互动跳转链接地址
    @Column(name = "cateimgurl")
    private String cateImgUrl = "";// 栏目图
    /**
     * Kept as the raw string from the server; nothing here converts it to a boolean.
     */
    @Column(name = "islogin")
    private String isLogin = "";// 是否需要登录
    @Column(name = "bannerid")
    private String bannerId = "";
    @Column(name = "parid")
    private String parId = "";// 父资源id
    @Column(name = "classid")
    private String classId = "";// 所属类别id
    @Column(name = "weibotype")
    private String weiboType = "";// 微博类型
    /**
     * Sort key within a category; parsed with a default of 0.
     */
    @Column(name = "orderid")
    private int orderId = 0;
    @Column(name = "issearch")
    private int isSearch = 0;// 是否可搜索

    /**
     * Set by getResourcesByClass from isSubscribed; a row that is freshly parsed or loaded some
     * other way keeps false.
     */
    private boolean checked = false;// 是否已订阅
    /**
     * Set by getMyResources to the subscribed entry's topId, not to an index in the returned list;
     * stays 0 otherwise.
     */
    private int position;// 在我的订阅中的位置

    public String getBannerId() {
        return bannerId;
    }

    public String getCateImgUrl() {
        return cateImgUrl;
    }

    public String getCommonType() {
        return commonType;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public void setInteractType(String interactType) {
        this.interactType = interactType;
    }

    public void setInteractUrl(String interactUrl) {
        this.interactUrl = interactUrl;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getWeiboType() {
        return weiboType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setCateImgUrl(String cateImgUrl) {
        this.cateImgUrl = cateImgUrl;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getInteractType() {
        return interactType;
    }

    public String getInteractUrl() {
        return interactUrl;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public int getIsSearch() {
        return isSearch;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public int getPosition() {
        return position;
    }

    public void setWeiboType(String weiboType) {
        this.weiboType = weiboType;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIsSearch(int isSearch) {
        this.isSearch = isSearch;
    }

}
