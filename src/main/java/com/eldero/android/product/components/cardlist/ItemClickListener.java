/*
 * Opens the tapped card: it maps the list position to a dataList index, skips items of type 1 and
 * launches the intent that InfoListRouter builds from the card entity, with request code 3.
 */
package com.eldero.android.product.components.cardlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.InfoListRouter;
import com.eldero.android.product.components.infocard.CardItem;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final CardInfoListFragment fragment;

    ItemClickListener(CardInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions run one ahead of the data, so position 1 maps to dataList index 0.
        fragment.clickedPosition = position - 1;
        if (fragment.dataList.get(fragment.clickedPosition).getType() != 1) {
            Intent intent = InfoListRouter.createLaunchIntent(fragment.getActivity(), ((CardItem) fragment.dataList.get(fragment.clickedPosition)).getEntity(), "", "");
            if (intent != null) {
                // When this fragment is nested, the parent fragment starts the activity, so the
                // parent receives the result for request 3.
                if (fragment.getParentFragment() != null) {
                    fragment.getParentFragment().startActivityForResult(intent, 3);
                } else {
                    fragment.startActivityForResult(intent, 3);
                }
            }
        }
    }
}
