/*
 * Keeps the compass's visibility and day-mode flags. show, hide and setDayMode only assign these
 * fields and draw nothing themselves.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

/**
 * The compass of the guidance map. The map engine draws it; the control panel only shows or
 * hides it and switches it between day and night, which is kept here.
 */
class CompassController {
    private final Context context;
    private final View parentView;
    /**
     * Starts hidden and in day mode, until show or setDayMode(false) changes the flags.
     */
    private boolean visible;
    private boolean dayMode = true;

    CompassController(Context context, View parentView) {
        this.context = context;
        this.parentView = parentView;
    }

    void show() {
        visible = true;
    }

    void hide() {
        visible = false;
    }

    void setDayMode(boolean isDayMode) {
        dayMode = isDayMode;
    }
}
