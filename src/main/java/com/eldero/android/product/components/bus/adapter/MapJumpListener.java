/*
 * Handles a click on a nearby-stop row's map button by opening SmartBusMainActivity with extra
 * "type" 2. A "bundle" extra carries a title, the coordinates and maptype 0. The adapter is kept
 * only for its activity, which starts the new screen.
 */
package com.eldero.android.product.components.bus.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;

class MapJumpListener implements View.OnClickListener {

    final PoiInfo poi;

    final NearbyStopAdapter adapter;

    final LatLng location;

    MapJumpListener(NearbyStopAdapter adapter, PoiInfo poi, LatLng location) {
        this.adapter = adapter;
        this.poi = poi;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, SmartBusMainActivity.class);
        intent.putExtra("type", 2);
        Bundle bundle = new Bundle();
        // The title is the POI name plus a fixed suffix. Latitude goes under "latlng1" and
        // longitude under "latlng2", the same keys StreetViewListener2 uses.
        bundle.putString("title", poi.name + "地图");
        bundle.putDouble("latlng1", location.latitude);
        bundle.putDouble("latlng2", location.longitude);
        bundle.putInt("maptype", 0);
        intent.putExtra("bundle", bundle);
        adapter.activity.startActivity(intent);

    }
}
