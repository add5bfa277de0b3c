/*
 * Click handler that sends every click to the fragment's goBack navigation.
 */
package com.eldero.android.product.components.shelf.view;

import android.view.View;

class ShowMenuListener implements View.OnClickListener {
    final ReaderShelfFragment fragment;
    ShowMenuListener(ReaderShelfFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.goBack();
    }
}
