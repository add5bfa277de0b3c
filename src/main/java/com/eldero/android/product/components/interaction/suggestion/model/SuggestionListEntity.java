/*
 * Holds one solicitation row, which xUtils maps to the suggestion table; parserIdeaList also
 * returns this type for submitted-idea entries. The first eight fields are database columns.
 * titleName, opinionTime and personName have no Column annotation, so they live only in memory.
 * Being Serializable lets an instance travel in an Intent or a Bundle.
 */
package com.eldero.android.product.components.interaction.suggestion.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "suggestion")
public class SuggestionListEntity implements Serializable {
    /**
     * solicitationid is the table's primary key. A new instance already holds a non-empty id,
     * title and start and end dates until a setter replaces them.
     */
    @Column(name = "solicitationid", isId = true)
    private String solicitationID = "10559";// 意见征求ID
    @Column(name = "titlestr")
    private String titleStr = "浙江南都酒店有限公司申报省部属单位实行不定时工作制或综合计算工时工作制审批";// 意见征求项目
    @Column(name = "starttime")
    private String startTime = "20140513";// 开始时间
    @Column(name = "endtime")
    private String endTime = "20140520";// 结束时间
    @Column(name = "state")
    private String state = "";// 状态
    /**
     * Secondary sort key, ascending, applied after topid when SuggestionBlf pages through the
     * table.
     */
    @Column(name = "orderid")
    private String orderid = "";// 排序时间
    /**
     * SuggestionBlf sorts stored rows by this column in descending order. Because the field is a
     * String, the ordering is by text, not by number.
     */
    @Column(name = "topid")
    private String topid = "";//id,意见征求列表和收到意见列表都有
    /**
     * Kept as a plain string; nothing in this class parses or compares it.
     */
    @Column(name = "time")
    private String time = "";//获取数据的时间
    //详情里面显示的
    private String titleName = "";//标题名
    /**
     * These detail-only fields start as empty strings rather than null, so they can be shown
     * before any setter runs.
     */
    private String opinionTime = "";//意见时间
    private String personName = "";//谁提交的

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getOpinionTime() {
        return opinionTime;
    }

    public void setOpinionTime(String opinionTime) {
        this.opinionTime = opinionTime;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getSolicitationID() {
        return solicitationID;
    }

    public void setSolicitationID(String solicitationID) {
        this.solicitationID = solicitationID;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTopid() {
        return topid;
    }

    public void setTopid(String topid) {
        this.topid = topid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints all eleven fields, including the three that are not stored in the table.
        return "SuggestionListEntity{" +
                "solicitationID='" + solicitationID + '\'' +
                ", titleStr='" + titleStr + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", state='" + state + '\'' +
                ", orderid='" + orderid + '\'' +
                ", topid='" + topid + '\'' +
                ", time='" + time + '\'' +
                ", titleName='" + titleName + '\'' +
                ", opinionTime='" + opinionTime + '\'' +
                ", personName='" + personName + '\'' +
                '}';
    }
}
