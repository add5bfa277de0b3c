/*
 * Supplies the default main pane for SlideMenuActivity by inflating slidingmenu_main, keeping the
 * root view in rootView.
 */
package com.eldero.android.product.components.base.indexFrame.slidingMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.jsrs.jmportal.activity.R;

public class MainContentFragment extends Fragment {

	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// With a null root, the layout's own root params are not resolved against the container.
		rootView = inflater.inflate(R.layout.slidingmenu_main, null);
		return rootView;
	}

}
