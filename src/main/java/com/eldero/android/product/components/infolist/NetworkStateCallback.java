/*
 * Keeps the fragment's top prompt bar in step with connectivity reports from NetworkStateService.
 * A connection hides the bar, and a loss shows it with a warning icon, the fixed message and a
 * close icon. The fragment is reached through the connection that created this callback.
 */
package com.eldero.android.product.components.infolist;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.application.control.receiver.NetworkStateService;

class NetworkStateCallback implements NetworkStateService.NetworkListener {

	final NetworkServiceConnection2 connection;
	
	NetworkStateCallback(NetworkServiceConnection2 networkserviceconnection2) {
		connection = networkserviceconnection2;
	}

	@Override
	public void onNetworkChanged(boolean connect) {
		if (connect) {
			connection.fragment.topPromptMessage.setVisibility(View.GONE);
		} else {
			connection.fragment.topPromptMessage.setVisibility(View.VISIBLE);
			connection.fragment.topPromptMessage.showPrompt(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao,
					"\u5f53\u524d\u65e0\u7f51\u7edc\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e",
					R.color.prompt_text_color2, R.drawable.prompt_chahao);
		}
	}

}
