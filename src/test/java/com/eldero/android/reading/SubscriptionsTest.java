/*
 * Covers subscribing and unsubscribing across two screens. openMySubscriptions builds my
 * subscriptions from the left-menu intent. openSubscribable waits until that screen has filled
 * SubscribeRepository's local store, then follows its add button to the subscribable list, and
 * toggle taps one row's subscribe button. Tests return to my subscriptions with pause() then
 * resume(), expecting the list to reflect the changes. The @After method removes this app's
 * subscriptions from both the local store and the server's list, so each test starts from none.
 */
package com.eldero.android.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeListActivity;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.components.subscribe.data.SubscribeInfo;
import com.eldero.android.product.components.subscribe.data.SubscribeRepository;
import com.eldero.android.product.api.AppConfig;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.json.JSONArray;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.StandIn;

/** My subscriptions (SubscribeMyListActivity) and the subscribable list (SubscribeListActivity). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    /** My subscriptions, as the subscribe button of the home's left menu opens them. */
    static ActivityController<SubscribeMyListActivity> openMySubscriptions() {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first load has begun when this returns.
        return Robolectric.buildActivity(SubscribeMyListActivity.class, Screens.fromLeftMenu(R.id.img_subscribe)).setup();
    }

    /**
     * The subscribable list as the add button of my subscriptions opens it, once these have
     * fetched the categories and resources into the local store (the list shows them from there).
     */
    static SubscribeListActivity openSubscribable(SubscribeMyListActivity my) {
        // A second repository on the same context reads the local store the activity writes. It is
        // used here only to poll how far that store has been filled.
        SubscribeRepository store = new SubscribeRepository(my, null);
        // Three conditions must all hold: the progress bar is hidden, the store has 2 classes, and
        // the class c2 has 3 resources. Opening the subscribable list any earlier could show it
        // from a partly filled store.
        StandIn.waitUntil(() -> my.findViewById(R.id.my_subscribe_progressbar).getVisibility() == View.GONE
                && store.getClasses().size() == 2 && store.getResourcesByClass("c2").size() == 3);
        my.findViewById(R.id.top_subscribe_btn).performClick();
        // getNextStartedActivity takes the intent the add button started, and the test then builds
        // that activity by hand.
        Intent intent = shadowOf(my).getNextStartedActivity();
        SubscribeListActivity list = Robolectric.buildActivity(SubscribeListActivity.class, intent).setup().get();
        ListView resources = list.findViewById(R.id.subscribe_info_listview);
        // The adapter can report items before the ListView has laid out any child rows. toggle
        // needs those child views, so both counts are checked.
        StandIn.waitUntil(() -> resources.getAdapter().getCount() > 0 && resources.getChildCount() > 0);
        return list;
    }

    /** Taps the subscribe button of the row showing the named resource. */
    static void toggle(SubscribeListActivity list, String name) {
        ListView resources = list.findViewById(R.id.subscribe_info_listview);
        // Only visible rows have child views, so the adapter index is shifted by the first visible
        // position. For example, index 3 with first visible position 1 is child 2.
        int index = Screens.titles(resources).indexOf(name);
        View button = resources.getChildAt(index - resources.getFirstVisiblePosition()).findViewById(R.id.subscribe_rl);
        // performClick fires even on a view with no size, so this asserts the button was laid out
        // with room, as a real tap would need.
        assertTrue("the row's subscribe button has room to be tapped", button.getWidth() > 0 && button.getHeight() > 0);
        button.performClick();
    }

    @Test
    public void subscribeShowsInMySubscriptionsAndUnsubscribeTakesItOut() {
        StandIn.server();
        ActivityController<SubscribeMyListActivity> controller = openMySubscriptions();
        SubscribeMyListActivity my = controller.get();
        ListView mine = my.findViewById(R.id.my_subscribe_info_list);
        SubscribeListActivity subscribable = openSubscribable(my);
        // Before anything is subscribed, my subscriptions show the no-data layout.
        assertEquals(View.VISIBLE, my.findViewById(R.id.nodata_layout).getVisibility());
        assertEquals(Arrays.asList("人社要闻", "政策解读"), Screens.titles((ListView) subscribable.findViewById(R.id.subscribe_info_listview)));
        toggle(subscribable, "人社要闻");
        // The subscribe request answers asynchronously, so the test waits for its success toast
        // before leaving the list.
        StandIn.waitUntil(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        subscribable.finish();
        // Pausing and resuming my subscriptions is how the test gets the list to show the new
        // subscription without reopening the screen.
        controller.pause().resume();
        assertEquals(Collections.singletonList("人社要闻"), Screens.titles(mine));
        assertEquals(View.GONE, my.findViewById(R.id.nodata_layout).getVisibility());

        // a long press offers to unsubscribe
        mine.getOnItemLongClickListener().onItemLongClick(mine, null, 1, 0);
        // The long press opens a dialog of options, and this is its latest dialog.
        Dialog options = ShadowDialog.getLatestDialog();
        // Tapping dialog_cancle unsubscribes: the list then empties and the no-data layout comes
        // back.
        options.findViewById(R.id.dialog_cancle).performClick();
        StandIn.waitUntil(() -> Screens.titles(mine).isEmpty());
        assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, my.findViewById(R.id.nodata_layout).getVisibility());
    }

    /** My subscriptions list the newest first; one pinned to the top comes before them. */
    @Test
    public void pinnedSubscriptionComesFirst() {
        StandIn.server();
        ActivityController<SubscribeMyListActivity> controller = openMySubscriptions();
        SubscribeMyListActivity my = controller.get();
        ListView mine = my.findViewById(R.id.my_subscribe_info_list);
        SubscribeListActivity subscribable = openSubscribable(my);
        ListView resources = subscribable.findViewById(R.id.subscribe_info_listview);
        toggle(subscribable, "人社要闻");
        // Each toggle waits until its row reports checked, so the second tap only starts after the
        // first subscription has been recorded.
        StandIn.waitUntil(() -> ((SubscribeInfo) Screens.rows(resources).get(0)).isChecked());
        toggle(subscribable, "政策解读");
        StandIn.waitUntil(() -> ((SubscribeInfo) Screens.rows(resources).get(1)).isChecked());
        subscribable.finish();
        controller.pause().resume();
        // Newest first: the resource subscribed second is listed above the one subscribed first.
        assertEquals(Arrays.asList("政策解读", "人社要闻"), Screens.titles(mine));

        // The listener is handed position 2 here and 1 in the test above, one past the row's index
        // in titles. Position 2 therefore addresses the second row, which the stick option then
        // pins.
        mine.getOnItemLongClickListener().onItemLongClick(mine, null, 2, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_stick).performClick();
        // The pinned row moves to the top without any wait after the tap.
        assertEquals(Arrays.asList("人社要闻", "政策解读"), Screens.titles(mine));
    }

    /** Takes this device's subscriptions off the stand-in server and the local store again. */
    @After
    public void unsubscribeAll() {
        // Empties the local store of my subscriptions.
        new SubscribeRepository(RuntimeEnvironment.getApplication(), null).clearMyList();
        JSONArray subscriptions = StandIn.server().list("subscriptions");
        // Walks backwards, so removing an entry does not shift the indexes still to be visited.
        // Walking forwards would skip the entry after each one removed.
        for (int i = subscriptions.length() - 1; i >= 0; i--) {
            // Only entries whose loginid equals AppConfig.appId are taken out; all other entries
            // of the list stay.
            if (AppConfig.appId.equals(subscriptions.optJSONObject(i).optString("loginid"))) {
                subscriptions.remove(i);
            }
        }
    }
}
