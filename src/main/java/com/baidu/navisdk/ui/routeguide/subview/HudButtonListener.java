/*
 * Confirm handler for a GuidePopup, reached through a TurnCardTouchListener. It runs the HUD
 * button event on the route-guide state machine, logs statistics event 10124, schedules the view
 * manager's delayed hide and bumps a preference counter. Cancel does nothing.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.subview.widget.GuidePopup;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.PreferenceHelper;

class HudButtonListener implements GuidePopup.Listener {

    final TurnCardTouchListener parent;

    HudButtonListener(TurnCardTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        RouteGuideFSM.getInstance().run("[HUD]按钮点击");
        BNStatisticsManager.onEvent(parent.owner.context, "10124", "10124");

        RouteGuideViewManager.getInstance().postDelayedHide();
        int cnt = PreferenceHelper.getInstance(parent.owner.context).getInt("sp_rg_newer_guide_cnt", 0);
        // The stored counter goes from 0 to 1 to 2, then stops changing.
        if (cnt <= 1) {
            PreferenceHelper.getInstance(parent.owner.context).putInt("sp_rg_newer_guide_cnt", ++cnt);
        }
    }

    @Override
    public void onCancel() {
    }
}
