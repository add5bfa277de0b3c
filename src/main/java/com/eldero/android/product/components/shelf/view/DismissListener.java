/*
 * Click handler that only closes the fragment's current dialog.
 */
package com.eldero.android.product.components.shelf.view;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final ReaderShelfFragment fragment;
    DismissListener(ReaderShelfFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
