/*
 * Stand-in for the Baidu map SDK's BusLineResult, written for this app: a line of the stand-in
 * data with its stations in running order and its first/last bus times, or RESULT_NOT_FOUND.
 * The times are today's date at the line's "HH:mm", or null when the data gives none.
 */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BusLineResult extends SearchResult {

    /** One stop of the line. */
    public static class BusStation extends RouteNode {
        BusStation(String title, LatLng location) {
            super(title, location);
        }
    }

    private final List<BusStation> stations;
    private final Date startTime;
    private final Date endTime;

    BusLineResult(boolean found, List<BusStation> stations, Date startTime, Date endTime) {
        this.stations = Collections.unmodifiableList(new ArrayList<BusStation>(stations));
        this.startTime = startTime;
        this.endTime = endTime;
        this.error = !found ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<BusStation> getStations() {
        return stations;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
