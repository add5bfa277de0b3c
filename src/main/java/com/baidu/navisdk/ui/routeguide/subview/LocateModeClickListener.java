/*
 * Handles the locate-mode button. It first restarts the view manager's 5000 ms refresh, then picks
 * a statistics event from the owner's viewMode and whether BNavConfig.pRGLocateMode is 2, and
 * drives RouteGuideFSM with the matching button event.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.BNStatisticsManager;

class LocateModeClickListener implements View.OnClickListener
{
    final RouteGuideControlPanel owner;
    final Context context;

    LocateModeClickListener(RouteGuideControlPanel panel, Context c)
    {
        owner = panel;
        context = c;
    }

    @Override
    public void onClick(View v)
    {
        // Each click cancels the manager's delayed runnable and then calls refreshAll with 5000,
        // the same pair that every button handler here starts with.
        RouteGuideViewManager.getInstance().cancelDelayedRunnable();
        RouteGuideViewManager.getInstance().refreshAll(5000);

        // Each viewMode case logs one of two event ids, the first when pRGLocateMode is 2 and the
        // second otherwise; values other than 1, 2 and 3 do nothing.
        switch (owner.viewMode)
        {
        case 2:
            if (BNavConfig.pRGLocateMode == 2)
            {
                BNStatisticsManager.onEvent(context,
                        "10123", "10123");
            }
            else
            {
                BNStatisticsManager.onEvent(context,
                        "10129", "10129");
            }
            RouteGuideFSM.getInstance().run("[2D正北]按钮点击");
            break;
        case 1:
            if (BNavConfig.pRGLocateMode == 2)
            {
                BNStatisticsManager.onEvent(context,
                        "10121", "10121");
            }
            else
            {
                BNStatisticsManager.onEvent(context,
                        "10127", "10127");
            }
            RouteGuideFSM.getInstance().run("[3D车头向上]按钮点击");
            break;
        case 3:
            // In the SpaceSearch state, mode 3 only recenters through owner.centerOnLocation, with
            // no statistics event and no FSM event.
            if ("SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState()))
            {
                owner.centerOnLocation();
            }
            else
            {
                if (BNavConfig.pRGLocateMode == 2)
                {
                    BNStatisticsManager.onEvent(context,
                            "10120", "10120");
                }
                else
                {
                    BNStatisticsManager.onEvent(context,
                            "10126", "10126");
                }
                RouteGuideFSM.getInstance().run("[回车位]按钮点击");
            }
            break;
        default:
            break;
        }
    }
}
