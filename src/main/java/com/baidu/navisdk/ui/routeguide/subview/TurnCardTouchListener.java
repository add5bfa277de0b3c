/*
 * Consumes every touch on the turn card. On ACTION_UP only, it opens a new GuidePopup anchored to
 * the touched view, with a fresh HudButtonListener.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.subview.widget.GuidePopup;

/**
 * A tap on the turn card offers the HUD mode in a popup; HudButtonListener handles its buttons.
 */
class TurnCardTouchListener implements View.OnTouchListener {

    final GuideInfoView owner;

    TurnCardTouchListener(GuideInfoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            new GuidePopup(owner.context, new HudButtonListener(this)).show(v);
        }
        // Returning true claims the gesture from ACTION_DOWN onward, which is what lets the later
        // ACTION_UP reach this listener.
        return true;
    }
}
