/*
 * Hides an EditText's hint while the field has focus by storing the hint in the view tag, and puts
 * it back when focus is lost. This overwrites the tag, and putting the hint back needs an earlier
 * focus gain.
 */
package com.eldero.android.product.components.bus.main;

import android.view.View;
import android.widget.EditText;

class HintFocusListener implements View.OnFocusChangeListener {

    final BusSearchFragment owner;

    HintFocusListener(BusSearchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;

        if (hasFocus) {
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
        } else {
            editText.setHint(editText.getTag().toString());
        }
    }
}
