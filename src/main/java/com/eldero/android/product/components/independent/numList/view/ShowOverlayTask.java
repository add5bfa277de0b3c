package com.eldero.android.product.components.independent.numList.view;

import android.view.View;

class ShowOverlayTask implements Runnable {
    final QuickAlphabeticBar bar;

    ShowOverlayTask(QuickAlphabeticBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        // Guards the array read, since selectedIndex is -1 when no letter is touched.
        if (this.bar.selectedIndex > -1 && this.bar.selectedIndex < this.bar.letters.length) {
            String ch = this.bar.letters[this.bar.selectedIndex];
            // Only shows the overlay for letters present in the index, and only when it is
            // currently invisible, so repeated posts do nothing.
            if (this.bar.letterIndex.containsKey(ch) && this.bar.overlay != null && this.bar.overlay.getVisibility() == View.INVISIBLE) {
                this.bar.overlay.setVisibility(View.VISIBLE);
            }
        }
    }
}
