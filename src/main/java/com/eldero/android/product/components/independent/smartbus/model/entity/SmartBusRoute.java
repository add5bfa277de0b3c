/*
 * Serializable value object for one bus route, with eleven String fields covering the line, start
 * and end names and addresses, a stop name, city code, route id, type and remark, each with a
 * plain getter and setter. No setter checks or copies its value, and every field stays null until
 * set, so readers must allow for missing values.
 */
package com.eldero.android.product.components.independent.smartbus.model.entity;

import java.io.Serializable;

public class SmartBusRoute implements Serializable {


    /**
     * Start and end each have a separate name and address field, and nothing sets a name and its
     * address together, so either can be null on its own.
     */
    private String busType;
    private String routeName;
    private String endAddress;
    private String startName;
    private String cityCode;
    private String remark;
    private String routeId;
    private String stopName;
    private String startAddress;
    private String endName;
    private String lineNo;

    public String getBusType() {
        return busType;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getStartName() {
        return startName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getStopName() {
        return stopName;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndName() {
        return endName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }
}
