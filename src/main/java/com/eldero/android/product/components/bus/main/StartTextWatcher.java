/*
 * On every edit of the start field, it requests place suggestions for the whole start text in the
 * fragment's city. It also sets startEdited, so TransitHistoryClickListener writes a tapped row
 * into the start field. Blanking the field in StartFocusListener fires this as well.
 */
package com.eldero.android.product.components.bus.main;

import android.text.Editable;
import android.text.TextWatcher;

class StartTextWatcher implements TextWatcher {
    final TransitSearchFragment fragment;
    StartTextWatcher(TransitSearchFragment fragment)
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
        fragment.suggestSearcher.searchPoi(0, fragment.startInput.getText().toString(), fragment.city);
        fragment.startEdited = true;
    }
}
