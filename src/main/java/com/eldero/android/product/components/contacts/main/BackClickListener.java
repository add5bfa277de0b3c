/*
 * Handles the back button of the contacts main fragment: when fragment.inSlideMenu is set it opens
 * the host activity's sliding menu, otherwise it finishes the host activity.
 */
package com.eldero.android.product.components.contacts.main;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

/**
 * 返回点击
 */
class BackClickListener implements View.OnClickListener {

    final ContactsMainFragment fragment;

    BackClickListener(ContactsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (fragment.inSlideMenu) {
            ((SlideMenuActivity) fragment.getActivity()).showMenu();
        } else {
            fragment.getActivity().finish();
        }

    }

}
