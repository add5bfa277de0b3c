/*
 * Lists saved contacts in new sale_placemanage_item rows with name, phone and address lines, and
 * shows a default badge on entries whose getQq is "1". Drawing such an entry also writes its
 * fields to the "sale" preferences as defaultname, defaultphones, defaultplace and
 * defaultpostcode. Getters are used as they stand: the phone comes from getWebsite, the address
 * from getMobile and the postcode from getTelephone.
 */
package com.eldero.android.product.components.independent.sale.view.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.independent.sale.model.entity.SaleContact;

import java.util.ArrayList;

public class PlaceManageAdapter extends BaseAdapter {
	private ArrayList<SaleContact> places;
	private Activity activity;
	private SharedPreferences preferences;

	private class PlaceViewHolder {
		private TextView nameText;
		private TextView phoneText;
		private TextView placeText;
		private TextView defaultFlag;
	}

	public PlaceManageAdapter(ArrayList<SaleContact> places, Activity activity) {
		this.activity = activity;
		this.places = places;
		// Mode 0 is Context.MODE_PRIVATE.
		preferences = activity.getSharedPreferences("sale", 0);
	}

	public int getCount() {
		return places.size();
	}

	public Object getItem(int position) {
		return places.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(activity).inflate(R.layout.sale_placemanage_item, null);
		PlaceViewHolder placeViewHolder = new PlaceViewHolder();
		placeViewHolder.defaultFlag = ((TextView) view.findViewById(R.id.isdefault));
		placeViewHolder.nameText = ((TextView) view.findViewById(R.id.name));
		placeViewHolder.phoneText = ((TextView) view.findViewById(R.id.phones));
		placeViewHolder.placeText = ((TextView) view.findViewById(R.id.place));
		if ("1".equals(places.get(position).getQq())) {
			placeViewHolder.defaultFlag.setVisibility(View.VISIBLE);
			// Each put runs its own edit and a synchronous commit on the UI thread. If several
			// entries are flagged "1", the preferences hold whichever was drawn last.
			preferences.edit().putString("defaultname", places.get(position).getName()).commit();
			preferences.edit().putString("defaultphones", places.get(position).getWebsite()).commit();
			preferences.edit().putString("defaultplace", places.get(position).getMobile()).commit();
			preferences.edit().putString("defaultpostcode", places.get(position).getTelephone()).commit();
		} else {
			// Rows that are not the default hide the badge and leave the stored preferences
			// unchanged.
			placeViewHolder.defaultFlag.setVisibility(View.GONE);
		}
		placeViewHolder.nameText.setText("姓  名: " + places.get(position).getName());
		placeViewHolder.phoneText.setText("电  话: " + places.get(position).getWebsite());
		placeViewHolder.placeText.setText("地  址: " + places.get(position).getMobile());
		return view;
	}
}
