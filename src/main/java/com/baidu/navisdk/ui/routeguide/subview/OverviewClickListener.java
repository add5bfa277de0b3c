/*
 * On a click of the overview button, cancels the view manager's delayed runnable, calls refreshAll
 * with 5000, logs statistics event 10119 and then calls the owner's cycleSpeed.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;
import com.baidu.navisdk.util.common.BNStatisticsManager;

class OverviewClickListener implements View.OnClickListener
{
    final RouteGuideControlPanel owner;
    final Context context;

    OverviewClickListener(RouteGuideControlPanel panel, Context c)
    {
        owner = panel;
        context = c;
    }

    @Override
    public void onClick(View arg0)
    {
        RouteGuideViewManager.getInstance().cancelDelayedRunnable();
        RouteGuideViewManager.getInstance().refreshAll(5000);
        BNStatisticsManager.onEvent(context, "10119", "10119");
        owner.cycleSpeed();
    }
}
