/*
 * Handles the recenter button after the same cancel-and-refreshAll(5000) step. Outside the
 * SpaceSearch state it calls owner.togglePause when pRGLocateMode is 2 and owner.scheduleRefresh
 * otherwise, both given the stored context; in SpaceSearch it calls owner.resetState.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

class RecenterClickListener implements View.OnClickListener
{
    final RouteGuideControlPanel owner;
    final Context context;

    RecenterClickListener(RouteGuideControlPanel panel, Context c)
    {
        owner = panel;
        context = c;
    }

    @Override
    public void onClick(View v)
    {
        RouteGuideViewManager.getInstance().cancelDelayedRunnable();
        RouteGuideViewManager.getInstance().refreshAll(5000);
        // The literal is on the left of the comparison, so a null current state counts as not
        // SpaceSearch.
        if (!"SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState()))
        {
            if (BNavConfig.pRGLocateMode == 2)
            {
                owner.togglePause(context);
            }
            else
            {
                owner.scheduleRefresh(context);
            }
        }
        else
        {
            owner.resetState();// 重置状态
        }
    }
}
