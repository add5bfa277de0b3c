package com.eldero.android.common.util;

import android.view.View;

/**
 * View-holder lookups for list rows; see ViewUtils.
 */
public class ViewHolderUtil {

    /**
     * The child of row with the given id, remembered in the row's tag.
     */
    public static <T extends View> T get(View row, int id) {
        return ViewUtils.get(row, id);
    }
}
