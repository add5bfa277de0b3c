/*
 * Handles clicks on the top back button: inside a sliding menu it opens the menu, otherwise it
 * finishes the host activity.
 */
package com.eldero.android.product.components.cardlist;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class BackClickListener implements View.OnClickListener {
    final CardInfoListFragment fragment;

    BackClickListener(CardInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 滑动菜单中的动作
        if (fragment.inSlideMenu) {
            ((SlideMenuActivity) fragment.getActivity()).showMenu();
        } else {
            // 退出当前Activity
            fragment.getActivity().finish();
        }
    }
}
