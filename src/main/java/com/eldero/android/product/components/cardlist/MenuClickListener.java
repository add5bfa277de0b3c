/*
 * Toggles the sliding menu from the top button area; the instanceof check makes the click do
 * nothing when the host is not a SlideMenuActivity.
 */
package com.eldero.android.product.components.cardlist;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class MenuClickListener implements View.OnClickListener {
    final CardInfoListFragment fragment;

    MenuClickListener(CardInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof SlideMenuActivity) {
            ((SlideMenuActivity) fragment.getActivity()).toggle();
        }
    }
}
