/*
 * Holds one comment as parsed from the list response. Every field except goodNum is text.
 */
package com.eldero.android.product.components.comment.data;

public class Comment {
    //评论id
    private String commentId;
    //评论平台
    private String clientType;
    //评论内容
    private String content;
    //评论时间
    private String time;
    //评论地址
    private String address;
    //头像
    private String nameImage;
    //昵称
    private String name;
    //点赞数
    private int goodNum;
    //是否已点赞
    private String isGood;

    public String getAddress() {
        return address;
    }

    public String getClientType() {
        return clientType;
    }
    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameImage(String nameImage) {
        this.nameImage = nameImage;
    }

    public String getNameImage() {
        return nameImage;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
    }

    public String getIsGood() {
        return isGood;
    }

    public String getName() {
        return name;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }


}
