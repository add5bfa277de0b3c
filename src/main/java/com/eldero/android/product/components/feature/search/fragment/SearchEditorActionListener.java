/*
 * Turns the keyboard's search action on the keyword field into a click on the search button, so
 * both ways of searching run the same click handler.
 */
package com.eldero.android.product.components.feature.search.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 输入框回车监听
 *
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false, so the field keeps its default handling for them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.searchButton.performClick();
            return true;
        }
        return false;
    }
}
