/*
 * Stand-in for the Baidu location SDK's LocationClientOption, written for this app: it keeps the
 * settings the app makes. LocationClient reads the scan span (fixes repeat every scanSpan ms when
 * it is 1000 or more, otherwise one fix per start/requestLocation) and whether address data was
 * asked for (setIsNeedAddress(true) or setAddrType("all")); the coordinate type, GPS flag and mode
 * are kept but change nothing, since the stand-in reports its set position as given.
 */
package com.baidu.location;

public class LocationClientOption {

    /** Location modes; the SDK spells the high-accuracy mode "Hight_Accuracy". */
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan = 0;
    boolean isNeedAddress = false;
    boolean openGps = false;
    String addrType;

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** "all" asks for address data, as setIsNeedAddress(true) does. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    boolean wantsAddress() {
        return isNeedAddress || "all".equals(addrType);
    }
}
