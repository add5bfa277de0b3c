/*
 * Reloads the starred contacts from the database when the empty layout of ContactsFragment is
 * tapped.
 */
package com.eldero.android.product.components.contacts.main;

import android.view.View;

/**
 * 刷新列表点击
 */
class RetryClickListener implements View.OnClickListener {

    final ContactsFragment fragment;

    RetryClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadContacts();
    }

}
