/*
 * Opens the host's secondary menu when the host is a SlideMenuActivity; in any other host the tap
 * does nothing.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class MenuClickListener implements View.OnClickListener {
    final ClassifyFragment fragment;

    MenuClickListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // ClassifyFragment also hides this button outside a sliding menu.
        if (fragment.getActivity() instanceof SlideMenuActivity) {
            ((SlideMenuActivity) fragment.getActivity()).showSecondaryMenu();
        }
    }
}
