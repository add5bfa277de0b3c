/*
 * Mirrors connectivity changes onto the fragment's prompt view.
 */
package com.eldero.android.product.components.infolist;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.application.control.receiver.NetworkStateService;

class NetworkStateListener2 implements NetworkStateService.NetworkListener {
    final NetworkServiceConnection4 owner;

    NetworkStateListener2(NetworkServiceConnection4 connection) {
        owner = connection;
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        // Uses the same colors, icons and text as InfoListFragment3.checkNetwork. owner.owner is
        // the StaggeredInfoListFragment.
        if (connected) {
            owner.owner.promptMessage.setVisibility(View.GONE);
        } else {
            owner.owner.promptMessage.setVisibility(View.VISIBLE);
            owner.owner.promptMessage.showPrompt(R.color.prompt_bg_color2,
                    R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置",
                    R.color.prompt_text_color2, R.drawable.prompt_chahao);
        }
    }
}
