/*
 * Fills a route field from a tapped list row after hiding the keyboard. The start field is filled
 * if startEdited is set, otherwise the end field. Setting that text fires the field's text
 * watcher, which searches again for the chosen name.
 */
package com.eldero.android.product.components.bus.main;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.common.util.ClickUtils;

class TransitHistoryClickListener implements AdapterView.OnItemClickListener {
    final TransitSearchFragment fragment;
    TransitHistoryClickListener(TransitSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new ClickUtils().hideSoftInput(fragment.getActivity());
        if (fragment.startEdited)
            fragment.startInput.setText(fragment.historyItems.get(position).getName());
        else
            fragment.endInput.setText(fragment.historyItems.get(position).getName());
    }
}
