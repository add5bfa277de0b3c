/*
 * Gives ScrollView-based item views an adapter slot and a single item click listener; subclasses
 * arrange the items and call performItemClick when one is tapped.
 */
package com.eldero.android.platform.thirdgit.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ScrollView;

/**
 * A scrolling view whose items come from an adapter and report clicks with their position.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ScrollView {

    /** Told the clicked item's view, its position in the view and its adapter id. */
    public interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener onItemClickListener;

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Subclasses keep the adapter and lay out its items.
     */
    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Tells the OnItemClickListener about a click; returns whether there was one to tell.
     */
    protected boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener == null) {
            return false;
        }
        // The click sound plays only when a listener is set, because the method returns before
        // this otherwise.
        view.playSoundEffect(android.view.SoundEffectConstants.CLICK);
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
