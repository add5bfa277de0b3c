/*
 * Reads what a view tree shows, for the assertions in this package's tests.
 */
package com.eldero.android.start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import support.StandIn;

/** Reads the texts a screen shows. */
final class Screens {
    private Screens() {
    }

    /** The texts of the shown TextViews under view, each followed by "|". */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A view that is not shown returns nothing, and its children are skipped with it.
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth first in index order, so a row with labels A then B
            // yields "A|B|".
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The shown button under view whose text is text, or null. */
    static Button button(View view, String text) {
        // contentEquals compares the CharSequence as it is, so styled button text still matches a
        // plain string.
        return StandIn.find(view, Button.class, button -> text.contentEquals(button.getText()));
    }
}
