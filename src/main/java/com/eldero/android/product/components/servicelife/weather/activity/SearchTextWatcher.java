/*
 * Text watcher for the add-city search box: on every text change it refilters the activity's city
 * list with the whole current text and shows the result list in place of the city grid.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final WeatherAddCity activity;

    SearchTextWatcher(WeatherAddCity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty text refills the list with every loaded city.
        activity.filterCities(s.toString());
        activity.cityList.setVisibility(View.VISIBLE);
        activity.cityGrid.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
