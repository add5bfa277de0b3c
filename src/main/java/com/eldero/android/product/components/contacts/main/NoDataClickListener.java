/*
 * Reloads the categories when the empty layout of CategoriesFragment is tapped, restarting the
 * progress-bar-and-request cycle.
 */
package com.eldero.android.product.components.contacts.main;

import android.view.View;

/**
 * 无数据视图点击，重新加载分类
 */
class NoDataClickListener implements View.OnClickListener {

    final CategoriesFragment fragment;

    NoDataClickListener(final CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadCategories();
    }

}
