/*
 * Relays the start and end of an OverviewView animation to its GuidePanel, choosing the show or
 * hide callback from the owner's showing flag. Panel callbacks fire only while the owner's
 * animating flag is set. The end handler clears that flag, which links each start to one end.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.animation.Animation;

import com.baidu.navisdk.util.common.LogUtil;

class RasterAnimationListener implements Animation.AnimationListener {
  final OverviewView owner;

  RasterAnimationListener(OverviewView owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    // A start seen while animating is false is ignored, so the panel gets no callback for it.
    if (owner.animating) {
      if (owner.showing) {
        LogUtil.e("RouteGuide", "onRasterShowStart");
        GuidePanel guidePanel = owner.guidePanel;
        if (guidePanel != null) {
          guidePanel.onEnlargeRoadMapShowStart();
        }
      } else {
        LogUtil.e("RouteGuide", "onRasterHideStart");
        GuidePanel guidePanel = owner.guidePanel;
        if (guidePanel != null) {
          guidePanel.onEnlargeRoadMapHideStart();
        }
      }
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationEnd(Animation animation) {
    if (owner.animating) {
      // A show end only logs; only a hide end notifies the panel.
      if (owner.showing) {
        LogUtil.e("RouteGuide", "onRasterShowEnd");
      } else {
        LogUtil.e("RouteGuide", "onRasterHideEnd");
        GuidePanel guidePanel = owner.guidePanel;
        if (guidePanel != null) {
          guidePanel.onEnlargeRoadMapHideEnd();
        }
      }
      owner.animating = false;
    }
    // This sits outside the animating check, so the owner refreshes its raster state after every
    // animation end.
    owner.updateRasterState();
  }
}
