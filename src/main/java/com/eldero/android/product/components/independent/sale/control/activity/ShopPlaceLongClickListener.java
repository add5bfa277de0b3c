/*
 * Long-press handler for ShopPlacemanage's address list that copies the pressed SaleContact into a
 * new selectPlace and opens the address dialog. It returns true in both branches, so the event is
 * consumed even on the header.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.sale.model.entity.SaleContact;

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
          // Unlike the tap handler, this copy takes fax, name, website, wechat, postcode,
          // extension, email, address, region, company, telephone and qq. Position 1 maps to
          // places.get(0).
          this.activity.selectPlace = new SaleContact();
          this.activity.selectPlace.setFax(((SaleContact)this.activity.places.get(position - 1)).getFax());
          this.activity.selectPlace.setName(((SaleContact)this.activity.places.get(position - 1)).getName());
          this.activity.selectPlace.setWebsite(((SaleContact)this.activity.places.get(position - 1)).getWebsite());
          this.activity.selectPlace.setWechat(((SaleContact)this.activity.places.get(position - 1)).getWechat());
          this.activity.selectPlace.setPostcode(((SaleContact)this.activity.places.get(position - 1)).getPostcode());
          this.activity.selectPlace.setExtension(((SaleContact)this.activity.places.get(position - 1)).getExtension());
          this.activity.selectPlace.setEmail(((SaleContact)this.activity.places.get(position - 1)).getEmail());
          this.activity.selectPlace.setAddress(((SaleContact)this.activity.places.get(position - 1)).getAddress());
          this.activity.selectPlace.setRegion(((SaleContact)this.activity.places.get(position - 1)).getRegion());
          this.activity.selectPlace.setCompany(((SaleContact)this.activity.places.get(position - 1)).getCompany());
          this.activity.selectPlace.setTelephone(((SaleContact)this.activity.places.get(position - 1)).getTelephone());
          this.activity.selectPlace.setQq(((SaleContact)this.activity.places.get(position - 1)).getQq());
          // Mobile is not copied from the source. It is the wechat, postcode, extension and
          // company strings joined with no separator: parts "A", "B", "C" and "D" give "ABCD", and
          // a null part becomes the text "null". ShopPlaceResultHandler later stores this value
          // under "defaultplace".
          this.activity.selectPlace.setMobile(((SaleContact)this.activity.places.get(position - 1)).getWechat() + ((SaleContact)this.activity.places.get(position - 1)).getPostcode() + ((SaleContact)this.activity.places.get(position - 1)).getExtension() + ((SaleContact)this.activity.places.get(position - 1)).getCompany());
          // selectPlace is complete before the dialog opens, because ShopPlaceResultHandler reads
          // it when a later set-default reply arrives.
          this.activity.showAddressDialog();
         return true;
      }
   }
}
