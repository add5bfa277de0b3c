/*
 * Moves an EditText's hint into its view tag when focus is gained and back when focus is lost; it
 * must only be attached to EditText views, since onFocusChange casts the view.
 */
package com.eldero.android.product.components.bus.main;

import android.view.View;
import android.widget.EditText;

// Hides the hint while the field has focus and restores it afterwards.
class FocusHintListener implements View.OnFocusChangeListener {
	final StationSearchFragment fragment;
	
	FocusHintListener(StationSearchFragment mainFragment) {
		this.fragment = mainFragment;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText edittext = (EditText) v;
		if (hasFocus) {
			String hint = edittext.getHint().toString();
			// The tag keeps the hint so the blur branch can restore it.
			edittext.setTag(hint);
			edittext.setHint("");
		} else {
			// This relies on the tag written when focus was gained earlier.
			String hint = edittext.getTag().toString();
			edittext.setHint(hint);
		}
	}
}
