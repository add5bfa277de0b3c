/*
 * Reacts to a city spinner selection on ShopAddPlace: it stores the city's name in cityCode and
 * passes 3 and that city's code to shopRequest.loadAreaList with the activity's handler.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.sale.model.entity.AreaEntity;

class CitySelectListener implements AdapterView.OnItemSelectedListener {

	final ShopAddPlace place;

	CitySelectListener(ShopAddPlace place) {
		this.place = place;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// In edit mode the saved cityLevel picks the city instead of position, and cityLevel is
		// updated only outside edit mode.
		if (place.editMode) {
			place.cityCode = ((AreaEntity) place.cityList.get(place.cityLevel)).getName();
			place.shopRequest.loadAreaList(place.handler, 3, ((AreaEntity) place.cityList.get(place.cityLevel)).getCode());
		} else {
			place.cityCode = ((AreaEntity) place.cityList.get(position)).getName();
			place.shopRequest.loadAreaList(place.handler, 3, ((AreaEntity) place.cityList.get(position))
					.getCode());
			place.cityLevel = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
