/*
 * On every edit of the end field, it asks for place suggestions that match the whole end text in
 * the fragment's city. It also clears startEdited, so a tapped row then fills the end field. The
 * results come back through StationSearchHandler.
 */
package com.eldero.android.product.components.bus.main;

import android.text.Editable;
import android.text.TextWatcher;

class EndTextWatcher implements TextWatcher {
    final TransitSearchFragment fragment;
    EndTextWatcher(TransitSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.suggestSearcher.searchPoi(0, fragment.endInput.getText().toString(), fragment.city);
        fragment.startEdited = false;
    }
}
