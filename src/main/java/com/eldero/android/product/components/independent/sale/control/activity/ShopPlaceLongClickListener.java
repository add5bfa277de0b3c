package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.sale.model.entity.SaleContact;

/**
 * Long press on an address copies it into selectedPlace and opens the address dialog.
 */
class ShopPlaceLongClickListener implements AdapterView.OnItemLongClickListener {
   final ShopPlacemanage activity;

   ShopPlaceLongClickListener(ShopPlacemanage activity) {
      this.activity = activity;
   }

   public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
      // Position 0 is the list header
      if(position == 0) {
         return true;
      } else {
          // A fresh SaleContact is built rather than reusing the list entry, so changes to it do
          // not touch the list.
          this.activity.selectedPlace = new SaleContact();
          this.activity.selectedPlace.setFax(((SaleContact)this.activity.places.get(position - 1)).getFax());
          // setContactName receives the entry's getName().
          this.activity.selectedPlace.setContactName(((SaleContact)this.activity.places.get(position - 1)).getName());
          this.activity.selectedPlace.setWebsite(((SaleContact)this.activity.places.get(position - 1)).getWebsite());
          this.activity.selectedPlace.setWechat(((SaleContact)this.activity.places.get(position - 1)).getWechat());
          this.activity.selectedPlace.setPostcode(((SaleContact)this.activity.places.get(position - 1)).getPostcode());
          this.activity.selectedPlace.setExtension(((SaleContact)this.activity.places.get(position - 1)).getExtension());
          this.activity.selectedPlace.setEmail(((SaleContact)this.activity.places.get(position - 1)).getEmail());
          this.activity.selectedPlace.setAddress(((SaleContact)this.activity.places.get(position - 1)).getAddress());
          this.activity.selectedPlace.setRegion(((SaleContact)this.activity.places.get(position - 1)).getRegion());
          this.activity.selectedPlace.setCompany(((SaleContact)this.activity.places.get(position - 1)).getCompany());
          this.activity.selectedPlace.setTelephone(((SaleContact)this.activity.places.get(position - 1)).getTelephone());
          this.activity.selectedPlace.setQq(((SaleContact)this.activity.places.get(position - 1)).getQq());
          // The mobile field is built by concatenating the entry's wechat, postcode, extension and
          // company values in that order; the result-handler stores this value under
          // "defaultplace".
          this.activity.selectedPlace.setMobile(((SaleContact)this.activity.places.get(position - 1)).getWechat() + ((SaleContact)this.activity.places.get(position - 1)).getPostcode() + ((SaleContact)this.activity.places.get(position - 1)).getExtension() + ((SaleContact)this.activity.places.get(position - 1)).getCompany());
          this.activity.showAddressDialog();
         return true;
      }
   }
}
