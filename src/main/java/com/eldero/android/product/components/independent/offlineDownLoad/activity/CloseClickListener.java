/*
 * Closes the photo screen when its attached view is clicked, by finishing the OfflinePhoto
 * activity it was built with.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final OfflinePhoto photo;

    CloseClickListener(OfflinePhoto photo) {
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        photo.finish();
    }
}
