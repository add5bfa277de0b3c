/*
 * Click handler that collapses the weather panel: it hides four layouts, an image and the show
 * button, and reveals the hide button in their place. ShowPanelListener undoes exactly these seven
 * changes, so both must be built with the same views for the toggle to stay in step.
 */
package com.eldero.android.product.components.weather.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class HidePanelListener implements View.OnClickListener {

    final WeatherAdapter panel;

    final RelativeLayout layoutOne;

    final RelativeLayout layoutTwo;

    final RelativeLayout layoutThree;

    final RelativeLayout layoutFour;

    final ImageView imageView;

    final Button showButton;

    final Button hideButton;

    /**
     * Takes the views rather than looking them up, so the caller decides which layouts make up the
     * panel.
     */
    HidePanelListener(WeatherAdapter panel, RelativeLayout layoutOne, RelativeLayout layoutTwo, RelativeLayout layoutThree,
                      RelativeLayout layoutFour,ImageView imageView,Button showButton,Button hideButton) {
        this.panel = panel;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.imageView = imageView;
        this.showButton = showButton;
        this.hideButton = hideButton;
    }

    @Override
    public void onClick(View view) {

        layoutOne.setVisibility(View.GONE);
        layoutTwo.setVisibility(View.GONE);
        layoutThree.setVisibility(View.GONE);
        layoutFour.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        showButton.setVisibility(View.GONE);
        hideButton.setVisibility(View.VISIBLE);

    }
}
