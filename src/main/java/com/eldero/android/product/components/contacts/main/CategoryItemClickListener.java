/*
 * Opens the screen for a tapped category. It chooses the child-category list when the category's
 * haschild value is "1" and the contact list otherwise, and passes the category name as "title"
 * and its id as "cateid".
 */
package com.eldero.android.product.components.contacts.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.numList.activity.ContactsChildListActivity;
import com.eldero.android.product.components.independent.numList.activity.ContactsListActivity;

/**
 * 通讯录列表项点击监听
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategoriesFragment fragment;

    CategoryItemClickListener(final CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // position indexes fragment.categories directly, which lines up with the grid because the
        // adapter shares that list.
        String haschild = fragment.categories.get(position).getHasChild();
        // Any other value, including the empty string the parser stores when the key is missing,
        // opens the contact list.
        if ("1".equals(haschild)) {
            intent.setClass(fragment.getActivity(), ContactsChildListActivity.class);
        } else {
            intent.setClass(fragment.getActivity(), ContactsListActivity.class);
        }
        intent.putExtra("title", fragment.categories.get(position).getClassName());
        intent.putExtra("cateid", fragment.categories.get(position).getClassId());
        fragment.startActivity(intent);

    }

}
