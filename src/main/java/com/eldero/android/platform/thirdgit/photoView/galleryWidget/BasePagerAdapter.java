/*
 * Base for gallery adapters that supplies page count, removal and current-page tracking, leaving
 * page building to subclasses. ViewPager calls setPrimaryItem whenever it settles its current
 * page; that call stores the page's ZoomImageView in the pager and reports a changed position once
 * to the listener. The listener may be set before or after the first page shows.
 */
package com.eldero.android.platform.thirdgit.photoView.galleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a GalleryViewPager, one per picture address. Tells the OnItemChangeListener each time
 * another page becomes the current one, and hands that page's image to the pager so it can tell
 * zooming from paging.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    /**
     * Told the position of the page that has just become the current one.
     */
    public interface OnItemChangeListener {
        void onItemChange(int currentPosition);
    }

    protected final Context context;
    protected final List<String> resources;
    /**
     * -1 until the pager first names a current page, so position 0 still counts as a change.
     */
    private int currentPosition = -1;
    private OnItemChangeListener onItemChangeListener;

    protected BasePagerAdapter(Context context, List<String> resources) {
        this.context = context;
        this.resources = resources;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.onItemChangeListener = listener;
        // A listener set after the first page is shown still learns the current page.
        if (listener != null && currentPosition >= 0) {
            listener.onItemChange(currentPosition);
        }
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an error.
        return resources == null ? 0 : resources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Subclasses must return the page view itself from instantiateItem for this test and
        // destroyItem's cast to hold.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (container instanceof GalleryViewPager && object instanceof View) {
            ((GalleryViewPager) container).currentImage =
                    (ZoomImageView) ((View) object).findViewById(ZoomImageView.VIEW_ID);
        }
        // The pager can repeat this call for the same page, so the listener hears each position
        // change only once.
        if (currentPosition != position) {
            currentPosition = position;
            if (onItemChangeListener != null) {
                onItemChangeListener.onItemChange(position);
            }
        }
    }
}
