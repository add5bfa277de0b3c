/*
 * Maps one row of the xUtils table suggestion, keyed by solicitationid, and carries three more
 * display fields that have no column and so are never stored. SuggestionParser fills it in one of
 * two ways: from a saved list, through the persisted fields, or from a fetched list, through
 * titleName, opinionTime and personName plus orderid, topid and time. Every field starts non-null.
 * Id, title, start time and end time hold preset text, and the rest are empty strings. Parsing
 * only overwrites what the JSON supplies.
 */
package com.eldero.android.product.components.suggestion.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "suggestion")
public class SuggestionEntity implements Serializable {
    /**
     * isId makes this the primary key, so saveOrUpdate replaces a row whose id matches instead of
     * adding a new one.
     */
    @Column(name = "solicitationid",isId = true)
    private  String solicitationId="10559";
    @Column(name = "titlestr")
    private  String titleStr="浙江南都酒店有限公司申报省部属单位实行不定时工作制或综合计算工时工作制审批";
    @Column(name = "starttime")
    private  String startTime="20140513";
    @Column(name = "endtime")
    private  String endTime="20140520";
    @Column(name = "state")
    private  String state="";
    @Column(name = "orderid")
    private  String orderId="";
    @Column(name = "topid")
    private  String topId="";
    @Column(name = "time")
    private  String time="";
    private String titleName="";
    private String opinionTime="";
    private String personName="";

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

    public void setSolicitationId(String solicitationId) {
        this.solicitationId = solicitationId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getTitleName() {
        return titleName;
    }
    public String getTopId() {
        return topId;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    /**
     * Lists all eleven fields, persisted or not, for logging.
     */
    @Override
    public String toString() {
        return "SuggestionListEntity{" +
                "solicitationID='" + solicitationId + '\'' +
                ", titleStr='" + titleStr + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", state='" + state + '\'' +
                ", orderid='" + orderId + '\'' +
                ", topid='" + topId + '\'' +
                ", time='" + time + '\'' +
                ", titleName='" + titleName + '\'' +
                ", opinionTime='" + opinionTime + '\'' +
                ", personName='" + personName + '\'' +
                '}';
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSolicitationId() {
        return solicitationId;

    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
