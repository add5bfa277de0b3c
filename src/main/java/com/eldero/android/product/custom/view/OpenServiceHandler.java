/*
 * Applies the result of the service-opening request to OpenServiceActivity. A what value of 123
 * counts as success; anything else is treated as failure. Both paths close the dialog and clear
 * the two status texts. Success colors them with all_subtext_color and sets the static
 * OpenServiceActivity.loggedIn to true. Failure colors them with title_color and sets it to false.
 */
package com.eldero.android.product.custom.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;

class OpenServiceHandler extends Handler {
	final OpenServiceActivity activity;

	OpenServiceHandler(OpenServiceActivity act){
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// msg.obj is cast to String before what is checked, so every message sent here must carry
		// a String or null.
		activity.sourceTag = (String) msg.obj;
		if (msg.what == 123) {
			activity.dismissDialog();
			Toast.makeText(activity, "开通此服务成功", Toast.LENGTH_SHORT).show();
			activity.startText.setText("");
			activity.startText1.setText("");
			activity.startText.setTextColor(activity.getResources().getColor(R.color.all_subtext_color));
			activity.startText1.setTextColor(activity.getResources().getColor(R.color.all_subtext_color));
			OpenServiceActivity.loggedIn = true;
		} else {
			activity.dismissDialog();

			// On failure the message text is toasted twice, once through sourceTag and once
			// through msg.obj.toString().
			Toast.makeText(activity, activity.sourceTag, Toast.LENGTH_SHORT).show();
			activity.startText.setText("");
			activity.startText1.setText("");
			activity.startText.setTextColor(activity.getResources().getColor(R.color.title_color));
			activity.startText1.setTextColor(activity.getResources().getColor(R.color.title_color));
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			OpenServiceActivity.loggedIn = false;
		}
	}
}
