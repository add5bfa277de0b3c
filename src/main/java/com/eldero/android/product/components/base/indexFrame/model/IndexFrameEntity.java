/*
 * Maps one row of the channels table, keyed by a string id, with each field bound to the named
 * column. IndexFrameParserJson fills one instance per JSON channel object, and IndexFrameBlf reads
 * the rows back. String fields start as "" rather than null, and channeltype starts at 2, the
 * value the parser also uses when its key is missing.
 */
package com.eldero.android.product.components.base.indexFrame.model;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
* 频道实体
*/
@Table(name="channels")
public class IndexFrameEntity extends BaseEntity implements Serializable {
	
	/**
	 * The primary key; because saveOrUpdate matches rows on it, two channels sharing an id end up
	 * as a single row.
	 */
	@Column(name = "id",isId = true)
	private String id = "";

	@Column(name = "name")
	private String name = "";

	@Column(name = "type")
	private String type = "";

	/**
	 * Defaults to 2 both here and in the parser, so a missing JSON key and a fresh entity agree.
	 */
	@Column(name = "channeltype")
	private int channeltype = 2;

	@Column(name = "coltype")
	private String coltype = "";
	
	@Column(name = "commontype")
	private String commontype = "";

	/**
	 * The column keeps the camel-case name while the parser reads the lowercase JSON key
	 * "hudongtype"; the same split applies to hudongUrl.
	 */
	@Column(name = "hudongType")
	private String hudongType = "";

	@Column(name = "hudongUrl")
	private String hudongUrl = "";

	/**
	 * Holds the picture address; the parser clears any cached image for it before storing.
	 */
	@Column(name = "firstPic")
	private String firstPic = "";

	@Column(name = "islogin")
	private String islogin = "";

	@Column(name = "bannerid")
	private String bannerid = "";

	/**
	 * Left at 0 here and by the parser when the key is absent.
	 */
	@Column(name = "orderid")
	private int orderid;

	/**
	 * Starts at 0 on a new entity, but the parser stores 1 when the JSON omits it.
	 */
	@Column(name = "ordertype")
	private int ordertype;

	@Column(name = "havenew")
	private String havenew = "";

	@Column(name = "weibotype")
	private String weibotype = "";

	/**
	 * Stored as an int, defaulting to 0 when absent in the JSON.
	 */
	@Column(name = "issearch")
	private int issearch;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getChanneltype() {
		return channeltype;
	}

	public void setChanneltype(int channeltype) {
		this.channeltype = channeltype;
	}

	public String getColtype() {
		return coltype;
	}

	public void setColtype(String coltype) {
		this.coltype = coltype;
	}

	public String getCommontype() {
		return commontype;
	}

	public void setCommontype(String commontype) {
		this.commontype = commontype;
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

	public String getFirstPic() {
		return firstPic;
	}

	public void setFirstPic(String firstPic) {
		this.firstPic = firstPic;
	}

	public String getIslogin() {
		return islogin;
	}

	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}

	public String getBannerid() {
		return bannerid;
	}

	public void setBannerid(String bannerid) {
		this.bannerid = bannerid;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public String getHavenew() {
		return havenew;
	}

	public void setHavenew(String havenew) {
		this.havenew = havenew;
	}

	public String getWeibotype() {
		return weibotype;
	}

	public void setWeibotype(String weibotype) {
		this.weibotype = weibotype;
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
	/**
	 * Prints every column in declaration order, with string values in single quotes and int values
	 * bare.
	 */
	public String toString() {
		return "IndexFrameEntity{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", type='" + type + '\'' +
				", channeltype=" + channeltype +
				", coltype='" + coltype + '\'' +
				", commontype='" + commontype + '\'' +
				", hudongType='" + hudongType + '\'' +
				", hudongUrl='" + hudongUrl + '\'' +
				", firstPic='" + firstPic + '\'' +
				", islogin='" + islogin + '\'' +
				", bannerid='" + bannerid + '\'' +
				", orderid=" + orderid +
				", ordertype=" + ordertype +
				", havenew='" + havenew + '\'' +
				", weibotype='" + weibotype + '\'' +
				", issearch=" + issearch +
				'}';
	}
}
