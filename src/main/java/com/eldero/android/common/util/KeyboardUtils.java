/*
 * Closes the soft keyboard by asking InputMethodManager to hide input for a view's window. The
 * activity variant first picks which view to use.
 */
package com.eldero.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public class KeyboardUtils {

    /**
     * Hides the keyboard of the activity's focused view, if any.
     */
    public void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // When nothing is focused, the decor view still carries the activity window's token,
            // so the keyboard can still be hidden.
            focus = activity.getWindow().getDecorView();
        }
        hide(focus, activity);
    }

    /**
     * Hides the keyboard that serves view's window.
     */
    static void hide(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was opened. A view that is not attached has no
            // window token, and then nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
