/*
 * On click, starts WrapFragmentActivity with type 8 and the fragment's resourceId packed in a
 * Bundle under the extra "bundle".
 */
package com.eldero.android.product.components.infolist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.product.components.WrapFragmentActivity;

class WrapLauncherClickListener implements View.OnClickListener {
    final InfoListFragment3 outer;

    WrapLauncherClickListener(InfoListFragment3 fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(outer.getActivity(), WrapFragmentActivity.class);
        intent.putExtra("type", 8);
        Bundle bundle = new Bundle();
        bundle.putString("resourceid", outer.resourceId);
        intent.putExtra("bundle", bundle);
        outer.startActivity(intent);
    }
}
