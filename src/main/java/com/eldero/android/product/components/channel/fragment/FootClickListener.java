/*
 * Opens the sliding menu when the home footer is tapped, by casting the fragment's host activity
 * to SlideMenuActivity. A host of any other type makes the cast throw ClassCastException.
 */
package com.eldero.android.product.components.channel.fragment;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

/**
 * description: 加载底部按钮点击监听
 */
class FootClickListener implements View.OnClickListener {
    final InfoListFragment fragment;

    @Override
    public void onClick(View v) {
        ((SlideMenuActivity) fragment.getActivity()).showMenu();
    }

    FootClickListener(InfoListFragment fragment) {
        this.fragment = fragment;
    }
}
