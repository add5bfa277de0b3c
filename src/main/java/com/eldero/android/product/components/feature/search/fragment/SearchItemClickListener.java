/*
 * Opens the screen for a tapped search result, using an intent that InfoListRouter builds from the
 * matching resultList entry.
 */
package com.eldero.android.product.components.feature.search.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.InfoListRouter;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchFragment fragment;

    SearchItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position is shifted down by one before indexing resultList, so list position 1 maps
        // to index 0.
        fragment.selectedPosition = position - 1;
        FragmentActivity activity = fragment.getActivity();

        Intent intent = InfoListRouter.createLaunchIntent(activity,
                fragment.resultList.get(fragment.selectedPosition), "", "");

        // A null intent means the router had no target for this entry, and the tap does nothing.
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }
}
