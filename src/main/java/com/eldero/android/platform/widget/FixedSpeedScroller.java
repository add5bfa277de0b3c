/*
 * A Scroller that multiplies every scroll's duration by a settable factor. The default of 1 keeps
 * the duration it is given.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {
    private double scaleFactor = 1;
 
    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
 
    public void setScaleFactor(double scaleFactor){
	    this.scaleFactor = scaleFactor;
	}
 
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to an int. For example, 250 ms becomes 375 ms with a factor of
        // 1.5, and 0 ms with a factor of 0.001.
        super.startScroll(startX, startY, dx, dy, (int)(duration * scaleFactor));
    }
}
