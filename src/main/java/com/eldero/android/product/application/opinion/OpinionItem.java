/*
 * A plain holder for one opinion in the feedback list, filled through setters and read through
 * getters. Its fields stay null until set.
 */
package com.eldero.android.product.application.opinion;

/**
 * Holds one opinion entry of the feedback list.
 */
public class OpinionItem {
    /**
     * siteId and contact can be set but have no getters here. id serves Opinion.loadOpinions as
     * the value sent when the next page is requested.
     */
    private String time, reply, content, status, author, id, siteId, contact;

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getId() {
        return id;
    }

    public String getReply() {
        return reply;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }
}
