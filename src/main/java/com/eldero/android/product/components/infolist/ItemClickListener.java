/*
 * Opens the tapped item of InfoListFragment2 through InfoListRouter with request code 3, started
 * from the parent fragment when there is one. The position is offset past the leading rows: by one
 * when resourceId is "11" and by two otherwise. For example, position 3 maps to infoList index 1
 * in the latter case, and a negative index is ignored.
 */
package com.eldero.android.product.components.infolist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.InfoListRouter;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final InfoListFragment2 fragment;
	
	ItemClickListener(InfoListFragment2 infolistfragment2) {
		fragment = infolistfragment2;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View itemView, int position, long id) {

		if(fragment.resourceId.equals("11")){
			fragment.listPosition = position - 1;
		}else{
			fragment.listPosition = position - 2;
		}
		
		if(fragment.listPosition < 0) return;
		
		Intent intent = InfoListRouter.createLaunchIntent(fragment.getActivity(), fragment.infoList.get(fragment.listPosition), "", "");
		if(intent != null){
			if (fragment.getParentFragment() != null) {
				fragment.getParentFragment().startActivityForResult(intent, 3);
			} else {
				fragment.startActivityForResult(intent, 3);
			}
		}
		
	}
}
