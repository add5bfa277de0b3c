// A stand-in for Tencent street view's marker overlay (com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay), written for this app.
// Only the type the listener returns from getOverlay(); the stand-in renderer draws no markers.
package com.tencent.tencentmap.streetviewsdk.overlay;

public class ItemizedOverlay {

    public ItemizedOverlay() {
    }
}
