/*
 * Robolectric tests that feed raw JSON strings to a BridgeDispatcher and check the toasts it shows
 * and the answers it hands back. Every answer goes through the callback field, which parses it
 * back into a JSONObject and adds it to sent. JUnit creates a new instance per test, so each test
 * gets a fresh dispatcher and an empty list.
 */
package com.eldero.android.appx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import app.bridge.BridgeCallback;
import app.bridge.BridgeDispatcher;
import app.bridge.BridgeMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * A copy-on-write list, because answers can be added from another thread while the test thread
     * polls and reads it.
     */
    private final List<JSONObject> sent = new CopyOnWriteArrayList<>();
    private final BridgeCallback callback = message -> {
        try {
            sent.add(new JSONObject(message.toJson()));
        } catch (Exception e) {
            // Wrapping the checked parse failure lets the lambda throw it and makes an answer that
            // is not valid JSON fail the test.
            throw new IllegalStateException(e);
        }
    };
    private final BridgeDispatcher dispatcher =
            new BridgeDispatcher(RuntimeEnvironment.getApplication(), callback);

    /** A toast message shows its text, long from 2500 ms on, and calls back to its clientId. */
    @Test
    public void aToastMessageShowsAndCallsBack() throws Exception {
        // duration 3000 is past the 2500 ms threshold, so the toast must be long.
        dispatcher.dispatch("{\"clientId\":\"c1\",\"bundleName\":\"web\",\"func\":\"toast\","
                + "\"param\":{\"content\":\"已保存\",\"duration\":3000}}");

        // Checked right after dispatch with no looper step, so a message dispatched on the main
        // thread must show its toast synchronously.
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // The answer may come later than the toast, so the test waits for it.
        StandIn.waitUntil(() -> !sent.isEmpty());
        JSONObject answer = sent.get(0);
        assertEquals("callback", answer.getString("msgType"));
        assertEquals("c1", answer.getString("clientId"));
        assertEquals("true", answer.getJSONObject("param").getString("toastCallBack"));
    }

    /** A message from another thread is run on the main thread. */
    @Test
    public void aMessageFromAnotherThreadRunsOnTheMainThread() throws Exception {
        Thread thread = new Thread(() -> dispatcher.dispatch("{\"clientId\":\"c2\",\"bundleName\":\"web\","
                + "\"func\":\"toast\",\"param\":{\"content\":\"hi\"}}"));
        thread.start();
        thread.join();
        // After join the worker has finished, yet no toast exists: the dispatcher posted the work
        // to the paused main looper instead of running it on the worker.
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // No duration in param gives the short length.
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    /** An empty func is INVALID_PARAMETER, a missing key RUNTIME_ERROR, no clientId no answer. */
    @Test
    public void badMessagesAreAnsweredWithErrorCodes() throws Exception {
        // c3 has a bundleName but an empty func and is answered with INVALID_PARAMETER.
        dispatcher.dispatch("{\"clientId\":\"c3\",\"bundleName\":\"web\",\"func\":\"\",\"param\":{}}");
        // c4 has no bundleName key and is answered with RUNTIME_ERROR, even though its func is
        // toast.
        dispatcher.dispatch("{\"clientId\":\"c4\",\"func\":\"toast\",\"param\":{}}");
        // An empty clientId and the text that is not JSON get no answer at all, so only two
        // answers arrive.
        dispatcher.dispatch("{\"clientId\":\"\",\"bundleName\":\"web\",\"func\":\"\",\"param\":{}}");
        dispatcher.dispatch("not json");

        assertEquals(2, sent.size());
        assertEquals("c3", sent.get(0).getString("clientId"));
        // The error travels as the enum's ordinal, so reordering ErrorCode changes the numbers
        // sent back.
        assertEquals(BridgeMessage.ErrorCode.INVALID_PARAMETER.ordinal(),
                sent.get(0).getJSONObject("param").getInt("error"));
        assertEquals("c4", sent.get(1).getString("clientId"));
        assertEquals(BridgeMessage.ErrorCode.RUNTIME_ERROR.ordinal(),
                sent.get(1).getJSONObject("param").getInt("error"));
        // None of the four messages may show a toast, not even c4, whose func is toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
