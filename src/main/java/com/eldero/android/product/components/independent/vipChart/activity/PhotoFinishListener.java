/*
 * Click listener that closes the photo browser by finishing the VipChat_Photo it was created with.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.view.View;

class PhotoFinishListener implements View.OnClickListener {
   final VipChat_Photo photo;
   
   PhotoFinishListener(VipChat_Photo photo) {
      this.photo = photo;
   }

   @Override
   public void onClick(View v) {
      photo.finish();
   }
}
