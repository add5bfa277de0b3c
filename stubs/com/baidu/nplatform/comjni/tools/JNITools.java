// Stand-in for the Baidu navigation SDK's native coordinate tools (com.baidu.nplatform.comjni),
// written for this app: converts between longitude/latitude and projected map coordinates with a
// plain spherical Mercator projection in metres, in Java instead of native code.
package com.baidu.nplatform.comjni.tools;

import android.os.Bundle;

public class JNITools {
    private static final double EARTH_RADIUS = 6378137.0;

    private JNITools() {
    }

    /**
     * Longitude/latitude in degrees to projected map coordinates; the answer holds the ints
     * "MCx" and "MCy".
     */
    public static Bundle LL2MC(double longitude, double latitude) {
        // These are plain spherical Mercator metres, not the values the Baidu native tool gives
        // for the same point. Projected coordinates from this stub and from the real library
        // therefore must not be mixed.
        double lat = Math.max(-85.0, Math.min(85.0, latitude));
        double x = EARTH_RADIUS * Math.toRadians(longitude);
        double y = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
        Bundle b = new Bundle();
        b.putInt("MCx", (int) Math.round(x));
        b.putInt("MCy", (int) Math.round(y));
        return b;
    }

    /**
     * Projected map coordinates back to degrees; the answer holds the doubles "LLx"
     * (longitude) and "LLy" (latitude).
     */
    public static Bundle MC2LL(int mcX, int mcY) {
        double lon = Math.toDegrees(mcX / EARTH_RADIUS);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(mcY / EARTH_RADIUS)) - Math.PI / 2);
        Bundle b = new Bundle();
        b.putDouble("LLx", lon);
        b.putDouble("LLy", lat);
        return b;
    }
}
