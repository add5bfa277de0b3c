package com.eldero.android.product.application.opinion;

/**
 * Holds one opinion entry; time, content and author have setters but no getters here, so only id,
 * reply and status can be read back.
 */
public class OpinionItem {
    private String time, reply, content, status, author, id;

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

    public String getId() {
        return id;
    }

    public String getReply() {
        return reply;
    }

    public String getStatus() {
        return status;
    }
}
