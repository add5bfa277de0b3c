/*
 * Click listener whose handler does nothing; attaching it makes a view consume clicks without
 * acting on them.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final RsConsultationContent content;

	NoOpClickListener(RsConsultationContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		
	}
}
