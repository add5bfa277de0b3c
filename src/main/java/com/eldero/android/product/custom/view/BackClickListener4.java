/*
 * Click handler that closes the consultation list screen, sliding it out to the right.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;

class BackClickListener4 implements View.OnClickListener {
	final RsConsultationList list;

	BackClickListener4(RsConsultationList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		list.finish();
		// The transition override takes effect because it immediately follows finish().
		list.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
