/*
 * Callback pair for a network request's outcome, each taking a result Bundle and an int next_task.
 */
package com.eldero.android.platform.utils.httpRequest;

import android.os.Bundle;

public interface NetRequestListener {
	public void onSuccess(Bundle results, int next_task);
	public void onFail(Bundle results, int next_task);
}
