/*
 * Forwards a tap on the prompt's right image to its registered listener, passing "hide". The
 * prompt itself is not hidden here.
 */
package com.eldero.android.platform.widget;

import android.view.View;

class HidePromptClickListener implements View.OnClickListener {
	final TopPromptMessage promptMessage;

	HidePromptClickListener(TopPromptMessage promptMessage) {
		this.promptMessage = promptMessage;
	}

	@Override
	public void onClick(View v) {
		promptMessage.rightClickListener.onRightImgClick("hide");
	}
}
