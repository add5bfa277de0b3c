/*
 * Caches a list row's child views so an adapter's getView can skip repeated findViewById calls.
 * The row is inflated once, its holder is stored in its tag, and later calls with that recycled
 * row hand the same holder back. getView fills a per-holder map from id to view on first lookup.
 */
package com.eldero.android.platform.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.common.util.ViewUtils;

/**
 * Holder of one list row. The static get(Context, ...) inflates the row layout or reuses the
 * recycled row with its holder kept in the row's tag; getView finds children once and remembers
 * them. The static get(View, int) and findView are the tag-based lookups of ViewUtils for
 * adapters that keep no holder object.
 */
public class ViewHolder {

    /**
     * Keyed by view id and filled lazily by getView. An id that is not in the row stores null, so
     * the lookup is repeated the next time.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves adding the row to the list.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what get() checks to reuse this holder for a recycled row.
        convertView.setTag(this);
    }

    /**
     * The holder of convertView, or a holder of a newly inflated layoutId row when convertView is
     * null or was not made here.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent,
            int layoutId, int position) {
        // A recycled row whose tag is not a ViewHolder is not reused; a new row is inflated
        // instead.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return (ViewHolder) convertView.getTag();
        }
        return new ViewHolder(context, parent, layoutId);
    }

    /**
     * The child of row with the given id, remembered in the row's tag.
     */
    public static <T extends View> T get(View row, int id) {
        return ViewUtils.get(row, id);
    }

    /**
     * Same as get(View, int).
     */
    public static <T extends View> T findView(View row, int id) {
        return ViewUtils.get(row, id);
    }

    /**
     * The row's child with the given id, typed as the caller's variable.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The row this holder belongs to.
     */
    public View getConvertView() {
        return convertView;
    }
}
