/*
 * Drives the feedback screen opened from the tab home's user menu and checks it against the
 * server's "feedback" list. Submitting adds one entry that then heads the list, blank text and an
 * emoji are refused, and tapping the list's footer loads a second page. Every test starts the
 * server through StandIn.server() before opening the screen. The row helpers read through the
 * HeaderViewListAdapter that wraps the list's own adapter, so header and footer views are never
 * counted as entries.
 */
package com.eldero.android.user;

import static com.eldero.android.user.Screens.tap;
import static com.eldero.android.user.Screens.text;
import static com.eldero.android.user.Screens.toast;
import static com.eldero.android.user.Screens.type;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.control.activity.Opinion;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import support.StandIn;

/** From the tab home's menu: feedback is submitted, then shows in the list; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** Feedback, as the tab home's menu opens it. */
    private static Opinion feedback() {
        return Screens.fromTabMenu(R.id.home_right_feedback, Opinion.class);
    }

    private static ListAdapter adapter(Opinion opinion) {
        return ((SingleLayoutListView) opinion.findViewById(R.id.infolist)).getAdapter();
    }

    /** The number of feedback rows the list shows. */
    private static int rows(Opinion opinion) {
        // Counts the wrapped adapter rather than the HeaderViewListAdapter, whose own count also
        // includes the header and footer views.
        return ((HeaderViewListAdapter) adapter(opinion)).getWrappedAdapter().getCount();
    }

    /** A text of the list's first feedback row, as the adapter shows it. */
    private static String firstRow(Opinion opinion, int id) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) adapter(opinion);
        // An empty list gives null rather than failing on a missing view, so a waitUntil that
        // compares with equals simply keeps polling.
        if (adapter.getWrappedAdapter().getCount() == 0) {
            return null;
        }
        // Headers take the positions before getHeadersCount(), so that position is the first data
        // row.
        View view = adapter.getView(adapter.getHeadersCount(), null, null);
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    @Test
    public void submittedFeedbackShowsInTheList() {
        StandInServer server = StandIn.server();
        Opinion opinion = feedback();
        int before = server.list("feedback").length();
        // The first page holds at most 10 entries: with 3 on the server it waits for 3 rows, with
        // 25 for 10. Waiting here lets the initial load finish before the submission changes the
        // list.
        StandIn.waitUntil(() -> rows(opinion) == Math.min(before, 10));

        type(opinion, R.id.et_opinion, "希望增加离线下载的说明");
        // The typed text has 11 characters, so 129 remaining means a limit of 140.
        assertEquals("还可以输入129字", text(opinion, R.id.tv_opinionsize));
        type(opinion, R.id.et_contact, "reader@example.com");
        tap(opinion.findViewById(R.id.top_btn_rl));
        // The shown content carries two leading ideographic spaces that the typed text lacks, so
        // the expected string includes them.
        StandIn.waitUntil(() -> "　　希望增加离线下载的说明".equals(firstRow(opinion, R.id.opinionlist_item_content)));

        assertEquals(before + 1, server.list("feedback").length());
        assertEquals("提交成功，感谢您的反馈", toast());
        // nobody is logged in: the entry is shown as a visitor's
        assertEquals("游客", firstRow(opinion, R.id.opinionlist_item_title));
        // A successful submission empties the text field.
        assertEquals("", text(opinion, R.id.et_opinion));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        StandInServer server = StandIn.server();
        Opinion opinion = feedback();
        int before = server.list("feedback").length();
        // Spaces alone count as empty. The screen answers with a toast, and the server's list
        // keeps its size.
        type(opinion, R.id.et_opinion, "   ");
        tap(opinion.findViewById(R.id.top_btn_rl));
        assertEquals("您还没有输入内容", toast());
        assertEquals(before, server.list("feedback").length());
    }

    @Test
    public void emojiIsNotAccepted() {
        StandIn.server();
        Opinion opinion = feedback();
        type(opinion, R.id.et_opinion, "好");
        ((TextView) opinion.findViewById(R.id.et_opinion)).append("\uD83D\uDE00");
        assertEquals("不支持表情输入", toast());
        assertEquals("好", text(opinion, R.id.et_opinion));
    }

    @Test
    public void theListIsLoadedPageByPage() throws Exception {
        StandInServer server = StandIn.server();
        JSONArray feedback = server.list("feedback");
        // Pads the server list to at least 12 entries so that a second page exists. Each new
        // object is built before put runs, so both fields see the same length: at length 5 the
        // entry gets iid "105" and content "第5条".
        while (feedback.length() < 12) {
            feedback.put(new JSONObject().put("iid", String.valueOf(100 + feedback.length()))
                    .put("content", "第" + feedback.length() + "条").put("createtime", "1706745600000"));
        }
        int total = feedback.length();
        Opinion opinion = feedback();
        StandIn.waitUntil(() -> rows(opinion) == 10);
        // the list's footer loads the next page
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) adapter(opinion);
        // The footer is the header adapter's last position, and its first child is what loads the
        // next page.
        ViewGroup footer = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, null);
        tap(footer.getChildAt(0));
        // With 12 entries the second page brings the rows from 10 to 12. More than 20 entries
        // would stop at 20.
        StandIn.waitUntil(() -> rows(opinion) == Math.min(total, 20));
    }
}
