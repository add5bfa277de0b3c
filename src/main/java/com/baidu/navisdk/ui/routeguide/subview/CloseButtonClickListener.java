/*
 * Handles a click on the assist guide close button. When the host has a listener, it logs a
 * statistics event, hides the switch, notifies the listener and, if the guide bubble is shown,
 * hides it too.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.util.common.BNStatisticsManager;

// 关闭按钮点击事件
class CloseButtonClickListener implements View.OnClickListener
{
    final AssistGuideView host;

    CloseButtonClickListener(AssistGuideView panel)
    {
        host = panel;
    }

    @Override
    public void onClick(View v)
    {
        if (null != host.listener)
        {
            BNStatisticsManager.onEvent(host.context, "10222", "10222");

            host.auxSwitch.setVisibility(View.GONE);
            host.listener.onAssistUpdate();

            if (null != host.auxGuide && host.auxGuide.isShown())
            {
                host.auxGuide.setVisibility(View.GONE);
            }
        }
    }
}
