// Small replacement for Apache Cordova's CallbackContext (Android framework), written for this app.
package org.apache.cordova;

import org.json.JSONObject;

/**
 * Answers one JavaScript call. The first success or error is sent to the page under the call's
 * callback id; later ones are ignored, because the page has already dropped the callback.
 */
public class CallbackContext {

    private final String callbackId;
    private final PluginBridge bridge;
    private boolean finished;

    CallbackContext(String callbackId, PluginBridge bridge) {
        this.callbackId = callbackId;
        this.bridge = bridge;
    }

    /** Sends a string to the page's success callback. */
    public void success(String message) {
        send(true, JSONObject.quote(message == null ? "" : message));
    }

    /** Sends a JSON object to the page's success callback. */
    public void success(JSONObject message) {
        send(true, message == null ? "null" : message.toString());
    }

    /** Sends a string to the page's error callback. */
    public void error(String message) {
        send(false, JSONObject.quote(message == null ? "" : message));
    }

    private synchronized void send(boolean ok, String jsonPayload) {
        if (finished) {
            return;
        }
        finished = true;
        bridge.sendResult(callbackId, ok, jsonPayload);
    }
}
