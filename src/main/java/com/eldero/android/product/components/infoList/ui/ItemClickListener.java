/*
 * Opens the detail screen for a tapped item with request code 3. When the fragment is nested, it
 * starts from the parent fragment so the result returns there. When InfoListRouter gives no
 * Intent, nothing starts.
 */
package com.eldero.android.product.components.infoList.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.InfoListRouter;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final InfoListFragment fragment;

    ItemClickListener(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // The list position is shifted by one to index entities, so position 1 maps to the first
        // entity; selectedPosition keeps this index for onActivityResult.
        fragment.selectedPosition = position - 1;
        Intent intent = InfoListRouter.createLaunchIntent(fragment.getActivity(), fragment.entities.get(fragment.selectedPosition), "", "");
        if (intent != null) {
            if (fragment.getParentFragment() != null) {
                fragment.getParentFragment().startActivityForResult(intent, 3);
            } else {
                fragment.startActivityForResult(intent, 3);
            }
        }
    }
}
