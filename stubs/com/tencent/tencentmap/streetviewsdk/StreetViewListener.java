// A stand-in for Tencent street view's listener (com.tencent.tencentmap.streetviewsdk.StreetViewListener), written for this app.
// StreetViewShow calls it on the main thread: onViewReturn with the view, then onLoaded; onNetError/onDataError/onAuthFail on failure.
package com.tencent.tencentmap.streetviewsdk;

import android.view.View;

import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

public interface StreetViewListener {

    void onViewReturn(View view);

    void onNetError();

    void onDataError();

    ItemizedOverlay getOverlay();

    void onLoaded();

    void onAuthFail();
}
