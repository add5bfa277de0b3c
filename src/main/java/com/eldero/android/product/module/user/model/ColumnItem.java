/*
 * Five serializable strings filled by positional setters, setFirstValue through setFifthValue,
 * which write title, summary, content, code and remark in that order. Each is read back through
 * the getter named for its field, so setFourthValue's value comes from getCode.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

/**
 * 养老保险待遇发放记录中的一项
 */
public class ColumnItem implements Serializable {
    private String title;
    private String summary;
    private String content;
    private String code;
    private String remark;

    public String getTitle() {
        return title;
    }

    public void setFirstValue(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSecondValue(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setThirdValue(String content) {
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public void setFourthValue(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setFifthValue(String remark) {
        this.remark = remark;
    }
}
