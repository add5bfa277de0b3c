/*
 * Handles taps in ShopPlacemanage's address list. It copies part of the tapped SaleContact into a
 * new selectPlace. Unless fromPage is "shopmyshop", it then hands that copy back to the caller as
 * the activity result and closes.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.sale.model.entity.SaleContact;

class ShopPlaceItemClickListener implements AdapterView.OnItemClickListener {
   final ShopPlacemanage activity;

   ShopPlaceItemClickListener(ShopPlacemanage activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView adapterView, View view, int position, long id) {
      // Position 0 is ignored; any other position maps to places.get(position - 1), so position 1
      // is the first address.
      if(position != 0) {
         // A new object is built rather than reusing the list entry. Only fax, name, website,
         // mobile and telephone are copied, and no other field.
         this.activity.selectPlace = new SaleContact();
         this.activity.selectPlace.setFax(((SaleContact)this.activity.places.get(position - 1)).getFax());
         this.activity.selectPlace.setName(((SaleContact)this.activity.places.get(position - 1)).getName());
         this.activity.selectPlace.setWebsite(((SaleContact)this.activity.places.get(position - 1)).getWebsite());
         this.activity.selectPlace.setMobile(((SaleContact)this.activity.places.get(position - 1)).getMobile());
         this.activity.selectPlace.setTelephone(((SaleContact)this.activity.places.get(position - 1)).getTelephone());
         // Return the chosen address to the caller unless opened from the shop page
         if(!"shopmyshop".equals(this.activity.fromPage)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("shopplaceentity", this.activity.selectPlace);
            intent.putExtras(bundle);
            // -1 is Activity.RESULT_OK. The address goes back as a Serializable under
            // "shopplaceentity".
            this.activity.setResult(-1, intent);
            this.activity.finish();
         }
      }

   }
}
