/*
 * Click handler that expands the weather panel: it makes four layouts, an image and the show
 * button visible, and hides the hide button. It mirrors HidePanelListener, which sets each of the
 * same seven views to the opposite state.
 */
package com.eldero.android.product.components.weather.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ShowPanelListener implements View.OnClickListener {

    final WeatherAdapter panel;

    final RelativeLayout layoutOne;

    final RelativeLayout layoutTwo;

    final RelativeLayout layoutThree;

    final RelativeLayout layoutFour;

    final ImageView imageView;

    final Button showButton;

    final Button hideButton;

    /**
     * Stores the views the caller hands in and looks nothing up here, so a null view fails only
     * when the button is clicked.
     */
    ShowPanelListener(WeatherAdapter panel, RelativeLayout layoutOne, RelativeLayout layoutTwo, RelativeLayout layoutThree,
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

        layoutOne.setVisibility(View.VISIBLE);
        layoutTwo.setVisibility(View.VISIBLE);
        layoutThree.setVisibility(View.VISIBLE);
        layoutFour.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        showButton.setVisibility(View.VISIBLE);
        hideButton.setVisibility(View.GONE);
    }
}
