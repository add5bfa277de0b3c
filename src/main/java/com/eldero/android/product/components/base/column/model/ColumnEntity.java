/*
 * Maps one column record to a row of the xUtils table "resource", storing each annotated field
 * under the column name given in its annotation. ColumnParserJson fills instances from server JSON
 * and saves them, and ColumnBlf reads them back filtered by channelid and parid and sorted by
 * orderid. String fields start as empty strings, so values the parser never sets stay "" rather
 * than null. typeitem has no @Column annotation and lives only in memory.
 */
package com.eldero.android.product.components.base.column.model;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

// 应用于xutils进行数据库操作的实体类
@Table(name = "resource")
public class ColumnEntity extends BaseEntity implements Serializable {
    /**
     * Primary key column tid; the parser never sets it, so each new instance reaches db.save with
     * the default 0.
     */
    @Column(name = "tid", isId = true)
    private int id;//操作表的id
    @Column(name = "resourceid")
    private String resourceId = "";//资源栏目的id
    @Column(name = "resourcename")
    private String resourceName = "";//资源栏目的名称
    @Column(name = "spec")
    private String spec = "";//规格类型
    @Column(name = "resourcetype")
    private String resourceType = "";//栏目资源类型
    @Column(name = "commontype")
    private String commonType = "";//栏目展示类型
    @Column(name = "hudongtype")
    private String hudongType = "";//栏目交互类型
    @Column(name = "hudongurl")
    private String hudongUrl = "";//互动url
    @Column(name = "cateimgurl")
    private String cateimgUrl = "";//栏目图片
    @Column(name = "islogin")
    private String islogin = "";//是否登录
    /**
     * The parser stores 1 when the JSON item has no ordertype.
     */
    @Column(name = "ordertype")
    private int ordertype;//排序方式 1顺序 2逆序
    /**
     * Both ColumnBlf queries sort by this value; the parser stores 0 when the key is absent, so
     * such items sort together at 0.
     */
    @Column(name = "orderid")
    private int orderid;//排序优先级
    @Column(name = "bannerid")
    private String bannerid = "";//bannerid
    /**
     * ColumnBlf.getColInfo matches on this together with channelid; it is copied from each JSON
     * item's parid.
     */
    @Column(name = "parid")
    private String parid="";//树类型栏目的父ID
    /**
     * Never read from the item JSON: the parser sets it to the id the request was made for, and it
     * deletes rows by this same value before saving a fresh set.
     */
    @Column(name = "channelid")
    private String channelid="";//频道id
    @Column(name = "weibotype")
    private String weibotype = "";//微博栏目类型：新华3g微博
    /**
     * The parser stores 1 when the key is absent.
     */
    @Column(name = "iscomment")
    private int iscomment;//是否允许评论 1可以 2不可以

    /**
     * The parser stores 0 when the key is absent.
     */
    @Column(name = "issearch")
    private int issearch;// 是否显示搜索按钮 综合、标题　1是 0否
    private int typeitem;//详情页面标题点击跳转具体标题栏目

    public int getTypeitem() {
        return typeitem;
    }

    public void setTypeitem(int typeitem) {
        this.typeitem = typeitem;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getCommonType() {
        return commonType;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public String getHudongType() {
        return hudongType;
    }

    public void setHudongType(String hudongType) {
        this.hudongType = hudongType;
    }

    public String getHudongUrl() {
        return hudongUrl;
    }

    public void setHudongUrl(String hudongUrl) {
        this.hudongUrl = hudongUrl;
    }

    public String getCateimgUrl() {
        return cateimgUrl;
    }

    public void setCateimgUrl(String cateimgUrl) {
        this.cateimgUrl = cateimgUrl;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getParid() {
        return parid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getWeibotype() {
        return weibotype;
    }

    public void setWeibotype(String weibotype) {
        this.weibotype = weibotype;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public int getIscomment() {
        return iscomment;
    }

    public int getIssearch() {
        return issearch;
    }

    public void setIssearch(int issearch) {
        this.issearch = issearch;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    @Override
    public String toString() {
        // Lists the persisted fields except spec, and leaves out typeitem as well.
        return "ColumnEntity{" +
                "id=" + id +
                ", resourceId='" + resourceId + '\'' +
                ", resourceName='" + resourceName + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", commonType='" + commonType + '\'' +
                ", hudongType='" + hudongType + '\'' +
                ", hudongUrl='" + hudongUrl + '\'' +
                ", cateimgUrl='" + cateimgUrl + '\'' +
                ", islogin='" + islogin + '\'' +
                ", ordertype=" + ordertype +
                ", orderid=" + orderid +
                ", bannerid='" + bannerid + '\'' +
                ", parid='" + parid + '\'' +
                ", channelid='" + channelid + '\'' +
                ", weibotype='" + weibotype + '\'' +
                ", iscomment=" + iscomment +
                ", issearch=" + issearch +
                '}';
    }
}
