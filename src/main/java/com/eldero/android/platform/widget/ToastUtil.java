package com.eldero.android.platform.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Lazily created singleton that reuses a single Toast, so a new message replaces the current text
 * instead of stacking another toast.
 */
public class ToastUtil {

	public Toast toast;
	public static ToastUtil instance;

	public static ToastUtil getInstance() {
		if (instance == null) {
			instance = new ToastUtil();
		}
		return instance;

	}

	public void show(String msg, Context context) {
		// The Toast is built with the first call's context, and later calls ignore the context
		// they pass.
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
}
