/*
 * When the PopupWindow it listens to is dismissed, it calls onRouteDescWindowHide on the owner's
 * guidePanel, skipping the call when guidePanel is null.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.widget.PopupWindow;

class RouteDescDismissListener implements PopupWindow.OnDismissListener {
    final MapOverlayView owner;

    RouteDescDismissListener(MapOverlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (owner.guidePanel != null) {
            owner.guidePanel.onRouteDescWindowHide();
        }

    }
}
