/*
 * Serializable data holder for one information item: identity, title and source, image and media
 * paths, timestamps, read and collected flags, ordering and location fields. Every instance field
 * is public and has a getter and setter pair, so callers can read it either directly or through
 * the accessor. The setters store values unchanged, with no validation or defaults, and no method
 * does more than read or write a single field.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.model.entity;

import java.io.Serializable;

public class OfflineInfoEntity implements Serializable {

	/**
	 * Keeping this value fixed lets serialized instances still be read after compatible field
	 * changes; altering it makes previously serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -2676538745032509733L;
	public String listtype;
	public String i_id;// 唯一标识
	public String vc_infotitle;// 标题
	public String vc_infofrom;// 来源
	public String vc_infopic;// 缩略图,一级流程wap状态图
	public String vc_infobigpic;// 大图
	/**
	 * Held as an int, unlike the String identifiers around it, so an unset value reads as 0 rather
	 * than null.
	 */
	public int i_inforesourceid;// 频道id
	public String vc_infostatus;// 状态
	public String vc_infosubtext;
	public String vc_inserttime;// 入库时间
	public String vc_infotime;// 发布时间
	public String vc_infotitleurl;// 标题链接
	public String vc_infocontenttext;// 内容
	public String vc_infovideopath;// 视频地址
	public String vc_infoaudiopath;// 音频地址
	/**
	 * Both primitive flags start as false on a new instance, so an item is neither collected nor
	 * read until a setter says otherwise.
	 */
	public boolean b_isCollect;
	public boolean b_isRead;
	public String vc_weibofrom;// 分享地址
	public String key;
	public String topId;
	public String orderid;// 置顶排序
	//监督
	public String vc_poiLocation;
	/**
	 * Primitive like the resource id, so an unset type reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	public int poiType;
	public String address;
	public String source;
	/**
	 * The accessors below mirror the public fields one to one; writing through the field or the
	 * setter has the same effect.
	 */
	public String getListtype() {
		return listtype;
	}
	public void setListtype(String listtype) {
		this.listtype = listtype;
	}
	public String getI_id() {
		return i_id;
	}
	public void setI_id(String i_id) {
		this.i_id = i_id;
	}
	public String getVc_infotitle() {
		return vc_infotitle;
	}
	public void setVc_infotitle(String vc_infotitle) {
		this.vc_infotitle = vc_infotitle;
	}
	public String getVc_infofrom() {
		return vc_infofrom;
	}
	public void setVc_infofrom(String vc_infofrom) {
		this.vc_infofrom = vc_infofrom;
	}

	public String getVc_infopic() {
		return vc_infopic;
	}
	public void setVc_infopic(String vc_infopic) {
		this.vc_infopic = vc_infopic;
	}
	public String getVc_infobigpic() {
		return vc_infobigpic;
	}
	public void setVc_infobigpic(String vc_infobigpic) {
		this.vc_infobigpic = vc_infobigpic;
	}
	public int getI_inforesourceid() {
		return i_inforesourceid;
	}
	public void setI_inforesourceid(int i_inforesourceid) {
		this.i_inforesourceid = i_inforesourceid;
	}
	public String getVc_infostatus() {
		return vc_infostatus;
	}
	public void setVc_infostatus(String vc_infostatus) {
		this.vc_infostatus = vc_infostatus;
	}
	public String getVc_infosubtext() {
		return vc_infosubtext;
	}
	public void setVc_infosubtext(String vc_infosubtext) {
		this.vc_infosubtext = vc_infosubtext;
	}
	public String getVc_infocontenttext() {
		return vc_infocontenttext;
	}
	public void setVc_infocontenttext(String vc_infocontenttext) {
		this.vc_infocontenttext = vc_infocontenttext;
	}
	public String getVc_infotime() {
		return vc_infotime;
	}
	public void setVc_infotime(String vc_infotime) {
		this.vc_infotime = vc_infotime;
	}
	public String getVc_infotitleurl() {
		return vc_infotitleurl;
	}
	public void setVc_infotitleurl(String vc_infotitleurl) {
		this.vc_infotitleurl = vc_infotitleurl;
	}
	public String getVc_inserttime() {
		return vc_inserttime;
	}
	public void setVc_inserttime(String vc_inserttime) {
		this.vc_inserttime = vc_inserttime;
	}
	public String getVc_infovideopath() {
		return vc_infovideopath;
	}
	public void setVc_infovideopath(String vc_infovideopath) {
		this.vc_infovideopath = vc_infovideopath;
	}
	public String getVc_infoaudiopath() {
		return vc_infoaudiopath;
	}
	public void setVc_infoaudiopath(String vc_infoaudiopath) {
		this.vc_infoaudiopath = vc_infoaudiopath;
	}

	/**
	 * Boolean getters use the is prefix on the full field name, which yields isB_isCollect and
	 * isB_isRead rather than isCollect or isRead.
	 */
	public boolean isB_isCollect() {
		return b_isCollect;
	}
	public void setB_isCollect(boolean b_isCollect) {
		this.b_isCollect = b_isCollect;
	}
	public boolean isB_isRead() {
		return b_isRead;
	}
	public void setB_isRead(boolean b_isRead) {
		this.b_isRead = b_isRead;
	}

	public String getVc_weibofrom() {
		return vc_weibofrom;
	}
	public void setVc_weibofrom(String vc_weibofrom) {
		this.vc_weibofrom = vc_weibofrom;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getTopId() {
		return topId;
	}
	public void setTopId(String topId) {
		this.topId = topId;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	//监督
	public String getVc_poiLocation() {
		return vc_poiLocation;
	}
	public void setVc_poiLocation(String vc_poiLocation) {
		this.vc_poiLocation = vc_poiLocation;
	}
	public int getPoiType() {
		return poiType;
	}
	public void setPoiType(int poiType) {
		this.poiType = poiType;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
}
