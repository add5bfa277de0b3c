/*
 * Maps one info row to the xUtils table "info", keyed by column tid, and is Serializable so
 * FavoriteListActivity can read it back from an Intent with getSerializableExtra. Each @Column
 * field is stored under the column name given. isRead and isCollection carry no @Column, so they
 * live only on the object and are set at runtime. The rest is getters, setters and a toString
 * written out field by field.
 */
package com.eldero.android.product.components.base.infoList.model;

import com.eldero.android.product.BaseBean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 列表页实体类
 */
@Table(name = "info")
public class InfoListEntity extends BaseBean implements Serializable{
	/**
	 * Column tid is the table key, and an entity whose id was never set holds 0.
	 */
	@Column(name = "tid", isId = true)
	private int id;//表主键
	/**
	 * InfoListBlf.getInfoList also uses this value as the id to look up InfoReadEntity.
	 */
	@Column(name = "infoid")
	private String infoId;//资源id
	/**
	 * Every query in InfoListBlf filters on this column, so rows with a different resourceid never
	 * reach that screen.
	 */
	@Column(name = "resourceid")
	private String resourceId;//栏目ID
	@Column(name = "resourcename")
	private String resName;//栏目名称
	@Column(name = "infotitle")
	private String infotitle;//标题
	@Column(name = "titlesubtext")
	private String titleSubtext;//副标题
	@Column(name = "subtitle")
	private String subTilte;//摘要
	@Column(name = "imageurl")
	private String imageurl;//图片地址
	@Column(name = "source")
	private String source;//来源
	/**
	 * Stored as text; the unsorted queries order by it descending, so the string order decides
	 * which rows count as newest.
	 */
	@Column(name = "time")
	private String time;//发布时间
	@Column(name = "url")
	private String url;//详情接口地址
	@Column(name = "contenturl")
	private String contentUrl;//内容接口地址
	@Column(name = "downurl")
	private String downUrl;//附件下载地址
	/**
	 * Every query sorts by this column descending before any other key, so higher values come
	 * first.
	 */
	@Column(name = "topid")
	private int topId;//是否置顶
	/**
	 * Second sort key, ascending, used only when InfoListBlf is called with isSort 1.
	 */
	@Column(name = "orderid")
	private int orderId;//排序ID
	@Column(name = "poitype")
	private String poitype;//信息点类型
	@Column(name = "poiLocation")
	private String poiLocation;//信息点坐标
	@Column(name = "address")
	private String address;//地址
	@Column(name = "infotype")
	private String infoType;//类型
	@Column(name = "listtype")
	private String listType;//列表类型
	@Column(name = "ztid")
	private String ztid;//专题ID
	@Column(name = "zname")
	private String zname;//专题名称
	@Column(name = "commentcount")
	private int commentcount;//评论数量
	@Column(name = "iscomment")
	private int iscomment;//是否可评论
	@Column(name = "sendtime")
	private String sendtime;//发布时间
	@Column(name = "location")
	private String location;
	/**
	 * InfoListBlf only reads rows whose mack equals "c".
	 */
	@Column(name = "mack")
	private String mack;
	@Column(name = "fttime")
	private String fttime;
	@Column(name = "guest")
	private String guest;
	@Column(name = "tagid")
	private String tagid;
	@Column(name = "tagname")
	private String tagname;
	@Column(name = "collectiontime")
	private String collectionTime;

	/**
	 * Not persisted and false on a new object; InfoListBlf.getInfoList sets it true or false from
	 * whether a read record exists.
	 */
	private boolean isRead = false; // 是否已读
	/**
	 * Not persisted and false by default; FavoriteListActivity removes the returned row from its
	 * list when this is false.
	 */
	private boolean isCollection;
	
	public String getAddress() {
		return address;
	}
	public String getCollectionTime() {
		return collectionTime;
	}
	public int getCommentcount() {
		return commentcount;
	}
	public String getContentUrl() {
		return contentUrl;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public String getFttime() {
		return fttime;
	}
	public String getGuest() {
		return guest;
	}
	public int getId() {
		return id;
	}
	public String getImageurl() {
		return imageurl;
	}
	public String getInfoId() {
		return infoId;
	}
	public String getInfoType() {
		return infoType;
	}
	public String getInfotitle() {
		return infotitle;
	}
	public int getIscomment() {
		return iscomment;
	}
	public String getListType() {
		return listType;
	}
	public String getLocation() {
		return location;
	}
	public String getMack() {
		return mack;
	}
	public int getOrderId() {
		return orderId;
	}
	public String getPoiLocation() {
		return poiLocation;
	}
	public String getPoitype() {
		return poitype;
	}
	public String getResName() {
		return resName;
	}
	public String getResourceId() {
		return resourceId;
	}
	public String getSendtime() {
		return sendtime;
	}
	public String getSource() {
		return source;
	}
	public String getSubTilte() {
		return subTilte;
	}
	public String getTagid() {
		return tagid;
	}
	public String getTagname() {
		return tagname;
	}

	public String getTime() {
		return time;
	}
	public String getTitleSubtext() {
		return titleSubtext;
	}
	public int getTopId() {
		return topId;
	}
	public String getUrl() {
		return url;
	}
	public String getZname() {
		return zname;
	}
	public String getZtid() {
		return ztid;
	}
	public boolean isCollection() {
		return isCollection;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}
	public void setCollectionTime(String collectionTime) {
		this.collectionTime = collectionTime;
	}
	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public void setFttime(String fttime) {
		this.fttime = fttime;
	}
	public void setGuest(String guest) {
		this.guest = guest;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}
	public void setInfotitle(String infotitle) {
		this.infotitle = infotitle;
	}
	public void setIscomment(int iscomment) {
		this.iscomment = iscomment;
	}
	public void setListType(String listType) {
		this.listType = listType;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setMack(String mack) {
		this.mack = mack;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public void setPoiLocation(String poiLocation) {
		this.poiLocation = poiLocation;
	}
	public void setPoitype(String poitype) {
		this.poitype = poitype;
	}
	/**
	 * Called by InfoListBlf.getInfoList for every row it loads, so the value reflects the read
	 * table at load time.
	 */
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public void setResName(String resName) {
		this.resName = resName;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setSubTilte(String subTilte) {
		this.subTilte = subTilte;
	}
	public void setTagid(String tagid) {
		this.tagid = tagid;
	}
	public void setTagname(String tagname) {
		this.tagname = tagname;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTitleSubtext(String titleSubtext) {
		this.titleSubtext = titleSubtext;
	}
	public void setTopId(int topId) {
		this.topId = topId;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setZname(String zname) {
		this.zname = zname;
	}
	public void setZtid(String ztid) {
		this.ztid = ztid;
	}

	@Override
	public String toString() {
		return "InfoListEntity{" +
				"id=" + id +
				", infoId='" + infoId + '\'' +
				", resourceId='" + resourceId + '\'' +
				", resName='" + resName + '\'' +
				", infotitle='" + infotitle + '\'' +
				", titleSubtext='" + titleSubtext + '\'' +
				", subTilte='" + subTilte + '\'' +
				", imageurl='" + imageurl + '\'' +
				", source='" + source + '\'' +
				", time='" + time + '\'' +
				", url='" + url + '\'' +
				", contentUrl='" + contentUrl + '\'' +
				", downUrl='" + downUrl + '\'' +
				", topId=" + topId +
				", orderId=" + orderId +
				", poitype='" + poitype + '\'' +
				", poiLocation='" + poiLocation + '\'' +
				", address='" + address + '\'' +
				", infoType='" + infoType + '\'' +
				", listType='" + listType + '\'' +
				", ztid='" + ztid + '\'' +
				", zname='" + zname + '\'' +
				", commentcount=" + commentcount +
				", iscomment=" + iscomment +
				", sendtime='" + sendtime + '\'' +
				", collectionTime='" + collectionTime + '\'' +
				", mack='" + mack + '\'' +
				", tagid='" + tagid + '\'' +
				", isRead=" + isRead +
				", isCollection=" + isCollection +
				'}';
	}

}
