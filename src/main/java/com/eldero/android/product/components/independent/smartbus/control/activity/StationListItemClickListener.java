/*
 * When a station is tapped, records it in history and then opens SmartBusStationActivity to search
 * for it. The history entry holds the station name and the current time formatted by the
 * activity's timeUtils. The history list is searched by name. The first match has its date
 * updated; if there is no match, a new row is inserted, so a station is not stored twice.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.smartbus.model.entity.SmartBusItem;

import java.util.Date;
import java.util.List;

class StationListItemClickListener implements AdapterView.OnItemClickListener {
	final SmartBusStationListActivity activity;

	StationListItemClickListener(SmartBusStationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SmartBusItem favoriteStationEntity = new SmartBusItem();
		// The list position is one higher than the index: position 1 reads stationEntities.get(0).
		favoriteStationEntity.setName(activity.stationEntities.get(position - 1)
				.getName());
		java.util.Date date = new Date();
		favoriteStationEntity.setDescription(activity.timeUtils.formatTime(date
				.getTime()));
		// Reads the existing history entries so the tapped name can be matched against them.
		List<SmartBusItem> favoriteStationEntities = activity.favoriteDao
				.queryHistory(2);
		boolean isSearch = true;
		// Matching is by exact name, including the bus or subway suffix added by buildStationList.
		for (SmartBusItem stationEntity : favoriteStationEntities) {
			if (stationEntity.getName().equals(
					activity.stationEntities.get(position - 1).getName())) {
				activity.favoriteDao.updateStationDate(favoriteStationEntity);
				isSearch = false;
				break;
			}
		}
		if (isSearch) {
			activity.favoriteDao.insertStation(favoriteStationEntity);
		}
		Intent intent = new Intent(activity,
				SmartBusStationActivity.class);
		intent.putExtra("message", activity.stationEntities.get(position - 1)
				.getName());
		intent.putExtra("title", activity.stationEntities.get(position - 1)
				.getName());
		// searchType 0 makes SmartBusStationActivity run a POI search for the message text instead
		// of expecting a "search" extra.
		intent.putExtra("searchType", 0);
		intent.putExtra("type", 3);
		activity.startActivity(intent);
	}

}
