/*
 * A single static forward to StringUtils.isEmpty, so text made only of blanks also counts as
 * empty.
 */
package com.eldero.android.platform.utils;

import com.eldero.android.common.util.StringUtils;

/**
 * Text checks.
 */
public class StringUtil {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }
}
