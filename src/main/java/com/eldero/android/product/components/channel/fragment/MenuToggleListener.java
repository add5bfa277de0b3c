/*
 * Click listener that calls showSecondaryMenu on InfoListFragment's host SlideMenuActivity; any
 * other host type makes the cast throw ClassCastException.
 */
package com.eldero.android.product.components.channel.fragment;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class MenuToggleListener implements View.OnClickListener {
    final InfoListFragment fragment;


    MenuToggleListener(InfoListFragment infoListFragment) {
        fragment = infoListFragment;
    }

    @Override
    public void onClick(View view) {
        ((SlideMenuActivity) fragment.getActivity()).showSecondaryMenu();
    }
}
