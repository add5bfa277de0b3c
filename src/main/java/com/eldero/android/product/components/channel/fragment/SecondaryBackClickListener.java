/*
 * Back-button action for InteractionFragment with the same branches as FinishOrMenuClickListener:
 * finish the activity when isActivity is set, otherwise open the sliding menu.
 */
package com.eldero.android.product.components.channel.fragment;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class SecondaryBackClickListener implements View.OnClickListener {
    final InteractionFragment fragment;

    SecondaryBackClickListener(InteractionFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // A false isActivity requires a SlideMenuActivity host for the cast below to succeed.
        if (fragment.isActivity) {
            fragment.getActivity().finish();
        } else {
            SlideMenuActivity slideAty = (SlideMenuActivity) fragment
                    .getActivity();
            slideAty.showMenu();
        }
    }
}
