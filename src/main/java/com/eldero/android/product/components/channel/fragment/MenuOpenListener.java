/*
 * Click listener for InteractionFragment that opens the secondary menu of its host
 * SlideMenuActivity; a host of any other type makes the cast throw ClassCastException.
 */
package com.eldero.android.product.components.channel.fragment;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class MenuOpenListener implements View.OnClickListener {
    final InteractionFragment fragment;

    MenuOpenListener(InteractionFragment interactionFragment) {
        this.fragment = interactionFragment;
    }

    @Override
    public void onClick(View view) {
        ((SlideMenuActivity) fragment.getActivity()).showSecondaryMenu();
    }
}
