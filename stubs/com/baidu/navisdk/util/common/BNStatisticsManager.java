// Stand-in for the Baidu navigation SDK's usage statistics (com.baidu.navisdk.util.common),
// written for this app: nothing is sent anywhere; events are only counted in memory and logged.
package com.baidu.navisdk.util.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BNStatisticsManager {
    private static final Map<String, Integer> sCounts = new HashMap<String, Integer>();

    private BNStatisticsManager() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        synchronized (sCounts) {
            Integer n = sCounts.get(eventId);
            sCounts.put(eventId, n == null ? 1 : n + 1);
        }
        LogUtil.d("BNStatistics", "event " + eventId + " (" + label + ")");
    }

    /** How often an event has been recorded in this process. */
    public static int getEventCount(String eventId) {
        synchronized (sCounts) {
            Integer n = sCounts.get(eventId);
            return n == null ? 0 : n;
        }
    }
}
