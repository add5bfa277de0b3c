/*
 * Copies network changes from NetworkStateService onto the fragment's top prompt. It hides the
 * prompt when the network is back, or shows the same no-connection warning that checkNetwork shows
 * at start, reaching the fragment through the connection that created it.
 */
package com.eldero.android.product.components.cardlist;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.application.control.receiver.NetworkStateService;

class NetworkStateListener implements NetworkStateService.NetworkListener {
    final NetworkServiceConnection connection;

    NetworkStateListener(NetworkServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onNetworkChanged(boolean isNetworkAvailabled) {
        if (isNetworkAvailabled) {
            connection.fragment.topPromptMessage.setVisibility(View.GONE);
        } else {
            connection.fragment.topPromptMessage.setVisibility(View.VISIBLE);
            connection.fragment.topPromptMessage.showPrompt(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置",
                    R.color.prompt_text_color2, R.drawable.prompt_chahao);
        }
    }
}
