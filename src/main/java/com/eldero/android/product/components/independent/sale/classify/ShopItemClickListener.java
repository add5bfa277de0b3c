/*
 * Opens ShopContent for the tapped row. The record's title is passed as "gid", and the activity is
 * started for a result with request code 3.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.sale.control.activity.ShopContent;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final ShopListFragment fragment;

    ShopItemClickListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), ShopContent.class);
        // Row positions are one higher than shopList indices, so position 1 maps to
        // shopList.get(0). Position 0 or any position past the list's end opens nothing.
        if (position - 1 < 0 || position - 1 >= fragment.shopList.size()) {
            return;
        }
        intent.putExtra("gid", fragment.shopList.get(position - 1).getTitle());
        fragment.getActivity().startActivityForResult(intent,
                3);
    }
}
