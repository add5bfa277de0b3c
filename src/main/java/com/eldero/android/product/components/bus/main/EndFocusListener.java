/*
 * When the end field gains focus, it marks that field as focused. If the start field held focus
 * last, it also empties the shared list that the adapter shows and clears startFocused. Together
 * with StartFocusListener it keeps at most one of the two flags set after each switch.
 */
package com.eldero.android.product.components.bus.main;

import android.view.View;
import android.widget.EditText;

class EndFocusListener implements View.OnFocusChangeListener {
    final TransitSearchFragment fragment;

    EndFocusListener(TransitSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        EditText editText = (EditText) view;
        if (isFocused) {
            fragment.endFocused = true;
            if (fragment.startFocused) {
// 清除历史记录列表
                fragment.historyItems.clear();
                fragment.historyAdapter.notifyDataSetChanged();
                fragment.startFocused = false;
            }
        }

    }
}
