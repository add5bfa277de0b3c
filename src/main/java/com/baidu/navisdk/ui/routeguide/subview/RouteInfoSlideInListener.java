package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the route info slide-in: the road name stays shown.
 */
class RouteInfoSlideInListener implements Animation.AnimationListener {

    final GuideInfoView owner;

    RouteInfoSlideInListener(GuideInfoView owner) {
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
        owner.nextRoadName.setVisibility(View.VISIBLE);
    }
}
