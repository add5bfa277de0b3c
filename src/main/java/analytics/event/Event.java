/*
 * An immutable event stamped with the wall-clock time when it is built, which EventBuilder
 * serializes into the events array of a request.
 */
package analytics.event;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics event: its name, an optional label, and the time it happened.
 */
public class Event {

    private final String name;
    private final String label;
    private final long time;

    public Event(String name) {
        this(name, null);
    }

    public Event(String name, String label) {
        this.name = name;
        this.label = label;
        // The time is taken when the object is built, so a later send still carries the creation
        // moment.
        this.time = System.currentTimeMillis();
    }

    /**
     * An event without a name cannot be sent.
     */
    public void validate() throws SendException {
        // A null name and a zero-length name both fail here.
        if (TextUtils.isEmpty(name)) {
            throw new SendException("event name is empty");
        }
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        // JSONObject.put with a null value removes the key, so an event without a label has no
        // label field in its JSON.
        json.put("label", label);
        json.put("time", time);
        return json;
    }
}
