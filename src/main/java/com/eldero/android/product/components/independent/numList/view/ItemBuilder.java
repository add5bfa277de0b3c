/*
 * Builds a SortEntry by pairing a text with the form TextConverter.INSTANCE converts it to.
 */
package com.eldero.android.product.components.independent.numList.view;

import android.content.Context;

import com.eldero.android.product.components.modules.common.util.TextConverter;

public class ItemBuilder {
    private final TextConverter helper = TextConverter.INSTANCE;
    private final Context context;

    public ItemBuilder(Context context2) {
        context = context2;
    }

    public SortEntry build(String text) {
        // Original text goes first, converted text second.
        return SortEntry.create().fill(text, helper.convert(text));
    }
}
