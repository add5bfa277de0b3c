/*
 * Handles a back tap for a ClassifyFragment: inside a SlideMenuActivity it opens the sliding menu,
 * and in any other host it finishes the activity.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class BackClickListener implements View.OnClickListener {
    final ClassifyFragment fragment;

    BackClickListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // inSlidingMenu is set in onCreateView from the host's type, so the cast below runs only
        // when the host is a SlideMenuActivity.
        if (fragment.inSlidingMenu) {
            ((SlideMenuActivity) fragment.getActivity()).showMenu();
        } else {
            fragment.getActivity().finish();
        }
    }
}
