// Stand-in for the Baidu navigation SDK's platform map status (com.baidu.nplatform), written for
// this app: the plain camera state (centre in projected map coordinates, level, rotation,
// overlooking, offsets) that the route-guide views read and write through MapLevelManager.
package com.baidu.nplatform.comapi.basestruct;

public class MapStatus implements Cloneable {
    /** Centre in projected map coordinates (see JNITools.LL2MC). */
    public int _CenterPtX;
    public int _CenterPtY;
    /** Zoom level, 3 (whole country) to 19 (street). */
    public float _Level = 18f;
    public int _Rotation;
    public int _Overlooking;
    public int _Xoffset;
    public int _Yoffset;

    public MapStatus() {
    }

    public MapStatus(MapStatus other) {
        if (other != null) {
            _CenterPtX = other._CenterPtX;
            _CenterPtY = other._CenterPtY;
            _Level = other._Level;
            _Rotation = other._Rotation;
            _Overlooking = other._Overlooking;
            _Xoffset = other._Xoffset;
            _Yoffset = other._Yoffset;
        }
    }

    @Override
    public MapStatus clone() {
        return new MapStatus(this);
    }

    @Override
    public String toString() {
        return "MapStatus(center=" + _CenterPtX + "," + _CenterPtY + " level=" + _Level
                + " rotation=" + _Rotation + " overlooking=" + _Overlooking
                + " offset=" + _Xoffset + "," + _Yoffset + ")";
    }
}
