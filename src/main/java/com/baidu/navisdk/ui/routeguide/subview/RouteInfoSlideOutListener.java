/*
 * Reuses the slide-in end handler with GONE, so the road name disappears only after the slide-out
 * animation has finished.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

/**
 * End of the route info slide-out: slideOutRouteInfo keeps the panel visible while the animation
 * runs, and the road name goes once it has run.
 */
class RouteInfoSlideOutListener extends RouteInfoSlideInListener {

    RouteInfoSlideOutListener(GuideInfoView owner) {
        super(owner, View.GONE);
    }
}
