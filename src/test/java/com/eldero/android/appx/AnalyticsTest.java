/*
 * Robolectric tests that send analytics events through EventSender to the StandInServer and check
 * what its analyticsEvents list gains. Each test notes the list's length first and inspects only
 * entries from that index on, so events left by earlier tests do not matter. Results records the
 * start and result callbacks, which arrive asynchronously, so tests poll with StandIn.waitUntil.
 * restoreUrl undoes the one test that redirects EventBuilder.url.
 */
package com.eldero.android.appx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import analytics.event.Event;
import analytics.event.EventBuilder;
import analytics.event.EventSender;
import analytics.event.SendResult;

import com.eldero.android.product.application.control.activity.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import support.Installed;
import support.StandIn;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** Collects what EventSender reports to its callback. */
    static class Results implements EventSender.SendCallback {
        /**
         * Set by onStart; the invalid-event test uses it to show the send never began.
         */
        boolean started;
        /**
         * One entry per onResult call; tests wait for it to be non-empty and read only the first
         * entry.
         */
        final List<SendResult> results = new ArrayList<>();

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onResult(SendResult result, Event... event) {
            results.add(result);
        }
    }

    @After
    public void restoreUrl() {
        // EventBuilder.url is static, so without this reset the unreachable address set in
        // aFailedSendIsReportedAsFailed would stay for tests that run after it.
        EventBuilder.url = null;
    }

    /** An event is posted to the server, which keeps it, and the callback hears the success. */
    @Test
    public void sendsAnEventAndReportsTheResult() throws Exception {
        StandInServer server = StandIn.server();
        int before = server.list("analyticsEvents").length();
        Results callback = new Results();

        EventSender.sendEvent(RuntimeEnvironment.getApplication(), callback, "click",
                new Event("share", "weixin"));
        StandIn.waitUntil(() -> !callback.results.isEmpty());

        assertTrue(callback.started);
        // The result text must open with status 1, msg ok and data equal to the new list size;
        // with 3 events kept before the send, data must read 4.
        assertTrue(callback.results.get(0).toString(), callback.results.get(0).toString()
                .startsWith("status=1\r\nmsg:  ok\r\ndata:  " + (before + 1)));
        // The new event sits at index before, the first slot past the old entries.
        JSONObject kept = server.list("analyticsEvents").getJSONObject(before);
        assertEquals("share", kept.getString("name"));
        assertEquals("weixin", kept.getString("label"));
        assertEquals("click", kept.getString("method"));
    }

    /** The splash screen's resume starts a session, sent through StatsAgent as an event. */
    @Test
    public void splashResumeSendsTheSessionStart() {
        StandInServer server = StandIn.server();
        Installed.app();
        int before = server.list("analyticsEvents").length();
        Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
        // Other events may also be sent while the splash screen runs, so find scans every new
        // entry for session_start instead of checking one index.
        StandIn.waitUntil(() -> find(server.list("analyticsEvents"), before, "session_start"));
    }

    /** An answer the server does not give (here a missing interface) is reported as failed. */
    @Test
    public void aFailedSendIsReportedAsFailed() {
        StandInServer server = StandIn.server();
        EventBuilder.url = server.url() + "service/interfaces/none.do";
        Results callback = new Results();

        // A null method does not stop the send: a result still comes back, and it must carry the
        // failure status -99.
        EventSender.sendEvent(RuntimeEnvironment.getApplication(), callback, null, new Event("a"));
        StandIn.waitUntil(() -> !callback.results.isEmpty());

        assertTrue(callback.results.get(0).toString(),
                callback.results.get(0).toString().startsWith("status=-99"));
    }

    /** An event without a name, or no event at all, is not sent and gets no callback. */
    @Test
    public void invalidOrNoEventsAreNotSent() {
        StandInServer server = StandIn.server();
        int before = server.list("analyticsEvents").length();
        Context context = RuntimeEnvironment.getApplication();
        Results callback = new Results();

        EventSender.sendEvent(context, callback, "click", new Event(""));
        EventSender.sendEvent(context, callback, "click");
        // Running the main looper's queued work first means any callback or send posted by these
        // calls would already have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(!callback.started && callback.results.isEmpty());
        assertEquals(before, server.list("analyticsEvents").length());
    }

    /**
     * Returns whether any entry from index from onward has the given name; entries before from are
     * ignored.
     */
    private static boolean find(JSONArray events, int from, String name) {
        for (int i = from; i < events.length(); i++) {
            if (name.equals(events.optJSONObject(i).optString("name"))) {
                return true;
            }
        }
        return false;
    }
}
