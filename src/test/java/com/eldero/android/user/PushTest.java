/*
 * Covers push handling and network reports through broadcasts. A click on a push notification
 * arrives as the push library's feedback broadcast, and the app then starts WrapFragmentActivity
 * for the article id in its custom content, unless push was turned off in settings. The push tests
 * first wait for the "issuccess" preference, which is set once registration at the start has
 * succeeded. NetworkStateService reports each connectivity broadcast to its listener, false when
 * disconnected and true when connected.
 */
package com.eldero.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.application.control.activity.SettingActivity;
import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import support.StandIn;

/**
 * Push is registered at the start and a clicked push message opens its article; the network-state
 * service tells of a lost network.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The broadcast XG push sends when the user taps a notification (action type 0 opens it). */
    private static Intent clicked(String customContent) {
        // Setting the package limits delivery to this app's receivers.
        return new Intent("com.tencent.android.tpush.action.FEEDBACK")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("type", "clicked").putExtra("title", "推送").putExtra("content", "待遇提高")
                .putExtra("custom_content", customContent).putExtra("action_type", 0L);
    }

    @Test
    public void aClickedPushOpensItsArticle() {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.tabHome();
        // push is on by default and registered at the start
        StandIn.waitUntil(() -> (Boolean) PreferenceUtil.get(app, "issuccess", false));
        // The custom content is JSON whose "id" names the article to open.
        app.sendBroadcast(clicked("{\"id\":\"20101\"}"));
        StandIn.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WrapFragmentActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is started from the application, not from an activity, so the intent
        // carries FLAG_ACTIVITY_NEW_TASK. The mask tests that bit alone.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        InfoListEntity item = (InfoListEntity) opened.getBundleExtra("bundle").getSerializable("listEntity");
        assertEquals("20101", item.getInfoId());
        assertEquals("push", opened.getBundleExtra("bundle").getString("from"));

        // The article screen is built from the very intent the push produced, so its bundle
        // decides what loads.
        WrapFragmentActivity article = Robolectric.buildActivity(WrapFragmentActivity.class, opened).setup().get();
        WebView web = article.findViewById(R.id.content_webview);
        StandIn.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The loaded HTML holds the title of article 20101 as the server serves it.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("全省城乡居民基本养老保险待遇提高"));
    }

    @Test
    public void withPushTurnedOffNothingOpens() {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Screens.fromTabMenu(R.id.home_right_settings, SettingActivity.class);
        StandIn.waitUntil(() -> (Boolean) PreferenceUtil.get(app, "issuccess", false));
        Screens.tap(settings.findViewById(R.id.push_ll));
        // Turning push off clears issetting_pushopen, after which a click must start nothing.
        StandIn.waitUntil(() -> !(Boolean) PreferenceUtil.get(app, "issetting_pushopen", true));
        app.sendBroadcast(clicked("{\"id\":\"20101\"}"));
        // Runs all queued work so that any receiver has acted before the check that nothing
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theNetworkStateServiceTellsWhenTheNetworkIsLost() {
        Context app = RuntimeEnvironment.getApplication();
        NetworkStateService service = Robolectric.buildService(NetworkStateService.class).create().get();
        List<Boolean> told = new ArrayList<>();
        // Each report the service makes is appended in order.
        service.setNetworkListener(told::add);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a disconnected Wi-Fi one, so the following broadcast is
        // reported as false.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), told);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Reports accumulate: false, then true after the network comes back.
        assertEquals(List.of(false, true), told);
    }
}
