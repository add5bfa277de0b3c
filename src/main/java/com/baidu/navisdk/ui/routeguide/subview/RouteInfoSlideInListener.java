/*
 * Animation listener that gives the owner's nextRoadName a fixed visibility when an animation
 * ends. Its start and repeat callbacks do nothing.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the route info slide-in: the road name stays shown.
 */
class RouteInfoSlideInListener implements Animation.AnimationListener {

    final GuideInfoView owner;
    // The road name's visibility once the animation has run.
    private final int roadNameVisibility;

    RouteInfoSlideInListener(GuideInfoView owner) {
        this(owner, View.VISIBLE);
    }

    /**
     * Any View visibility constant can be passed. The one-argument constructor passes VISIBLE and
     * the slide-out subclass passes GONE.
     */
    RouteInfoSlideInListener(GuideInfoView owner, int roadNameVisibility) {
        this.owner = owner;
        this.roadNameVisibility = roadNameVisibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.nextRoadName.setVisibility(roadNameVisibility);
    }
}
