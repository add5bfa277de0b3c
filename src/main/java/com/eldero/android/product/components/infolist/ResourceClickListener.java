/*
 * Opens WrapFragmentActivity with type 8 and a nested "bundle" extra. That bundle carries the
 * fragment's resourceId under "resourceid", the same key readArguments reads.
 */
package com.eldero.android.product.components.infolist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.product.components.WrapFragmentActivity;

class ResourceClickListener implements View.OnClickListener {

	final InfoListFragment2 fragment;
	
	ResourceClickListener(InfoListFragment2 infolistfragment2) {
		fragment = infolistfragment2;
	}

	@Override
	public void onClick(View view) {
		Intent intent2 = new Intent();
		intent2.setClass(fragment.getActivity(), WrapFragmentActivity.class);
		intent2.putExtra("type", 8);
		Bundle bundle = new Bundle();
		bundle.putString("resourceid", fragment.resourceId);
		intent2.putExtra("bundle", bundle);
		fragment.startActivity(intent2);
	}

}
