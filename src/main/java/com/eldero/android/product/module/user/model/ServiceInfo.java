/*
 * Serializable description of one service held as eleven plain strings, each with a matching
 * getter and setter; ServiceItem holds one as its detail. Status and type are free text rather
 * than enums, so any value a setter receives is accepted and returned unchanged.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

public class ServiceInfo implements Serializable {
    private String serviceId;
    private String serviceName;
    private String serviceCode;
    private String serviceType;
    private String serviceDesc;
    private String serviceUrl;
    /**
     * Icon and URL are kept as text; nothing here loads, resolves or validates them.
     */
    private String serviceIcon;
    private String serviceStatus;
    private String serviceOwner;
    /**
     * Start and end times are strings, not dates, and are never compared, so an end before a start
     * is stored as given.
     */
    private String serviceStartTime;
    private String serviceEndTime;

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceOwner() {
        return serviceOwner;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }
    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }
    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }
    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }
    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
    public void setServiceOwner(String serviceOwner) {
        this.serviceOwner = serviceOwner;
    }
    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

}
