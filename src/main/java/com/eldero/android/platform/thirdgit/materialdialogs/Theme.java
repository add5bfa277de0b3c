/*
 * Two values a dialog picks between; the enum holds no behaviour.
 */
package com.eldero.android.platform.thirdgit.materialdialogs;

/**
 * Colour scheme of a MaterialDialog: dark text on white, or light text on dark grey.
 */
public enum Theme {
    LIGHT,
    DARK
}
