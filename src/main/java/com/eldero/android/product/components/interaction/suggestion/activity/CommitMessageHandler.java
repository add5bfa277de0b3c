/*
 * Shows the text of a suggestion-service reply as a short toast on the commit screen. It reacts
 * only to messages whose what is SuggestionService.TYPE_DETAIL and expects a String in obj.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.product.components.suggestion.data.SuggestionService;

class CommitMessageHandler extends Handler {
	private final SuggestionCommitActivity activity;

	CommitMessageHandler(SuggestionCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == SuggestionService.TYPE_DETAIL) {
			String text = (String) message.obj;
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		}

	}
}
