/*
 * Stand-in for the Baidu map SDK's LatLng (a geographic point), written for this app: the SDK is
 * a map renderer and location engine that is not rebuilt here.
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
