/*
 * Closes the given RsConsultationSearch screen when a view is clicked, then plays a push-right
 * slide animation as that screen leaves.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;

class FinishClickListener implements View.OnClickListener {
	final RsConsultationSearch rsConsultationSearch;

	FinishClickListener(RsConsultationSearch activity) {
		this.rsConsultationSearch = activity;
	}

	@Override
	public void onClick(View v) {
		rsConsultationSearch.finish();
		rsConsultationSearch.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}
}
