/*
 * Click handler that closes the consultation screen and plays a slide-right exit animation.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;

class BackClickListener2 implements View.OnClickListener {
	final RsConsultation consultation;

	BackClickListener2(RsConsultation consultation) {
		this.consultation = consultation;
	}

	@Override
	public void onClick(View v) {
		consultation.finish();
		// Must follow finish() directly so the animation applies to this exit.
		consultation.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
