/*
 * Holds one microblog as a database row, mapped by xUtils to the table microblog and filled by
 * MicroblogParser from either JSON format. Text fields start as empty strings, so unset ones never
 * read as null; weiboTime is the exception and stays null when the source had no time.
 */
package com.eldero.android.product.components.social.microblog.data;

import java.io.Serializable;

import com.eldero.android.product.BaseBean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * tid is the generated key. weiboresid groups rows by resource, so a whole resource can be deleted
 * or queried at once, as MicroblogParser and CacheQueryThread do.
 */
@Table(name = "microblog")
public class Microblog extends BaseBean implements Serializable{

	/**
	 * 数据库索引
	 */
	@Column(name = "tid", isId = true)
	private int tid;
	/**
	 * 微博id
	 */
	@Column(name = "weiboid")
	private String weiboId = "";
	/**
	 * 是否是转发
	 */
	@Column(name = "istransform")
	private String isTransform = "";
	/**
	 * 发布来自
	 */
	@Column(name = "weibofrom")
	private String weiboFrom = "";
	/**
	 * 微博图片
	 */
	@Column(name = "weibopic")
	private String weiboPic = "";
	/**
	 * 微博大图片
	 */
	@Column(name = "weibobigpic")
	private String weiboBigPic = "";
	/**
	 * 资源id
	 */
	@Column(name="weiboresid")
	private String weiboResId = "";
	/**
	 * 原文本
	 */
	@Column(name = "weibosubtext")
	private String weiboSubText = "";
	/**
	 * 转发文本
	 */
	@Column(name = "weibocontext")
	private String weiboContext = "";
	/**
	 * 微博时间
	 */
	@Column(name = "weibotime")
	private Long weiboTime;
	/**
	 * 用户名称
	 */
	@Column(name = "username")
	private String userName = "";
	/**
	 * 用户头像
	 */
	@Column(name = "headurl")
	private String headUrl = "";
	
	public String getHeadUrl() {
		return headUrl;
	}
	
	/**
	 * Holds the text "true" or "false" as set by the parsers; MicroblogCache.buildHtml treats
	 * every value except "false" as a forwarded post.
	 */
	public String getIsTransform() {
		return isTransform;
	}
	
	public String getUserName() {
		return userName;
	}
	
	/**
	 * From parseInfoList this may be several URLs joined with ';', each ending in /460; from
	 * parseStatuses it is a single original_pic URL.
	 */
	public String getWeiboBigPic() {
		return weiboBigPic;
	}
	
	public String getWeiboFrom() {
		return weiboFrom;
	}
	
	public String getWeiboId() {
		return weiboId;
	}
	
	public String getWeiboPic() {
		return weiboPic;
	}
	
	/**
	 * There is only a setter: the parsers write the value, and it is read back through the
	 * database column.
	 */
	public void setWeiboResId(String weiboResId) {
		this.weiboResId = weiboResId;
	}
	
	public String getWeiboContext() {
		return weiboContext;
	}
	
	public void setWeiboContext(String weiboContext) {
		this.weiboContext = weiboContext;
	}
	
	public String getWeiboSubText() {
		return weiboSubText;
	}
	/**
	 * The label BlogEntity and the key weibotext for weiboContext differ from the field names.
	 */
	@Override
	public String toString(){
		return "BlogEntity{" +
                "tid=" + tid +
                ", weiboid='" + weiboId + '\'' +
                ", istransform='" + isTransform + '\'' +
                ", weibofrom='" + weiboFrom + '\'' +
                ", weibopic='" + weiboPic + '\'' +
                ", weibobigpic='" + weiboBigPic + '\'' +
                ", weiboresid='" + weiboResId + '\'' +
                ", weibosubtext='" + weiboSubText + '\'' +
                ", weibotext='" + weiboContext + '\'' +
                ", weibotime=" + weiboTime +
                ", username='" + userName + '\'' +
                ", headurl='" + headUrl + '\'' +
                '}';
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setIsTransform(String isTransform) {
		this.isTransform = isTransform;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public void setWeiboBigPic(String weiboBigPic) {
		this.weiboBigPic = weiboBigPic;
	}
	
	public void setWeiboFrom(String weiboFrom) {
		this.weiboFrom = weiboFrom;
	}
	
	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}
	
	public void setWeiboPic(String weiboPic) {
		this.weiboPic = weiboPic;
	}
	
	public void setWeiboSubText(String weiboSubText) {
		this.weiboSubText = weiboSubText;
	}

	/**
	 * Holds milliseconds when filled by parseInfoList, which multiplies seconds by 1000; it is
	 * null if the JSON had no time.
	 */
	public Long getWeiboTime() {
		return weiboTime;
	}
	
	public void setWeiboTime(Long weiboTime) {
		this.weiboTime = weiboTime;
	}
	
}
