/*
 * Runs once after the alphabet bar's first layout: it removes itself, then passes the bar's
 * measured height to setHight, since getHeight() is 0 before layout.
 */
package com.eldero.android.product.components.contacts.main;

import android.view.ViewTreeObserver;

/**
 * 字母搜索框视图布局变化监听
 */
class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ContactsFragment fragment;

    ListLayoutListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.alphabeticBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.alphabeticBar.setHight(fragment.alphabeticBar.getHeight());
    }

}
