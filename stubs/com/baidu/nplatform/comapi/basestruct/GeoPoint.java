// Stand-in for the Baidu navigation SDK's platform geo point (com.baidu.nplatform), written for
// this app: a longitude/latitude pair held as whole numbers. The app's route-guide code divides
// these values by 100000.0 to get degrees, so they are stored in units of 1e-5 degree.
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
    /** Units per degree used by the app's callers (value / 100000.0 = degrees). */
    public static final double UNITS_PER_DEGREE = 100000.0;

    private int mLongitudeE6;
    private int mLatitudeE6;

    /** An unset point: (0, 0), which isValid() reports as invalid. */
    public GeoPoint() {
    }

    public GeoPoint(int longitudeE6, int latitudeE6) {
        this.mLongitudeE6 = longitudeE6;
        this.mLatitudeE6 = latitudeE6;
    }

    public GeoPoint(GeoPoint other) {
        if (other != null) {
            this.mLongitudeE6 = other.mLongitudeE6;
            this.mLatitudeE6 = other.mLatitudeE6;
        }
    }

    /** Builds a point from degrees. */
    public static GeoPoint fromDegrees(double longitude, double latitude) {
        return new GeoPoint((int) Math.round(longitude * UNITS_PER_DEGREE),
                (int) Math.round(latitude * UNITS_PER_DEGREE));
    }

    public int getLongitudeE6() {
        return mLongitudeE6;
    }

    public int getLatitudeE6() {
        return mLatitudeE6;
    }

    public void setLongitudeE6(int longitudeE6) {
        this.mLongitudeE6 = longitudeE6;
    }

    public void setLatitudeE6(int latitudeE6) {
        this.mLatitudeE6 = latitudeE6;
    }

    public double getLongitude() {
        return mLongitudeE6 / UNITS_PER_DEGREE;
    }

    public double getLatitude() {
        return mLatitudeE6 / UNITS_PER_DEGREE;
    }

    /** A point is valid when it is set (not 0,0) and lies within the degree ranges. */
    public boolean isValid() {
        if (mLongitudeE6 == 0 && mLatitudeE6 == 0) {
            return false;
        }
        return Math.abs(getLongitude()) <= 180.0 && Math.abs(getLatitude()) <= 90.0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint p = (GeoPoint) o;
        return p.mLongitudeE6 == mLongitudeE6 && p.mLatitudeE6 == mLatitudeE6;
    }

    @Override
    public int hashCode() {
        return 31 * mLongitudeE6 + mLatitudeE6;
    }

    @Override
    public String toString() {
        return "GeoPoint(" + getLongitude() + ", " + getLatitude() + ")";
    }
}
