/*
 * Keeps the photo viewer's counter, caption and title in step with the page shown in the gallery
 * pager.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

class PageChangeListener implements com.eldero.android.platform.thirdgit.photoView.galleryWidget.BasePagerAdapter.OnItemChangeListener {

    final OfflinePhoto photo;

    PageChangeListener(OfflinePhoto photo) {
        this.photo = photo;
    }

    @Override
    public void onItemChange(int position) {
        photo.currentIndex = position;
        // The counter is 1-based. For example, position 0 of 5 pictures shows "1/5".
        photo.pictureCount.setText((photo.currentIndex + 1) + "/" + photo.pictures.size());
        // Captions come from bookInfos at the same index as pictures. They stay unchanged when
        // bookInfos is null or empty.
        if (photo.bookInfos != null && photo.bookInfos.size() > 0) {
            photo.pictureTextView.setText(photo.bookInfos.get(photo.currentIndex).getUrl());
            photo.pictureTitle.setText(photo.bookInfos.get(photo.currentIndex).getName());
        }
    }
}
