/*
 * Relays the outcome of the feedback submission to FeedbackManager, passing a successful body to
 * handleResponse with SUBMIT_CODE and a non-cancel error to notifyError.
 */
package com.eldero.android.product.application.settings.service;

import org.xutils.common.Callback;

class SubmitCallback implements Callback.CommonCallback<String>{
	final FeedbackManager manager;
	SubmitCallback(FeedbackManager manager) {
		this.manager = manager;
	}
	@Override
	public void onCancelled(Callback.CancelledException arg0) {
		
	}

	@Override
	public void onError(Throwable arg0, boolean isCancel) {
		// A cancelled request produces no message, and onCancelled and onFinished do nothing
		// either.
		if(!isCancel){
			manager.notifyError();
		}
	}

	@Override
	public void onFinished() {
		
	}

	@Override
	public void onSuccess(String message) {
		manager.handleResponse(message, FeedbackManager.SUBMIT_CODE);
	}
}
