/*
 * Click handler that closes the consultation content screen with a slide-right exit animation.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;

class BackClickListener3 implements View.OnClickListener {
	final RsConsultationContent content;

	BackClickListener3(RsConsultationContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		content.finish();
		// Called straight after finish() so this pair of animations replaces the default exit
		// transition.
		content.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
