/*
 * Opens SmartBusStationActivity for a tapped nearby stop. It passes a title and message built from
 * the stop name plus a bus-station or subway-station suffix, the stop address as the search text,
 * and the fixed values searchType 1 and type 3.
 */
package com.eldero.android.product.components.bus.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationActivity;

class StationClickListener implements AdapterView.OnItemClickListener {
	final BusNearFragment owner;
	
	StationClickListener(BusNearFragment o) {
		owner = o;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,      
			long id) {      
		Intent intent = new Intent(owner.getActivity(), SmartBusStationActivity.class);
		// Row positions run one ahead of stations, so row 1 maps to stations[0]; any type other
		// than BUS_STATION gets the subway suffix.
		if(owner.stations.get(position-1).type.name().equals("BUS_STATION")){
			intent.putExtra("message", owner.stations.get(position-1).name+"公交车站");
			intent.putExtra("title", owner.stations.get(position-1).name+"公交车站");
		}else{
			intent.putExtra("message", owner.stations.get(position-1).name+"地铁站");
			intent.putExtra("title", owner.stations.get(position-1).name+"地铁站");
		}
	     intent.putExtra("search", owner.stations.get(position-1).address);
	     
	     intent.putExtra("searchType", 1);
	     intent.putExtra("type", 3);
		
		owner.startActivity(intent);
	}
}
