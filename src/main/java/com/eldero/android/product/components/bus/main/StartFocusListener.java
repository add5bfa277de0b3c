/*
 * When the start field gains focus, it blanks the field if it holds the literal "我的位置" and marks
 * the start field as focused. If the end field held focus last, it also empties the shared list
 * and clears endFocused, mirroring EndFocusListener.
 */
package com.eldero.android.product.components.bus.main;

import android.view.View;
import android.widget.EditText;

class StartFocusListener implements View.OnFocusChangeListener {
    final TransitSearchFragment fragment;
    StartFocusListener(TransitSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        EditText editText = (EditText) view;
        if (isFocused) {
            if ("我的位置".equals(editText.getText().toString()))
                editText.setText("");

            fragment.startFocused = true;
            if (fragment.endFocused) {
// 清除历史记录列表
                fragment.historyItems.clear();
                fragment.historyAdapter.notifyDataSetChanged();
                fragment.endFocused = false;
            }
        }
    }
}
