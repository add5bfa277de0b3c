/*
 * Opens the messages list from the home's user menu and checks it shows three messages, newest
 * first, with its no-data view gone. It also checks that reading one marks it read for later
 * loads. The read state is checked through isRead on the InfoListEntity rows, once in the same
 * list after the result comes back and once in a list opened afresh.
 */
package com.eldero.android.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import support.StandIn;

/** 公众信息 of the home's user menu (WrapFragmentActivity type 7, MessageFragment). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void messagesListNewestFirst() {
        StandIn.server();
        WrapFragmentActivity activity = Screens.openFromUserMenu(R.id.rl_message);
        ListView list = activity.findViewById(R.id.list);
        // The order is checked only once all three titles are in.
        StandIn.waitUntil(() -> Screens.titles(list).size() == 3);
        assertEquals(Arrays.asList("社保卡一卡通覆盖全部设区市", "失业保险稳岗返还发放完毕", "人社服务快办行动成效显著"), Screens.titles(list));
        assertEquals(View.GONE, activity.findViewById(R.id.message_nodata_layout).getVisibility());
    }

    /** A message read on the article screen is marked read, and stays read when the list is loaded again. */
    @Test
    public void readMessageStaysRead() {
        StandIn.server();
        WrapFragmentActivity messages = Screens.openFromUserMenu(R.id.rl_message);
        ListView list = messages.findViewById(R.id.list);
        StandIn.waitUntil(() -> Screens.titles(list).size() == 3);
        // Taps the first row after the header views, with id 0.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ShadowActivity.IntentForResult opened = shadowOf(messages).getNextStartedActivityForResult();
        WrapFragmentActivity article = Robolectric.buildActivity(WrapFragmentActivity.class, opened.intent).setup().get();
        WebView content = article.findViewById(R.id.content_webview);
        // The back press waits until the WebView has had content loaded through
        // loadDataWithBaseURL, so the message was really shown.
        StandIn.waitUntil(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        article.onBackPressed();
        // The article's result is handed back by hand, as the favourites test does.
        shadowOf(messages).receiveResult(opened.intent, shadowOf(article).getResultCode(), shadowOf(article).getResultIntent());
        assertTrue(((InfoListEntity) Screens.rows(list).get(0)).isRead());

        // A new home and a new messages screen, so the read state comes from a fresh load, not
        // from the old adapter.
        ListView again = Screens.openFromUserMenu(R.id.rl_message).findViewById(R.id.list);
        StandIn.waitUntil(() -> Screens.titles(again).size() == 3);
        assertTrue(((InfoListEntity) Screens.rows(again).get(0)).isRead());
        // The second message stays unread, so only the opened one was marked.
        assertFalse(((InfoListEntity) Screens.rows(again).get(1)).isRead());
    }
}
