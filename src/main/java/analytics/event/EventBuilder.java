/*
 * Collects the events into a JSON array, wraps them with the agent and package fields, and pairs
 * that body string with the target address, chosen when the call is made.
 */
package analytics.event;

import android.content.Context;

import com.eldero.android.product.api.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request that EventSender sends: the URL and the JSON body.
 */
public class EventBuilder {

    /**
     * Where events are sent; null means the app's server, AppConfig.serverUrl + EVENT_PATH.
     */
    public static String url = null;

    /**
     * This path is appended with no separator, so AppConfig.serverUrl needs a trailing slash for
     * the two to join.
     */
    static final String EVENT_PATH = "interfaces/analyticsevent.do";

    /**
     * Returns [url, body]; the body holds the version, channel, package, method and the events.
     */
    static String[] buildRequest(Context context, String method, Event... events)
            throws JSONException {
        JSONArray list = new JSONArray();
        // A null varargs array gives an empty events array. A null element inside the array throws
        // at toJson.
        if (events != null) {
            for (Event event : events) {
                list.put(event.toJson());
            }
        }
        JSONObject body = new JSONObject();
        body.put("version", AgentConfig.version);
        body.put("channel", AgentConfig.channel);
        body.put("package", context.getPackageName());
        body.put("method", method);
        body.put("events", list);
        // url is read on each call, so setting it later redirects every following request.
        String target = url != null ? url : AppConfig.serverUrl + EVENT_PATH;
        return new String[] {target, body.toString()};
    }
}
