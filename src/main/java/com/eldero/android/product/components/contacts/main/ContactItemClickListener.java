/*
 * Opens ContactsDetailActivity for a tapped starred contact, passing the contact's id as "cateid"
 * and its class name as "title".
 */
package com.eldero.android.product.components.contacts.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.numList.activity.ContactsDetailActivity;

/**
 * 常用联系人列表项点击，打开联系人详情
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final ContactsFragment fragment;

    ContactItemClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Both values come from fragment.contacts at the tapped position; that list is the
        // adapter's data, so positions line up.
        String categoryID = fragment.contacts.get(position).getId();
        String categoryName = fragment.contacts.get(position).getClassName();
        Intent intent = new Intent(fragment.getActivity(), ContactsDetailActivity.class);

        intent.putExtra("cateid", categoryID);
        intent.putExtra("title", categoryName);
        fragment.startActivity(intent);

    }

}
