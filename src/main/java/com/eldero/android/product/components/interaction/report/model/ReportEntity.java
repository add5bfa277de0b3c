/*
 * Holds one report with every field as a string and is Serializable so it can travel in an Intent
 * extra. ReportListParser fills id, title, classify, time, client type, media paths, head url,
 * name, reply flag and audit tag. ReportDetailCallback fills content, reply content, create time,
 * title and reply time, so on each kind of object the other group stays null unless set elsewhere.
 */
package com.eldero.android.product.components.interaction.report.model;

import java.io.Serializable;

public class ReportEntity implements Serializable {

    /**
     * ReportLoadMoreListener parses the last row's id as an int, so load-more needs numeric text
     * here.
     */
    private String id;
    private String title;
    /**
     * Set from list rows; detail replies use createTime instead.
     */
    private String time;
    private String classify;
    /**
     * Filled from the list key spelled "clinettype".
     */
    private String clientType;
    /**
     * 图片路径
     */
    private String picPath;
    /**
     * 音频路径
     */
    private String audioPath;
    /**
     * 视频文件存储路径
     */
    private String videoPath;
    /**
     * Kept as the text received, not as a boolean.
     */
    private String isReply;
    /**
     * Has a setter but no getter; only toString exposes it.
     */
    private String auditTag;
    /**
     * 头像的url，发布人昵称
     */
    private String headUrl;
    private String name;
    /**
     * 回复内容
     */
    private String replyContent;
    /**
     * 信件内容
     */
    private String content;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 回复时间
     */
    private String replyTime;

    /**
     * Copied into AppConfig.userName when a row is tapped.
     */
    public String getAudioPath() {
        return audioPath;
    }

    public void setAuditTag(String auditTag) {
        this.auditTag = auditTag;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getIsReply() {
        return isReply;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Copied into AppConfig.userToken when a row is tapped.
     */
    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

	/**
	 * Prints every field, including auditTag; null fields appear as the text null inside the
	 * quotes.
	 */
	@Override
	public String toString() {
		return "ReportEntity{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", classify='" + classify + '\'' +
				", time='" + time + '\'' +
				", clienttype='" + clientType + '\'' +
				", picpath='" + picPath + '\'' +
				", audiopath='" + audioPath + '\'' +
				", videopath='" + videoPath + '\'' +
				", headurl='" + headUrl + '\'' +
				", name='" + name + '\'' +
				", isreply='" + isReply + '\'' +
				", audittag='" + auditTag + '\'' +
				", content='" + content + '\'' +
				", replaycontent='" + replyContent + '\'' +
				", createtime='" + createTime + '\'' +
				", replaytime='" + replyTime + '\'' +
				'}';
	}
}
