/*
 * Handles a tap on the station history list. It hides the keyboard, updates the stored date of the
 * tapped entry through the fragment's HistoryDao, then opens SmartBusStationActivity with the
 * station name as both message and title, search type 0 and type 3. It indexes the fragment's
 * historyItems, so that list must be the one the adapter is showing.
 */
package com.eldero.android.product.components.bus.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationActivity;

/**
 * Listen to history list item click
 */
class StationItemClickListener implements AdapterView.OnItemClickListener
{
	final StationSearchFragment fragment;
	
	StationItemClickListener(StationSearchFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		new ClickUtils().hideSoftInput(fragment.getActivity());
		fragment.historyStore.updateStationDate(fragment.historyItems.get(position));
		Intent intent = new Intent(fragment.getActivity(),SmartBusStationActivity.class);
		intent.putExtra("message", fragment.historyItems.get(position).getName());
		intent.putExtra("title", fragment.historyItems.get(position).getName());
		intent.putExtra("searchType", 0);
		intent.putExtra("type", 3);
		fragment.startActivity(intent);
	}
}
