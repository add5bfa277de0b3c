/*
 * Click listener that calls showMenu on InfoListFragment's host SlideMenuActivity; a host of any
 * other type makes the cast throw ClassCastException.
 */
package com.eldero.android.product.components.channel.fragment;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class MenuBackListener implements View.OnClickListener {
    final InfoListFragment fragment;

    MenuBackListener(InfoListFragment infoListFragment) {
        this.fragment = infoListFragment;
    }

    @Override
    public void onClick(View view) {
        ((SlideMenuActivity) fragment.getActivity()).showMenu();
    }
}
