/*
 * Helpers shared by the life-service tests: they reach the services channel from the home, pace
 * the app while waiting and read list rows as text. waitFor pairs a real wait with advancing the
 * main looper, so background responses and posted UI work both get to run before the condition is
 * checked.
 */
package com.eldero.android.life;

import static support.StandIn.texts;

import com.eldero.android.product.components.WrapFragmentActivity;

import support.StandIn;

/** Reaches a screen of the life services from a home and reads the texts it shows. */
final class Screens {
    private Screens() {
    }

    /** The 便民服务 channel, opened from the slide home's grid; its entries open the life services. */
    static WrapFragmentActivity services() {
        return StandIn.tap(StandIn.home(), "便民服务");
    }

    /**
     * Lets the app run until condition holds (10 s at most): background requests finish for real,
     * and the main looper's clock moves on so that layout passes and short delays happen.
     */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        // Each poll first moves the looper on by 20 ms; without this, work posted to the main
        // thread would never run and the condition could stay false until the limit.
        support.StandIn.waitUntil(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The texts of the rows of list (one line a row), from its first row after any header. */
    static String rows(android.widget.AbsListView list) {
        StringBuilder sb = new StringBuilder();
        boolean isList = list instanceof android.widget.ListView;
        // A ListView's adapter counts header and footer rows, so the range starts after the
        // headers and stops before the footers; a GridView has neither. With 1 header, 4 items and
        // 1 footer the count is 6, and rows 1 to 4 are read.
        int from = isList ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
        int to = list.getAdapter().getCount() - (isList ? ((android.widget.ListView) list).getFooterViewsCount() : 0);
        for (int i = from; i < to; i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

}
