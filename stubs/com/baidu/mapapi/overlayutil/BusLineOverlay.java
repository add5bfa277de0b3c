/*
 * Stand-in for the Baidu map SDK's overlay helper BusLineOverlay, written for this app: draws a
 * bus line result as one marker per station (titled with the station's name) and a line through
 * the stations in running order.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.ArrayList;
import java.util.List;

public class BusLineOverlay extends OverlayManager {
    private BusLineResult result;

    public BusLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BusLineResult result) {
        this.result = result;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (result == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        for (BusLineResult.BusStation station : result.getStations()) {
            MarkerOptions marker = marker(station.getLocation(), station.getTitle());
            if (marker != null) {
                options.add(marker);
            }
            points.add(station.getLocation());
        }
        options.addAll(line(points, 0xff2a7fff));
        return options;
    }
}
