/*
 * Stand-in for the Baidu location SDK's LocationClient, written for this app: there is no
 * location engine here, so the client reports a set position.
 *
 * The position is a static default, 32.0603,118.7969 (Nanjing), city "南京市", address
 * "江苏省南京市玄武区", radius 30 m. Tests and the start change it with
 * LocationClient.setStandInLocation(lat, lng, city, address) before the app asks.
 *
 * After start() (and on requestLocation() while started) the client posts a fix to the main thread
 * (Handler(Looper.getMainLooper())) and calls every registered BDLocationListener.onReceiveLocation
 * with a new BDLocation holding that position. City and address are filled only when the option
 * asked for address data, as the SDK does. When the option's scan span is 1000 ms or more, the fix
 * repeats every scanSpan ms until stop(). The coordinate type is not converted.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private static double standInLatitude = 32.0603;
    private static double standInLongitude = 118.7969;
    private static String standInCity = "南京市";
    private static String standInAddress = "江苏省南京市玄武区";
    private static float standInRadius = 30f;

    /** Sets the position every client reports from now on (stand-in only). */
    public static synchronized void setStandInLocation(double latitude, double longitude, String city,
                                                       String address) {
        standInLatitude = latitude;
        standInLongitude = longitude;
        standInCity = city;
        standInAddress = address;
    }

    /** The position clients report, with city and address (stand-in only). */
    public static synchronized BDLocation getStandInLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(standInLatitude);
        location.setLongitude(standInLongitude);
        location.setRadius(standInRadius);
        location.setCity(standInCity);
        location.setAddrStr(standInAddress);
        return location;
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(currentFix());
            }
            if (started && option.scanSpan >= 1000) {
                mainHandler.removeCallbacks(this);
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        mainHandler.removeCallbacks(fix);
        mainHandler.post(fix);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    /** Posts one more fix; returns 0, or 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        mainHandler.removeCallbacks(fix);
        mainHandler.post(fix);
        return 0;
    }

    private BDLocation currentFix() {
        BDLocation location = getStandInLocation();
        if (!option.wantsAddress()) {
            location.setCity(null);
            location.setAddrStr(null);
        }
        return location;
    }
}
