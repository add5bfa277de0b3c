/*
 * Stand-in for the Baidu map SDK's VehicleInfo, written for this app: the line ridden in a
 * transit step, with its name and the number of stops passed.
 */
package com.baidu.mapapi.search.core;

public class VehicleInfo {
    private final String uid;
    private final String title;
    private final int passStationNum;

    /** Stand-in constructor used by the stand-in route search. */
    public VehicleInfo(String uid, String title, int passStationNum) {
        this.uid = uid;
        this.title = title;
        this.passStationNum = passStationNum;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public int getPassStationNum() {
        return passStationNum;
    }
}
