/*
 * Page-change callback for the photo browser that stores the new position in the activity's
 * currentIndex and, when picture data exists, refreshes the page counter and the title and text
 * views from the matching entry.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import com.eldero.android.platform.thirdgit.photoView.galleryWidget.BasePagerAdapter;

class PhotoPageListener implements BasePagerAdapter.OnItemChangeListener {
   final VipChat_Photo photo;

   PhotoPageListener(VipChat_Photo photo) {
      this.photo = photo;
   }

   @Override
   public void onItemChange(int position) {
      photo.currentIndex=position;
      if(photo.imageUrlArrays!=null&&photo.imageUrlArrays.size()>0){
         // The counter is one-based: position 2 of 5 images shows 3/5.
         photo.countView.setText(photo.currentIndex+1 + "/"+photo.imageUrls.size());
         photo.titleView.setText(photo.photoItems.get(photo.currentIndex).getPicTitle());
         photo.textView.setText(photo.photoItems.get(photo.currentIndex).getPicText());
      }
   }
   
}
