/*
 * Click handler in ShopPlacemanage that opens ShopAddPlace with a "from" extra of "top_addplace".
 * This screen is not finished, so it stays underneath the new one.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.view.View;

class ShopPlaceAddClickListener implements View.OnClickListener {
   final ShopPlacemanage activity;

   ShopPlaceAddClickListener(ShopPlacemanage activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      Intent intent = new Intent(this.activity, ShopAddPlace.class);
      intent.putExtra("from", "top_addplace");
      this.activity.startActivity(intent);
   }
}
