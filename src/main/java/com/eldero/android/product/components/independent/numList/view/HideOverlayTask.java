package com.eldero.android.product.components.independent.numList.view;

import android.view.View;

class HideOverlayTask implements Runnable {
    final QuickAlphabeticBar bar;

    HideOverlayTask(QuickAlphabeticBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        // Hides the overlay only if it is visible; a null overlay is skipped.
        if (this.bar.overlay != null && this.bar.overlay.getVisibility() == View.VISIBLE) {
            this.bar.overlay.setVisibility(View.INVISIBLE);
        }
    }
}
