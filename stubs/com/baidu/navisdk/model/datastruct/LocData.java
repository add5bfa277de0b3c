// Stand-in for the Baidu navigation SDK's location sample (com.baidu.navisdk.model.datastruct),
// written for this app: a plain holder of one position fix.
package com.baidu.navisdk.model.datastruct;

public class LocData {
    public double latitude;
    public double longitude;
    public float speed;
    public float direction;
    public float accuracy;
    public double altitude;
    public int satellitesNum;
    public long time;

    public LocData() {
    }

    public LocData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = System.currentTimeMillis();
    }

    public boolean isValid() {
        return !(latitude == 0 && longitude == 0);
    }
}
