/*
 * Receives the geoconv reply and writes each result item's x into the stored longitude and its y
 * into the stored latitude in the mapinfo preferences. Errors, cancellation and finishing do
 * nothing, so the raw coordinates stay stored.
 */
package com.eldero.android.product.components.map;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class RouteCallback implements Callback.CommonCallback<String> {
    final CoordinateConverter converter;
    final SharedPreferences preferences;

    RouteCallback(CoordinateConverter converter, SharedPreferences preferences) {
        this.converter = converter;
        this.preferences = preferences;
    }

    @Override
    public void onSuccess(String result) {
        // A body that is null, empty, contains errorCode or equals outime is ignored.
        if (result != null && !("").equals(result) && !(result.contains("errorCode"))
                && !("outime").equals(result)) {
            try {
                JSONObject object = new JSONObject(result);
                JSONArray resultArray = object.getJSONArray("result");
                // Items are written in order, so with several results the last one wins. For
                // example, result [{x:118.79,y:32.06}] stores longitude 118.79 and latitude 32.06,
                // and an item whose x is null leaves the longitude unchanged.
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject itemObject = new JSONObject(resultArray.get(i)
                            .toString());
                    if (!itemObject.isNull("x")) {
                        preferences.edit()
                                .putString("longitude", String.valueOf(itemObject.getDouble("x")))
                                .commit();
                    }
                    if (!itemObject.isNull("y")) {
                        preferences.edit()
                                .putString("latitude", String.valueOf(itemObject.getDouble("y")))
                                .commit();
                    }
                }
            } catch (JSONException e) {
                // A malformed body is printed here, and any items already written stay in the
                // preferences.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
