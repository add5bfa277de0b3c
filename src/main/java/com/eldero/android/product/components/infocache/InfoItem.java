/*
 * Holds one news entry. The fields annotated with @Column map to columns of the xUtils table
 * "info". The pics list and the read flag have no annotation, so they are only filled in memory:
 * InfoParser.parseDetail sets pics, and InfoParser.parseInfoList sets the read flag.
 */
package com.eldero.android.product.components.infocache;

import com.eldero.android.product.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 新闻表
 */

@Table(name = "info")
public class InfoItem extends BaseBean implements Serializable {

    @Column(name="infoid")
    private String infoId;

    @Column(name="resourceid")
    private String resourceId;

    @Column(name="infotitle")
    private String infoTitle;
    
    @Column(name="titlesubtext")
    private String titleSubtext;
    
	@Column(name="infotype")
    private String infoType;

    @Column(name="time")
    private String time;
    
    @Column(name="imageurl")
    private String imageUrl;
    
    @Column(name="imageurlattr")
    private String imageUrlAttr;
    
    @Column(name="videourl")
    private String videoUrl;
    
    @Column(name="number")
    private String number;
    
    /**
     * Each element has three slots in this order: picture URL, title text, subtitle text, as
     * parseDetail builds them. Stays null when the detail response has no "pics".
     */
    private ArrayList<String[]> pics;

    private boolean isRead = false;
    
    public void setPics(ArrayList<String[]> pics) {
		this.pics = pics;
	}
    
    public ArrayList<String[]> getPics() {
		return pics;
	}
    
    public String getVideoUrl() {
		return videoUrl;
	}
    
    /**
     * From a list response this value has every "_source" replaced by "_middle". From a detail
     * response it is the raw "bigimg" value.
     */
    public String getImageurl() {
        return imageUrl;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getInfotitle() {
        return infoTitle;
    }

    public String getNumber() {
		return number;
	}
    
    public String getResourceId() {
        return resourceId;
    }
    
    public String getTime() {
        return time;
    }
    
    public String getTitleSubtext() {
        return titleSubtext;
    }
    
    public boolean isRead() {
        return isRead;
    }
    
    public void setImageurl(String imageurl) {
        this.imageUrl = imageurl;
    }

    
    /**
     * The parameter named attentionid holds the info id. This id is also the key that
     * parseInfoList looks up in ReadRecord.
     */
    public void setInfoId(String attentionid) {
        this.infoId = attentionid;
    }

    
    public void setInfoType(String infotype) {
        this.infoType = infotype;
    }

    
    public void setInfotitle(String infotitle) {
        this.infoTitle = infotitle;
    }

    
    public void setRead(boolean ifread) {
        this.isRead = ifread;
    }

    
    public void setTime(String time) {
        this.time = time;
    }
    
    public void setTitleSubtext(String titlesubtext) {
        this.titleSubtext = titlesubtext;
    }
    
	public String getImageUrlAttr() {
		return imageUrlAttr;
	}
	
	public void setNumber(String number) {
		this.number = number;
	}
	
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public void setImageUrlAttr(String imageUrlAttr) {
		this.imageUrlAttr = imageUrlAttr;
	}
}
