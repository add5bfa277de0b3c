/*
 * Shows the no-network prompt when the network is lost and hides it when the network returns.
 */
package com.eldero.android.product.components.infolist;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.application.control.receiver.NetworkStateService;

class NetworkStateListener implements NetworkStateService.NetworkListener {
    final NetworkServiceConnection3 outer;

    NetworkStateListener(NetworkServiceConnection3 connection) {
        outer = connection;
    }

    @Override
    public void onNetworkChanged(boolean is) {
        if (is) { // 有网
            // outer.outer is the InfoListFragment3 held by the connection.
            outer.outer.topPromptMessage.setVisibility(View.GONE);
        } else { // 无网
            // Same prompt styling and text as the no-network prompt in
            // InfoListFragment2.bindNetworkService.
            outer.outer.topPromptMessage.setVisibility(View.VISIBLE);
            outer.outer.topPromptMessage.showPrompt(R.color.prompt_bg_color2,
                    R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置",
                    R.color.prompt_text_color2, R.drawable.prompt_chahao);
        }
    }
}
