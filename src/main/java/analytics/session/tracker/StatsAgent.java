/*
 * Records session boundaries. Each lifecycle callback writes the current time under its own key in
 * a private preferences file, then sends an event named after that key through EventSender,
 * passing "session". Only the latest start and the latest stop are kept, each overwritten by the
 * next call of the same kind.
 */
package analytics.session.tracker;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.event.Event;
import analytics.event.EventSender;

/**
 * Session statistics: a screen coming to the front starts a session and leaving it stops the
 * session. The times are kept in the app's preferences, and each is sent as a "session" event.
 */
public class StatsAgent {

    static final String PREFS_NAME = "stats_agent";
    static final String KEY_SESSION_START = "session_start";
    static final String KEY_SESSION_STOP = "session_stop";

    private StatsAgent() {
    }

    public static void onResume(Context context) {
        record(context, KEY_SESSION_START);
    }

    public static void onPause(Context context) {
        record(context, KEY_SESSION_STOP);
    }

    private static void record(Context context, String key) {
        // The application context opens the same preferences file whatever screen calls.
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply updates memory at once and writes to disk in the background, so the event is sent
        // without waiting for the write.
        preferences.edit().putLong(key, System.currentTimeMillis()).apply();
        EventSender.sendEvent(context, "session", new Event(key));
    }
}
