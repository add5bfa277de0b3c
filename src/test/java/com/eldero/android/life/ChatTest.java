package com.eldero.android.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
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
import com.eldero.android.product.components.vipchat.list.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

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
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            sb.append(Screens.texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    static ListView listOf(Fragment f) {
        return f.getView().findViewById(R.id.list);
    }

    @Test
    public void opensAChatShowsItsTalkSendsAMessageAndShowsAPicture() {
        StandIn.server();
        Bundle args = new Bundle();
        args.putString("title", "在线访谈");
        FragmentActivity host = Screens.host(new ListFragment(), args);
        ListView chats = host.findViewById(R.id.list);
        Screens.waitFor(() -> rows(chats).contains("人社局长在线访谈"));
        assertTrue(rows(chats).contains("社保卡办理答疑"));

        // a live chat opens with its header and the two tabs
        int row = chats.getHeaderViewsCount();
        while (!Screens.texts(chats.getAdapter().getView(row, null, chats)).contains("人社局长在线访谈")) {
            row++;
        }
        chats.performItemClick(null, row, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(VipContentActivity.class.getName(), open.getComponent().getClassName());
        VipContentActivity chat = Robolectric.buildActivity(VipContentActivity.class, open).setup().get();
        TextView people = chat.findViewById(R.id.txt_peonum);
        Screens.waitFor(() -> people.getText().length() > 0);
        assertEquals("128人参与", people.getText().toString());
        assertEquals("直播中", ((TextView) chat.findViewById(R.id.live_state_txt)).getText().toString());
        String tabs = Screens.texts((PagerSlidingTabStrip) chat.findViewById(R.id.tabs));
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
        talk.loadFirstPage();
        Screens.waitFor(() -> rows(listOf(talk)).contains("请问失业金怎么申领？"));

        // the chat's pictures
        chat.findViewById(R.id.li_showpicvid).performClick();
        Intent photos = shadowOf(chat).getNextStartedActivity();
        assertEquals(VipChat_Photo.class.getName(), photos.getComponent().getClassName());
        VipChat_Photo photo = Robolectric.buildActivity(VipChat_Photo.class, photos).setup().get();
        assertTrue(Screens.texts(photo.getWindow().getDecorView()).contains("访谈现场"));
    }
}
