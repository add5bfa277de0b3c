/*
 * Pairs a dialog window theme resource with a default ARGB text colour, which LoadingDialog uses
 * wherever the builder sets no colour of its own. With a single constant, both the Builder default
 * and its null fallback resolve to it.
 */
package com.eldero.android.base.widget.dialog;

/**
 * Look of a LoadingDialog: the window theme it is built with and the colour of its texts.
 */
public enum DialogTheme {

    /** Dark text on a light panel. */
    LIGHT(android.R.style.Theme_DeviceDefault_Light_Dialog, 0xFF333333);

    /** Window theme the dialog is created with. */
    final int themeResId;

    /** Colour of title, content, list and button texts unless the builder sets one. */
    final int textColor;

    DialogTheme(int themeResId, int textColor) {
        this.themeResId = themeResId;
        this.textColor = textColor;
    }
}
