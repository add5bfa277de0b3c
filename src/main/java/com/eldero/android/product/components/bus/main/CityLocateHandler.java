/*
 * Receives LocationHelper results for BusMainFragment and writes directly into that fragment's
 * package-visible fields. On a fix with a non-empty city, it sets the title, shortens the city
 * name, stores city and coordinates in the application's globalParams, and adds the next fragment.
 * An empty or null city, or a failure message, shows the no-data layout instead. Any other message
 * is ignored.
 */
package com.eldero.android.product.components.bus.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CityLocateHandler extends Handler {

    final BusMainFragment busMainFragment;

    CityLocateHandler(BusMainFragment fragment) {
        this.busMainFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == busMainFragment.locationHelper.MSG_LOCATION_OK) {
            busMainFragment.city = busMainFragment.locationHelper.getCity();
            // "".equals(null) is false, so a null city gets past the first check and is stopped by
            // the second; both null and empty go to the no-data branch.
            if (!"".equals(busMainFragment.city) && busMainFragment.city != null) {
                busMainFragment.titleText.setText(busMainFragment.city + "公交");
                // The title keeps the full name ("南京市公交"), while the stored city stops before "市"
                // ("南京"). A name without "市" is stored whole.
                int suffixIndex = busMainFragment.city.indexOf("市");
                if (suffixIndex >= 0) {
                    busMainFragment.city = busMainFragment.city.substring(0, suffixIndex);
                }
                busMainFragment.latLng = busMainFragment.locationHelper.getLatLng();
                busMainFragment.app.globalParams.put("city", busMainFragment.city);
                busMainFragment.app.globalParams.put("latlng", busMainFragment.latLng);
                busMainFragment.showClassifyFragment();
            } else {
                busMainFragment.noDataLayout.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == busMainFragment.locationHelper.MSG_LOCATION_FAIL) {
            busMainFragment.noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
