/*
 * Drives the live chat under Robolectric: it reaches a chat as a user would, then checks its
 * header and tabs, both tabs' lists, sending a message and the picture screen. The static helpers
 * are shared with LifeRulesTest. openChat follows the started activity, fragment picks a fragment
 * out of the support FragmentManager, and rows flattens a ListView's data rows into one string for
 * contains checks. The lists fill asynchronously, so checks poll through Screens.waitFor.
 */
package com.eldero.android.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.independent.vipChart.activity.VipChat_Photo;
import com.eldero.android.product.components.independent.vipChart.activity.VipContentActivity;
import com.eldero.android.product.components.vipchat.list.ChatFragment;
import com.eldero.android.product.components.vipchat.list.ContentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Returns the first attached fragment of the given type. If none is attached yet, an
     * AssertionError naming the type fails the test, so the activity must already be set up.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the rows of list (after its header). */
    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        // Skips the header views at the start and the footer views at the end. Each row view is
        // built afresh by getView with no recycled view, so its texts reflect the adapter's
        // current data.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            sb.append(StandIn.texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    static ListView listOf(Fragment f) {
        return f.getView().findViewById(R.id.list);
    }

    /**
     * The live chat named title, opened from its row of the chat list, which is reached as a
     * person does: 便民服务 on the home, then 在线直播间.
     */
    static VipContentActivity openChat(String title) {
        FragmentActivity host = StandIn.tap(Screens.services(), "在线直播间");
        ListView chats = host.findViewById(R.id.list);
        Screens.waitFor(() -> rows(chats).contains(title));
        assertTrue(rows(chats).contains("社保卡办理答疑"));
        // Starts just after the headers and walks forward until a row's texts hold the title. The
        // waitFor above makes sure such a row is present before this loop runs.
        int row = chats.getHeaderViewsCount();
        while (!StandIn.texts(chats.getAdapter().getView(row, null, chats)).contains(title)) {
            row++;
        }
        // A null view still fires the list's OnItemClickListener for this position. StandIn.next
        // then returns the VipContentActivity that host started.
        chats.performItemClick(null, row, 0);
        return StandIn.next(host, VipContentActivity.class);
    }

    @Test
    public void opensAChatShowsItsTalkSendsAMessageAndShowsAPicture() {
        // a live chat opens with its header and the two tabs
        VipContentActivity chat = openChat("人社局长在线访谈");
        TextView people = chat.findViewById(R.id.txt_peonum);
        Screens.waitFor(() -> people.getText().length() > 0);
        assertEquals("128人参与", people.getText().toString());
        assertEquals("直播中", ((TextView) chat.findViewById(R.id.live_state_txt)).getText().toString());
        String tabs = StandIn.texts((PagerSlidingTabStrip) chat.findViewById(R.id.tabs));
        assertTrue(tabs.contains("直播") && tabs.contains("发言"));

        // the host's live talk and the audience's messages
        ContentFragment live = fragment(chat, ContentFragment.class);
        ChatFragment talk = fragment(chat, ChatFragment.class);
        Screens.waitFor(() -> rows(listOf(live)).contains("新增就业岗位") && rows(listOf(talk)).contains("灵活就业"));

        // a message sent from the chat tab shows among the messages
        EditText write = talk.getView().findViewById(R.id.write_txt);
        write.setText("请问失业金怎么申领？");
        talk.getView().findViewById(R.id.send_txt).performClick();
        // a sent message empties the field
        Screens.waitFor(() -> write.getText().length() == 0);
        // The emptied field shows that the send has finished. Reloading the first page fetches the
        // list again, so the new message can appear among the rows.
        talk.loadFirstPage();
        Screens.waitFor(() -> rows(listOf(talk)).contains("请问失业金怎么申领？"));

        // the chat's pictures
        chat.findViewById(R.id.li_showpicvid).performClick();
        VipChat_Photo photo = StandIn.next(chat, VipChat_Photo.class);
        assertTrue(StandIn.texts(photo.getWindow().getDecorView()).contains("访谈现场"));
    }
}
