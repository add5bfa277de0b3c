/*
 * Relays the outcome of the feedback list request to FeedbackManager: a body goes to
 * handleResponse with LIST_CODE and a non-cancel error goes to notifyError.
 */
package com.eldero.android.product.application.settings.service;

import org.xutils.common.Callback;

class ListCallback implements Callback.CommonCallback<String>{
	final FeedbackManager manager;
	ListCallback(FeedbackManager manager) {
		this.manager = manager;
	}
	@Override
	public void onCancelled(Callback.CancelledException arg0) {
		
	}

	@Override
	public void onError(Throwable arg0, boolean isCancel) {
		// Errors flagged as cancellations are ignored, so the handler receives no message for
		// them.
		if(!isCancel){
			manager.notifyError();
		}
	}

	@Override
	public void onFinished() {
		
	}

	@Override
	public void onSuccess(String message) {
		manager.handleResponse(message, FeedbackManager.LIST_CODE);
	}
}
