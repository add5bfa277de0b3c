/*
 * Message 1 hides the switch and message 2 hides the guide bubble, as posted by delayed sends such
 * as GuideMsgHandler's five-second timer; other values are ignored.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideViewHandler extends Handler
{
    final AssistGuideView host;

    HideViewHandler(AssistGuideView panel)
    {
        host = panel;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            host.auxSwitch.setVisibility(View.GONE);
        }
        else if (msg.what == 2)
        {
            host.auxGuide.setVisibility(View.GONE);
        }
    }
}
