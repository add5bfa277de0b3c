// Small replacement for Apache Cordova's CordovaInterface (Android framework), written for this app.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

/** What a plugin may ask of its host activity. */
public interface CordovaInterface {

    /** The activity that hosts the web page. */
    Activity getActivity();

    /**
     * Starts an activity; its result is passed to {@code plugin.onActivityResult} once the host
     * forwards it (see {@link PluginBridge#onActivityResult}).
     */
    void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode);
}
