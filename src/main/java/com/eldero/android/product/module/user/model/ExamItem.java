/*
 * Holds an exam's int id, 0 until set, its name and its type string; unlike its neighbours it is
 * not Serializable, so it cannot travel in an intent as a Serializable extra.
 */
package com.eldero.android.product.module.user.model;

/**
 * 专业技术资格考试列表中的一项
 */
public class ExamItem {
    private int id;
    private String name;    // 考试名称
    private String type;    // "1" 按档案号查询, "0" 按准考证号查询

    public int getId() {
        return id;
    }

    public void setId(int id) {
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
}
