/*
 * List adapter for saved delivery addresses that shows name, phone and address per row and flags
 * the default one. Rendering the default row also copies its name, phone, address and postcode
 * into the "sale" shared preferences, so those keys hold the values of whichever row with defaults
 * "1" was drawn last.
 */
package com.eldero.android.product.components.independent.sale.control.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.sale.model.entity.ShopPlaceEntity;

import java.util.ArrayList;

public class ShopPlacemangeAdapter extends BaseAdapter {
	private ArrayList<ShopPlaceEntity> shopplacelist;
	private Activity activity;
	private SharedPreferences sharedPreferences;

	public ShopPlacemangeAdapter(ArrayList<ShopPlaceEntity> shopplacelist,
			Activity activity) {
		this.activity = activity;
		this.shopplacelist = shopplacelist;
		// Mode 0 is MODE_PRIVATE, so the "sale" file is private to this app.
		sharedPreferences = activity.getSharedPreferences("sale", 0);
	}

	@Override
	public int getCount() {
		return shopplacelist.size();
	}

	@Override
	public Object getItem(int position) {
		return shopplacelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(activity).inflate(
				R.layout.sale_placemanage_item, null);
		ViewHolder holder = new ViewHolder();
		holder.isdefault = (TextView) convertView.findViewById(R.id.isdefault);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.phones = (TextView) convertView.findViewById(R.id.phones);
		holder.place = (TextView) convertView.findViewById(R.id.place);
		// Only the exact string "1" marks a default; null or any other value hides the badge and
		// writes nothing.
		if ("1".equals(shopplacelist.get(position).getDefaults())) {
			holder.isdefault.setVisibility(View.VISIBLE);
			String sname = shopplacelist.get(position).getName();
			String sphones = shopplacelist.get(position).getPhone();
			String splace = shopplacelist.get(position).getPlace();
			String spostcode = shopplacelist.get(position).getPostcode();
			// Each key is written with its own synchronous commit, and a null field removes its
			// key instead of storing a value; if more than one row has defaults "1", the last one
			// drawn wins.
			sharedPreferences.edit().putString("defaultname", sname).commit();
			sharedPreferences.edit()
					.putString("defaultphones", sphones).commit();
			sharedPreferences.edit().putString("defaultplace", splace).commit();
			sharedPreferences.edit()
					.putString("defaultpostcode", spostcode).commit();
		} else {
			holder.isdefault.setVisibility(View.GONE);
		}
		// Labels are prefixed only on screen; the preference values written above are stored
		// without them.
		holder.name.setText("姓  名: " + shopplacelist.get(position).getName());
		holder.phones.setText("电  话: " + shopplacelist.get(position).getPhone());
		holder.place.setText("地  址: " + shopplacelist.get(position).getPlace());
		return convertView;
	}

	private class ViewHolder {
		private TextView name;
		private TextView place;
		private TextView phones;
		private TextView isdefault;
	}
}
