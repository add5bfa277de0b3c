/*
 * Click handler that opens the side menu only when the fragment's isSlideMenu flag is set. The
 * cast is unchecked, so that flag must be true only when the activity is a SlideMenuActivity.
 */
package com.eldero.android.product.components.shelf.view;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class SlideListener implements View.OnClickListener {
    final ReaderShelfFragment fragment;
    SlideListener(ReaderShelfFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (fragment.isSlideMenu)
            ((SlideMenuActivity) fragment.getActivity()).showMenu();  // 侧滑菜单
    }
}
