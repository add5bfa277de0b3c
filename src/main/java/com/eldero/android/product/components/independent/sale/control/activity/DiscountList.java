/*
 * Fragment host for the discount channel: once its view exists it adds a ShopList child fragment,
 * titled through its arguments, into the main_dis container, while the sale_main_discount layout
 * is bound through the ContentView annotation.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.independent.sale.control.fragment.ShopList;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.sale_main_discount)
public class DiscountList extends BaseFragment {
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Drops the window background drawable, so only this layout's own background is drawn.
		getActivity().getWindow().setBackgroundDrawable(null);
		Bundle bundle = new Bundle();
		Fragment f_bdsj = new ShopList();
		bundle.putString("title", "打折频道");
		f_bdsj.setArguments(bundle);
		// add, not replace, so only add when no ShopList is already held in the container.
		if (getChildFragmentManager().findFragmentById(R.id.main_dis) == null) {
			getChildFragmentManager().beginTransaction()
					.add(R.id.main_dis, f_bdsj).commit();
		}
	}
}
