/*
 * Holds one comment as read from a list reply: id, client type, text, time, location, avatar,
 * author name, praise count and praised flag. The time and praised flag are kept as strings; the
 * adapter treats isgood as praised only when it equals "true", and parses infoTime as a long.
 */
package com.eldero.android.product.components.interaction.comment.model;

/**
 * 评论列表实体类
 *
 */
public class CommentListEntity {

	private String commentId;
	private String clientType;
	private String context;
	private String infoTime;
	private String address;
	private String nameImage;
	private String name;
	/**
	 * Stays 0 when the reply lacks goodnum, and the parser also sets 0 for an empty goodnum
	 * string.
	 */
	private int goodNum;
	private String isgood;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getInfoTime() {
		return infoTime;
	}

	public void setInfoTime(String infoTime) {
		this.infoTime = infoTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNameImage() {
		return nameImage;
	}

	public void setNameImage(String nameImage) {
		this.nameImage = nameImage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public String getIsgood() {
		return isgood;
	}

	public void setIsgood(String isgood) {
		this.isgood = isgood;
	}

}
