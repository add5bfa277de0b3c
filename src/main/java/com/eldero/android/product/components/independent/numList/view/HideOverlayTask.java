package com.eldero.android.product.components.independent.numList.view;

class HideOverlayTask implements Runnable {
    final QuickAlphabeticBar bar;

    HideOverlayTask(QuickAlphabeticBar bar2) {
        this.bar = bar2;
    }

    @Override
    public void run() {
        // Hides the overlay only if it is visible (0); a null overlay is skipped.
        if (this.bar.overlay != null && this.bar.overlay.getVisibility() == 0) {
            this.bar.overlay.setVisibility(4);
        }
    }
}
