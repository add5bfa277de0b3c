/*
 * Tells the OverviewView's GuidePanel once per press on the attached view. It consumes every touch
 * event, so the view keeps the whole gesture.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;
import android.view.View;

class RoadMapTouchListener implements View.OnTouchListener {
  final OverviewView owner;

  RoadMapTouchListener(OverviewView owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      GuidePanel guidePanel = owner.guidePanel;
      if (guidePanel != null) {
        guidePanel.onEnlargeRoadMapImgTouch();
      }
    }
    return true;
  }
}
