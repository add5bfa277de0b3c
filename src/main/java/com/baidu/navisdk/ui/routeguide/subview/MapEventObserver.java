/*
 * Forwards map controller notifications to the owning RouteSwitchView: one event pair passes its
 * payload on as a click, another triggers the owner's point submission. Any other pair is ignored.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

class MapEventObserver implements BNMapObserver {
  final RouteSwitchView owner;

  MapEventObserver(RouteSwitchView view) {
    owner = view;
  }

  @Override
  public void update(BNSubject subject, int event, int bundleType, Object cus) {
    // map single click
    if (2 == event && bundleType == 514) {
      // The cast assumes this event pair always carries a MotionEvent payload.
      owner.onMapSingleClick((MotionEvent) cus);
    }
    // POI search result
    if (1 == event && bundleType == 263) {
      owner.onPoiSearchResult();
    }
  }
}
