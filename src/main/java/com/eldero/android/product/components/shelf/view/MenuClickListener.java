/*
 * Click handler that toggles the slide menu when the host activity is a SlideMenuActivity; any
 * other host is ignored.
 */
package com.eldero.android.product.components.shelf.view;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class MenuClickListener implements View.OnClickListener {
    final ReaderShelfFragment fragment;
    MenuClickListener(ReaderShelfFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (fragment.getActivity() instanceof SlideMenuActivity){
            ((SlideMenuActivity) fragment.getActivity()).toggle();
        }
    }
}
