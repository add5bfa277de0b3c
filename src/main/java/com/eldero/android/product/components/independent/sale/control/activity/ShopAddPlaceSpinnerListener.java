/*
 * Reacts to selections in ShopAddPlace's area spinner by writing the chosen AreaEntity's name into
 * the activity's districtCode. Outside edit mode it also records the chosen index in
 * districtLevel, so that later callbacks can reuse it.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.sale.model.entity.AreaEntity;

class ShopAddPlaceSpinnerListener implements AdapterView.OnItemSelectedListener {
   final ShopAddPlace activity;

   ShopAddPlaceSpinnerListener(ShopAddPlace activity) {
      this.activity = activity;
   }

   public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
      // Once initialized, keep the previously selected area instead of the spinner position
      if(this.activity.editMode) {
         // In edit mode the position argument is ignored, so districtLevel must already be a valid
         // index into districtList.
         this.activity.districtCode = ((AreaEntity)this.activity.districtList.get(this.activity.districtLevel)).getName();
      } else {
         this.activity.districtCode = ((AreaEntity)this.activity.districtList.get(position)).getName();
         this.activity.districtLevel = position;
      }

   }

   public void onNothingSelected(AdapterView adapterView) {
   }
}
