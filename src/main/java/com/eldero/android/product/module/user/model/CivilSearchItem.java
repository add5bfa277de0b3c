/*
 * A serializable label and value pair: setLabel stores the text getTitle returns, and setValue
 * stores the text getContent returns, both null until set.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

/**
 * 考试查询结果中的一行: 科目与成绩
 */
public class CivilSearchItem implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setLabel(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setValue(String content) {
        this.content = content;
    }
}
