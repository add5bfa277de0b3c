/*
 * Saves the chosen font-size position and relabels the owning fragment's text-size view to match
 * it.
 */
package com.eldero.android.product.application.leftmenu;

import android.view.View;

import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.base.widget.dialog.LoadingDialog;

class FontSelectListener implements LoadingDialog.OnItemSelectListener {

	final UserMenuFragment owner;

	FontSelectListener(UserMenuFragment fragment) {
		super();
		this.owner = fragment;
	}
	
	@Override
	public boolean onItemSelected(LoadingDialog dialog, View view, int position, CharSequence text) {
		// The position is stored before the switch runs, so positions other than 0–2 are still
		// saved but leave the label unchanged.
		PreferenceUtil.put(this.owner.getActivity(), "font_pos", position);
		switch (position) {
		case 0:
			this.owner.textSizeView.setText("大字体");
			break;
		case 1:
			this.owner.textSizeView.setText("中字体");
			break;
		case 2:
			this.owner.textSizeView.setText("小字体");
			break;
		default:
			break;
		}
		return true;
	}

}
