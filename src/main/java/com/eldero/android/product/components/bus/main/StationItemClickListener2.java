/*
 * Hides the keyboard, then fills BusSearchFragment's search box with the name of the tapped
 * history entry. The list position indexes owner.historyItems directly, so the list rows must
 * match that list one to one.
 */
package com.eldero.android.product.components.bus.main;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.common.util.ClickUtils;

class StationItemClickListener2 implements AdapterView.OnItemClickListener {

    final BusSearchFragment owner;

    StationItemClickListener2(BusSearchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        new ClickUtils().hideSoftInput(owner.getActivity());
        owner.searchInput.setText(owner.historyItems.get(position).getName());
    }

}
