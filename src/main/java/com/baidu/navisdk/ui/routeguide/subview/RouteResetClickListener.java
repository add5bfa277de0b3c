/*
 * A click on the route reset button logs statistics event 10146 through the host's context and
 * asks the view manager to show the exit confirm dialog.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;
import com.baidu.navisdk.util.common.BNStatisticsManager;

class RouteResetClickListener implements View.OnClickListener
{
    final RouteGuideControlPanel host;

    RouteResetClickListener(RouteGuideControlPanel panel)
    {
        host = panel;
    }

    @Override
    public void onClick(View v)
    {
        BNStatisticsManager.onEvent(host.context, "10146", "10146");
        RouteGuideViewManager.getInstance().showExitConfirmDialog();
    }
}
