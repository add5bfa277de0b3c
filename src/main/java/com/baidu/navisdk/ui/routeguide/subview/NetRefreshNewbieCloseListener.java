/*
 * Closes the first-use net-refresh tip. It hides the tip's view and stores false under
 * sp_net_refresh_newbie_guide through the PreferenceHelper it was given.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.util.common.PreferenceHelper;

/**
 * Closes the net-refresh newbie tip and clears "sp_net_refresh_newbie_guide", so the tip is not
 * shown again.
 */
class NetRefreshNewbieCloseListener implements View.OnClickListener {
    final RouteGuideControlPanel host;
    final PreferenceHelper helper;

    NetRefreshNewbieCloseListener(RouteGuideControlPanel panel, PreferenceHelper helper) {
        this.host = panel;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE takes the tip out of the layout, so the views around it close
        // the gap.
        host.netRefreshTip.setVisibility(View.GONE);
        helper.putBoolean("sp_net_refresh_newbie_guide", false);
    }
}
