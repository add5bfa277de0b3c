/*
 * Stand-in for the Baidu map SDK's BusLineSearchOption, written for this app: the line (by uid,
 * as a POI search returns it) and its city.
 */
package com.baidu.mapapi.search.busline;

public class BusLineSearchOption {
    String city;
    String uid;

    public BusLineSearchOption() {
    }

    public BusLineSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public BusLineSearchOption uid(String uid) {
        this.uid = uid;
        return this;
    }
}
