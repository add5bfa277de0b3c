package com.eldero.android.product.components.traffic.lbsStreet;

import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

/**
 * The street view's own marker overlay.
 */
public class CustomerOverlay extends ItemizedOverlay {
}
