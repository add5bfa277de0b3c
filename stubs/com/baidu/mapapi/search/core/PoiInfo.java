/*
 * Stand-in for the Baidu map SDK's PoiInfo, written for this app: one place of the stand-in's
 * search data (BaiduStandInData): name, uid, address, city, position and kind. For bus and subway
 * stations the address lists the lines that stop there, separated by ";".
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public enum POITYPE {
        POINT,
        BUS_STATION,
        BUS_LINE,
        SUBWAY_STATION,
        SUBWAY_LINE
    }

    public String name;
    public String uid;
    public String address;
    public String city;
    public LatLng location;
    public POITYPE type;

    public PoiInfo() {
    }

    @Override
    public String toString() {
        return "PoiInfo[" + type + " " + name + " (" + uid + ") " + city + "]";
    }
}
