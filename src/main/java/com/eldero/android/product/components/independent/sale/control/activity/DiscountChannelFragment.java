/*
 * Hosts a ClassifyFragment as a child in the main_dis container, handing it the title argument
 * "打折频道" through a Bundle once this fragment's view exists.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.independent.sale.classify.ClassifyFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.sale_main_discount)
public class DiscountChannelFragment extends InjectFragment{  	//打折频道

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Removes the background drawable of the whole host activity window, not only this
		// fragment's area.
		getActivity().getWindow().setBackgroundDrawable(null);
		Bundle childBund = new Bundle();
		Fragment child = new ClassifyFragment();
		childBund.putString("title","打折频道");
		child.setArguments(childBund);
		FragmentTransaction ft = getChildFragmentManager().beginTransaction(); //Support库Fragment的事务管理类 
		// Places the child in the main_dis container of this fragment's layout, going through this
		// fragment's child fragment manager.
		if (getChildFragmentManager().findFragmentById(R.id.main_dis) == null) {
			// Reached only when main_dis holds no fragment, so a child restored after recreation
			// is not joined by a second one; otherwise the transaction is left uncommitted.
			ft.add(R.id.main_dis, child); //将子fragment放入布局
			ft.commit(); //提交事务
		}
	}	

}
