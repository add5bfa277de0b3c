/*
 * Reads the consultation number typed on the search screen and, when it is non-empty and a network
 * is available, asks that screen's online requester to query it; otherwise a long toast explains
 * why nothing was sent.
 */
package com.eldero.android.product.custom.view;

import android.view.View;
import android.widget.Toast;

import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.jsrs.jmportal.activity.R;

class SearchClickListener implements View.OnClickListener {

	final RsConsultationSearch searchActivity;
	SearchClickListener(RsConsultationSearch activity) {
		searchActivity = activity;
	}
	@Override
	public void onClick(View v) {
		String serviceId = searchActivity.consultationIdEdit.getText().toString();
		// Only the exact empty string is rejected; input made only of spaces passes through to the
		// query unchanged.
		if("".equals(serviceId)) {
			Toast.makeText(searchActivity, "编号不能为空", Toast.LENGTH_LONG).show();
		} else {
			if(NetworkUtils2.isNetworkAvailable(searchActivity)) {
				searchActivity.onlineRequest.queryOnlineService(serviceId, searchActivity);
			} else {
				Toast.makeText(searchActivity, searchActivity.getString(R.string.bad_net), Toast.LENGTH_LONG).show();
			}
		}
	}

}
