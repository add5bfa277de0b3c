/*
 * Reacts to a province spinner selection on ShopAddPlace: it stores the province's name in
 * provinceCode and passes 2 and that province's code to shopRequest.loadAreaList with the
 * activity's handler.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.sale.model.entity.AreaEntity;

class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {

	final ShopAddPlace place;

	ProvinceSelectListener(ShopAddPlace place) {
		this.place = place;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// In edit mode the saved provinceLevel picks the province, whatever position the spinner
		// reports; provinceLevel is updated only outside edit mode.
		if (place.editMode) {
			place.provinceCode = ((AreaEntity) place.provinceList.get(place.provinceLevel)).getName();
			place.shopRequest.loadAreaList(place.handler, 2, ((AreaEntity) place.provinceList.get(place.provinceLevel)).getCode());
		} else {
			place.provinceCode = ((AreaEntity) place.provinceList.get(position)).getName();
			place.shopRequest.loadAreaList(place.handler, 2, ((AreaEntity) place.provinceList.get(position))
					.getCode());
			place.provinceLevel = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
