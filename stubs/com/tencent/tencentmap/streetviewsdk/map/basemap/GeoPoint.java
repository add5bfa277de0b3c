// A stand-in for Tencent street view's map point (com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint), written for this app.
// A latitude/longitude pair in the integer units the caller gives (degrees times 1e6).
package com.tencent.tencentmap.streetviewsdk.map.basemap;

public class GeoPoint {

    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    @Override
    public String toString() {
        return (latitudeE6 / 1e6) + "," + (longitudeE6 / 1e6);
    }
}
