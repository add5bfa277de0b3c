package com.eldero.android.map;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.android.product.components.map.LocationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void aFixIsSavedAsTheDeviceGivesItThenReplacedByItsBaiduCoordinates() {
        StandIn.server();
        Screens.nanjing();
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences mapinfo = app.getSharedPreferences("mapinfo", Context.MODE_PRIVATE);
        new LocationHelper(app).startLocation();
        // the raw fix first, with its address and city
        Screens.waitFor(() -> !mapinfo.getString("latitude", "").isEmpty());
        assertEquals("江苏省南京市玄武区长江路", mapinfo.getString("locationName", ""));
        assertEquals("南京市", mapinfo.getString("locationCity", ""));
        // then the converted position: GPS 32.0440,118.7960 is about 32.0479,118.8072 in Baidu's system
        Screens.waitFor(() -> !"32.044".equals(mapinfo.getString("latitude", "")));
        assertEquals(32.0479, Double.parseDouble(mapinfo.getString("latitude", "")), 0.001);
        assertEquals(118.8072, Double.parseDouble(mapinfo.getString("longitude", "")), 0.001);
    }
}
