/*
 * Opens SmartBusLineActivity for the tapped station name with type 4, passing the name as both
 * message and title.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StationItemClickListener implements AdapterView.OnItemClickListener {
	final SmartBusStationActivity activity;

	StationItemClickListener(SmartBusStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity,
				SmartBusLineActivity.class);
		// The list position is one higher than the array index: position 1 reads stationNames[0].
		intent.putExtra("message", activity.stationNames[position - 1]);
		intent.putExtra("title", activity.stationNames[position - 1]);
		intent.putExtra("type", 4);
		activity.startActivity(intent);
	}

}
