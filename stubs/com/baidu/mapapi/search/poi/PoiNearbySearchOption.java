/*
 * Stand-in for the Baidu map SDK's PoiNearbySearchOption, written for this app: a keyword search
 * within radius metres (default 1000) of a point, nearest first, one page (pageNum from 0, ten
 * places) at a time.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    String keyword;
    LatLng location;
    int pageNum = 0;
    /**
     * The page size stays at ten because this stub has no setter for it, while the SDK's option
     * lets the caller change it with pageCapacity.
     */
    int pageCapacity = 10;
    int radius = 1000;

    public PoiNearbySearchOption() {
    }

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
