/*
 * Opens SmartBusMainActivity for a tapped planned route. It passes type 5 on the intent and a
 * nested bundle with a title, map type 3, the fragment's start and end words, and the tapped
 * position as index.
 */
package com.eldero.android.product.components.bus.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;

/**
 * Listen to the planned routes list click event.
 */
class RouteDetailClickListener implements AdapterView.OnItemClickListener
{
	final BusQueryFragment fragment;
	
	RouteDetailClickListener(BusQueryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long  id)
	{
		Intent intent;
		Bundle bundle ;
		intent = new Intent(fragment.getActivity(),SmartBusMainActivity.class);
		intent.putExtra("type", 5);
		bundle = new Bundle();
		bundle.putString("title", "方案详情");
		bundle.putInt("maptype", 3);
		bundle.putString("startword", fragment.startWord);
		bundle.putString("endword", fragment.endWord);
		// The row position picks the route to detail. TransitSearchFragment's bus button sends -1
		// in this slot.
		bundle.putInt("index", position);
		// Type sits directly on the intent, and the other values travel inside the "bundle" extra.
		intent.putExtra("bundle", bundle);
		fragment.getActivity().startActivity(intent);
	}
}
