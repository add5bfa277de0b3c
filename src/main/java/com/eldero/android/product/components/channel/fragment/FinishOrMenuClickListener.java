/*
 * Back-button action for InteractionFragment: finishes the host activity when isActivity is set,
 * and otherwise opens the sliding menu.
 */
package com.eldero.android.product.components.channel.fragment;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class FinishOrMenuClickListener implements View.OnClickListener {
    final InteractionFragment fragment;

    FinishOrMenuClickListener(InteractionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When isActivity is false the host must be a SlideMenuActivity, or the cast throws
        // ClassCastException.
        if (fragment.isActivity) {
            fragment.getActivity().finish();
        } else {
            SlideMenuActivity slideAty = (SlideMenuActivity) fragment
                    .getActivity();
            slideAty.showMenu();
        }
    }

}
