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
		// During initial restore, the stored provinceIndex is used instead of the tapped position,
		// and the index is not updated.
		if (place.isInit) {
			place.provinceName = ((AreaEntity) place.provinceList.get(place.provinceIndex)).getName();
			// Level 2 loads cities for this province; the reply comes back as message 222.
			place.service.requestAreaList(place.handler, 2, ((AreaEntity) place.provinceList.get(place.provinceIndex)).getCode());
		} else {
			place.provinceName = ((AreaEntity) place.provinceList.get(position)).getName();
			place.service.requestAreaList(place.handler, 2, ((AreaEntity) place.provinceList.get(position))
					.getCode());
			place.provinceIndex = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
