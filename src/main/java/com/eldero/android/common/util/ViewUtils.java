package com.eldero.android.common.util;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder lookups for list rows: a child found once by id is kept in a SparseArray held as
 * the row's tag, so a recycled row does not search its tree again. A row whose tag already holds
 * something else is searched each time and its tag is left alone.
 */
public class ViewUtils {

    /**
     * The child of row with the given id, typed as the caller's variable.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        Object tag = row.getTag();
        SparseArray<View> views;
        if (tag instanceof SparseArray) {
            views = (SparseArray<View>) tag;
        } else if (tag == null) {
            views = new SparseArray<View>();
            row.setTag(views);
        } else {
            return (T) row.findViewById(id);
        }
        View child = views.get(id);
        if (child == null) {
            child = row.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }

    /**
     * Same as get.
     */
    public static <T extends View> T findView(View row, int id) {
        return get(row, id);
    }

    /**
     * Same as get.
     */
    public static <T extends View> T findViewById(View row, int id) {
        return get(row, id);
    }
}
