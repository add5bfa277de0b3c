/*
 * Reacts to connectivity changes reported by NetworkStateService by toggling the fragment's top
 * prompt, reached through the owning NetworkServiceConnection. The prompt is hidden when
 * connected. Otherwise it is shown with a warning icon, a close icon and a message saying there is
 * no network connection and asking the user to check network settings.
 */
package com.eldero.android.product.components.infolist;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.application.control.receiver.NetworkStateService;

class NetworkStateChangeListener implements NetworkStateService.NetworkListener {
    final NetworkServiceConnection connection;

    NetworkStateChangeListener(NetworkServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            connection.fragment.promptMessage.setVisibility(View.GONE);
        } else {
            connection.fragment.promptMessage.setVisibility(View.VISIBLE);
            connection.fragment.promptMessage.showPrompt(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置", R.color.prompt_text_color2, R.drawable.prompt_chahao);
        }
    }
}
