/*
 * Tells the panel's three buttons apart by view identity. Each zoom button changes the level
 * through MapLevelManager, redraws the buttons and then notifies the listener. The full-view
 * button only notifies.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.ui.routeguide.controller.MapLevelManager;

/**
 * Zoom-in and zoom-out change the map level and redraw the zoom buttons for the new level; each
 * button is then reported to the panel's listener.
 */
class ZoomClickListener implements View.OnClickListener {
    final ZoomButtonPanel owner;

    ZoomClickListener(ZoomButtonPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.zoomInButton) {
            MapLevelManager.getInstance().zoomIn();
            // This runs after the level change, so the buttons are drawn for the level just set.
            owner.updateZoomButtons();
            // A null listener is skipped, but the level change has already happened.
            if (owner.listener != null) {
                owner.listener.onZoomIn();
            }
        } else if (v == owner.zoomOutButton) {
            MapLevelManager.getInstance().zoomOut();
            owner.updateZoomButtons();
            if (owner.listener != null) {
                owner.listener.onZoomOut();
            }
        } else if (v == owner.fullViewButton) {
            if (owner.listener != null) {
                owner.listener.onFullView();
            }
        }
    }
}
