/*
 * Handles a click on a nearby-stop row's street-view button by starting SmartBusMainActivity with
 * extra "type" 1. A "bundle" extra holds the POI name plus a fixed suffix as "title", and the
 * coordinates as "latlng1" and "latlng2". Unlike MapJumpListener, it puts no "maptype" into the
 * bundle.
 */
package com.eldero.android.product.components.bus.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;

class StreetViewListener2 implements View.OnClickListener {

    final PoiInfo poi;

    final NearbyStopAdapter adapter;

    final LatLng location;

    StreetViewListener2(NearbyStopAdapter adapter, PoiInfo poi, LatLng location) {
        this.adapter = adapter;
        this.poi = poi;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, SmartBusMainActivity.class);
        intent.putExtra("type", 1);
        Bundle bundle = new Bundle();
        bundle.putString("title", poi.name + "街景");
        bundle.putDouble("latlng1", location.latitude);
        bundle.putDouble("latlng2", location.longitude);
        intent.putExtra("bundle", bundle);
        adapter.activity.startActivity(intent);
    }
}
