// Stand-in for the Baidu navigation SDK's map observer (com.baidu.navisdk.comapi.mapcontrol),
// written for this app: what BNMapController notifies, with the type/event codes it uses.
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNObserver;

public interface BNMapObserver extends BNObserver {
    /** Type of map data notifications. */
    int TYPE_MAP_DATA = 1;
    /** Type of gesture notifications. */
    int TYPE_GESTURE = 2;
    /** TYPE_MAP_DATA event: a POI on the map was clicked. */
    int EVENT_CLICKED_POI = 263;
    /** TYPE_GESTURE event: single tap; the argument is the MotionEvent. */
    int EVENT_SINGLE_TAP = 514;
}
