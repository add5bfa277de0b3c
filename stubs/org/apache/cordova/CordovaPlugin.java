// Small replacement for Apache Cordova's CordovaPlugin (Android framework), written for this app.
package org.apache.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base class of a native plugin reachable from JavaScript. A {@link PluginBridge} registers the
 * plugin under a service name, sets {@link #cordova} and calls {@link #execute} for each call.
 */
public class CordovaPlugin {

    /** Host of the plugin; set by the bridge when the plugin is registered. */
    public CordovaInterface cordova;

    /**
     * Handles one call from the page. Returns false when the action is unknown, which the bridge
     * reports to the page as an error.
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        return false;
    }

    /**
     * Receives the result of an activity started through
     * {@link CordovaInterface#startActivityForResult(CordovaPlugin, Intent, int)}.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
