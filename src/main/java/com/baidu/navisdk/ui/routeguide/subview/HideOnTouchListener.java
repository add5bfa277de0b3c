/*
 * Hides the guide bubble on any touch and returns false, so the touched view still receives the
 * event.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;
import android.view.View;

// 触摸时隐藏辅助引导
class HideOnTouchListener implements View.OnTouchListener
{
    final AssistGuideView host;

    HideOnTouchListener(AssistGuideView panel)
    {
        host = panel;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1)
    {
        host.auxGuide.setVisibility(View.GONE);
        return false;
    }
}
