/*
 * Keeps the fragment's current index, page counter and caption in step with the gallery as the
 * user moves between pictures.
 */
package com.eldero.android.product.components.photobrowser;

import com.eldero.android.platform.thirdgit.photoView.galleryWidget.BasePagerAdapter;

class PageChangeListener implements BasePagerAdapter.OnItemChangeListener {
    final PhotoBrowserFragment owner;

    PageChangeListener(PhotoBrowserFragment photoBrowserFragment) {
        owner = photoBrowserFragment;
    }

    @Override
    public void onItemChange(int index) {
        owner.currentIndex = index;
        // The counter is one-based: index 2 with 10 URLs shows "3/10".
        owner.pictureCountView.setText(new StringBuilder(String.valueOf(owner.currentIndex + 1)).append("/").append(owner.picUrls.size()).toString());
        // For a plain URL list pictureInfos stays empty, so only the counter changes; otherwise
        // title and text come from the same index.
        if (owner.pictureInfos != null && owner.pictureInfos.size() > 0) {
            owner.pictureTitleView
                    .setText(owner.pictureInfos
                            .get(owner.currentIndex).getPicTitle());
            owner.pictureTextView
                    .setText(owner.pictureInfos
                            .get(owner.currentIndex).getPicText());
        }
    }
}
