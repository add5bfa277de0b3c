/*
 * Settings-button action for ClassifyMultiFragment: opens the secondary sliding menu, and does
 * nothing when the host is not a SlideMenuActivity.
 */
package com.eldero.android.product.components.channel.fragment;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class MultiMenuClickListener implements View.OnClickListener {
    final ClassifyMultiFragment fragment;

    MultiMenuClickListener(ClassifyMultiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof SlideMenuActivity) {
            ((SlideMenuActivity) fragment.getActivity()).showSecondaryMenu();
        }
    }
}
