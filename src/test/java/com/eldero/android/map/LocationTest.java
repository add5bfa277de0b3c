/*
 * Checks what the app's start stores in the mapinfo preferences: first the address and city of the
 * fix, then the position converted to Baidu coordinates. The raw latitude 32.044 is written first
 * and replaced later, so the test waits until it has changed before comparing both values within
 * 0.001.
 */
package com.eldero.android.map;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void theStartSavesTheFixWithItsAddressInBaiduCoordinates() {
        Screens.nanjing();
        SharedPreferences mapinfo = StandIn.tabHome().get().getSharedPreferences("mapinfo", Context.MODE_PRIVATE);
        // the fix with its address and city, as the device gives it
        assertEquals("江苏省南京市玄武区长江路", mapinfo.getString("locationName", ""));
        assertEquals("南京市", mapinfo.getString("locationCity", ""));
        // then the converted position: GPS 32.0440,118.7960 is about 32.0479,118.8072 in Baidu's system
        Screens.waitFor(() -> !"32.044".equals(mapinfo.getString("latitude", "")));
        assertEquals(32.0479, Double.parseDouble(mapinfo.getString("latitude", "")), 0.001);
        assertEquals(118.8072, Double.parseDouble(mapinfo.getString("longitude", "")), 0.001);
    }
}
