package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the route info slide-out: slideOutRouteInfo keeps the panel visible while the animation
 * runs, and the road name goes once it has run.
 */
class RouteInfoSlideOutListener implements Animation.AnimationListener {

    final GuideInfoView owner;

    RouteInfoSlideOutListener(GuideInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.nextRoadName.setVisibility(View.GONE);
    }
}
