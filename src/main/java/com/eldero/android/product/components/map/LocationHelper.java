/*
 * Runs the Baidu LocationClient and, on each fix, stores latitude, longitude, address and city in
 * the mapinfo preferences. It then starts a CoordinateConverter, which replaces the stored
 * coordinates with converted ones. Calls to startLocation and stopLocation go in pairs: start sets
 * the address options, attaches the receiver and starts the client, and stop detaches the receiver
 * and stops the client. MapFragment later reads the same preferences.
 */
package com.eldero.android.product.components.map;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    LocationClientOption clientOption;
    /**
     * The field is static and each constructor reassigns it, so the client built most recently is
     * the one that every helper starts and stops.
     */
    public static LocationClient locationClient = null;
    private Context context;
    private LocationReceiver receiver;

    private double latitude;
    private double longitude;
    private String address;
    private String city;

    public LocationHelper(Context context) {
        // Because the application context is used, the helper and its receiver hold no activity
        // reference.
        this.context = context.getApplicationContext();
        locationClient = new LocationClient(this.context);
        clientOption = new LocationClientOption();
    }

    public void startLocation() {
        clientOption.setAddrType("all");
        clientOption.setIsNeedAddress(true);
        locationClient.setLocOption(clientOption);
        // The receiver is registered once per helper and removed again by stopLocation.
        if (receiver == null) {
            receiver = new LocationReceiver();
            locationClient.registerLocationListener(receiver);
        }
        locationClient.start();
    }

    public void stopLocation() {
        if (receiver != null) {
            locationClient.unRegisterLocationListener(receiver);
            receiver = null;
        }
        locationClient.stop();
    }

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, and the values stored earlier stay as they were.
            if(null == location) {
                return;
            }

            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddrStr();
            city = location.getCity();

            SharedPreferences preferences = context.getSharedPreferences("mapinfo",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("latitude", Double.toString(latitude));
            editor.putString("longitude", Double.toString(longitude));
            editor.putString("locationName", address);
            editor.putString("locationCity", city);
            // commit writes synchronously, so the converter started next reads the coordinates
            // just stored.
            editor.commit();

            CoordinateConverter converter = new CoordinateConverter();
            converter.convertCoordinates(context);
        }
    }
}
