package com.eldero.android.product.components.infolist;

import android.content.Intent;
import android.view.View;

import com.eldero.android.platform.thirdgit.waterfall.PLA_AdapterView;
import com.eldero.android.product.components.InfoListRouter;

/**
 * Opens the tapped item through InfoListRouter with request code 3.
 */
class ItemClickListener3 implements PLA_AdapterView.OnItemClickListener {
    final StaggeredInfoListFragment owner;

    ItemClickListener3(StaggeredInfoListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
                            long id) {
        // One is subtracted from the position before indexing items, so position 3 opens
        // items.get(2).
        owner.editPosition = position - 1;
        Intent intent = InfoListRouter.createLaunchIntent(owner.getActivity(),
                owner.items.get(owner.editPosition), "", "");
        // A null intent from the router means the tap does nothing.
        if (intent != null) {
            // When nested, the parent fragment starts the activity, so the result is delivered to
            // the parent's onActivityResult.
            if (owner.getParentFragment() != null) {
                owner.getParentFragment().startActivityForResult(intent, 3);
            } else {
                owner.startActivityForResult(intent, 3);
            }
        }
    }
}
