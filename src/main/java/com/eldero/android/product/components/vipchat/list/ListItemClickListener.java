/*
 * Opens the detail screen for a tapped row and remembers which row it was.
 */
package com.eldero.android.product.components.vipchat.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.vipChart.activity.VipContentActivity;

import org.xutils.common.util.LogUtil;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListFragment fragment;

    ListItemClickListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of items, so position 3 maps to index 2; position 0 and
        // positions past the last item are ignored.
        int index = position - 1;
        if (index < 0 || index >= fragment.items.size()) {
            return;
        }
        // Stored so updateItemFromIntent can later replace the same row.
        fragment.selectedIndex = index;
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), VipContentActivity.class);
        // The info id is passed as a string extra under the key id.
        intent.putExtra("id", fragment.items.get(fragment.selectedIndex).getInfoId() + "");
        LogUtil.d("first id is ?" + fragment.items.get(fragment.selectedIndex).getInfoId());
        fragment.startActivity(intent);
    }
}
