/*
 * Reacts to two observed messages for the assist guide view. Message 4142 shows the switch and,
 * only the first time according to a stored preference, the guide bubble, which the host's handler
 * hides five seconds later. Message 4144 hides the switch.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.os.Message;
import android.view.View;

import com.baidu.navisdk.comapi.base.MsgHandler;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.PreferenceHelper;

class GuideMsgHandler extends MsgHandler
{
    final AssistGuideView host;

    GuideMsgHandler(AssistGuideView panel)
    {
        host = panel;
    }

    @Override
    public void careAbout()
    {
        observe(4142);
        observe(4144);
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 4142:
            host.auxSwitch.setVisibility(View.VISIBLE);
            // The preference defaults to true, so a fresh install shows the guide; it is written
            // false right away, so later 4142 messages skip the bubble.
            boolean firstShowAuxGuido = PreferenceHelper.getInstance(host.context).getBoolean("sp_rg_main_auxiliary_guide", true);
            if (firstShowAuxGuido)
            {
                host.auxGuide.setVisibility(View.VISIBLE);

                // Dropping any pending message 2 first restarts the 5000 ms timer instead of
                // queuing a second hide.
                host.handler.removeMessages(2);
                host.handler.sendEmptyMessageDelayed(2, 5000);
                PreferenceHelper.getInstance(host.context).putBoolean("sp_rg_main_auxiliary_guide", false);
            }
            BNStatisticsManager.onEvent(host.context, "10221", "10221");
            break;
        case 4144:
            host.auxSwitch.setVisibility(View.GONE);
            break;
        }
    }
}
