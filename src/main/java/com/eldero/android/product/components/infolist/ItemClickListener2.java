/*
 * Opens the tapped list item through InfoListRouter with request code 3, remembering its index in
 * selectedPosition.
 */
package com.eldero.android.product.components.infolist;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.InfoListRouter;

class ItemClickListener2 implements AdapterView.OnItemClickListener {
    final InfoListFragment3 outer;

    ItemClickListener2(InfoListFragment3 fragment) {
        outer = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is notified on every tap, header included.
        outer.infoListAdapter.notifyDataSetChanged();
        // The list has one header row, so the adapter position is shifted down by one; a tap on
        // the header gives -1 and is ignored.
        if (position < 1) {
            return;
        }
        outer.selectedPosition = position - 1;
        FragmentActivity activity = outer.getActivity();
        Intent xWzwIntent = InfoListRouter.createLaunchIntent(activity, outer.infoList.get(outer.selectedPosition),
                "zhuanti", "");
        // A null intent from the router means nothing is opened.
        if (xWzwIntent != null) {
            // When nested, the parent fragment starts the activity, so the result reaches the
            // parent's onActivityResult rather than this fragment's.
            if (outer.getParentFragment() != null) {
                outer.getParentFragment().startActivityForResult(xWzwIntent, 3);
            } else {
                outer.startActivityForResult(xWzwIntent, 3);
            }
        }
    }
}
