/*
 * Opens the sliding menu when the host activity is a SlideMenuActivity. With any other host the
 * click does nothing, unlike BackClickListener, which finishes the activity.
 */
package com.eldero.android.product.components.contacts.main;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

/**
 * 菜单点击
 */
class MenuClickListener implements View.OnClickListener {

    final ContactsMainFragment fragment;

    MenuClickListener(ContactsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (fragment.getActivity() instanceof SlideMenuActivity) {
            ((SlideMenuActivity) fragment.getActivity()).showMenu();
        }

    }

}
