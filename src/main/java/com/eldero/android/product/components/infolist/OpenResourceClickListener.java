/*
 * Click handler that starts WrapFragmentActivity with type 8 and the fragment's resource id. The
 * id is placed inside a nested Bundle stored under "bundle", so the receiving screen must read it
 * from that Bundle rather than from the Intent's own extras.
 */
package com.eldero.android.product.components.infolist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.product.components.WrapFragmentActivity;

class OpenResourceClickListener implements View.OnClickListener {
    final InfoListFragment fragment;

    OpenResourceClickListener(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), WrapFragmentActivity.class);
        intent.putExtra("type", 8);
        Bundle bundle = new Bundle();
        bundle.putString("resourceid", fragment.resourceId);
        intent.putExtra("bundle", bundle);
        fragment.startActivity(intent);
    }

}
