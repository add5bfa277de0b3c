/*
 * Reads the last raw position that LocationHelper saved under mapinfo and sends it to the Baidu
 * Map geoconv service. RouteCallback then overwrites the stored latitude and longitude with the
 * converted pair.
 */
package com.eldero.android.product.components.map;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.android.product.api.AppConfig;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class CoordinateConverter {
    public void convertCoordinates(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("mapinfo",
                Context.MODE_PRIVATE);

        String myLatitude = preferences.getString("latitude", "");
        String myLongitude = preferences.getString("longitude", "");

        // The query puts longitude before latitude. A missing preference becomes an empty string
        // here.
        String url = AppConfig.baiduMapApiUrl + "geoconv/v1/?coords=" + myLongitude + ","
                + myLatitude + "&from=1&to=5&ak=YOUR_BAIDU_AK";

        RequestParams params = new RequestParams(url);
        x.http().get(params, new RouteCallback(this, preferences));
    }
}
