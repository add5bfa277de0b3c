/*
 * Checks the like button on a comment row. The count goes from 2 to 3 on screen and on the server,
 * a "+1" toast window appears and later goes, and the button is disabled. A fresh screen then
 * shows the raised count and the like as already given. Rows are built through the adapter's
 * getView, so they show the adapter's current data without any layout.
 */
package com.eldero.android.news;

import static com.eldero.android.news.CommentTest.comments;
import static com.eldero.android.news.CommentTest.commentsOf;
import static com.eldero.android.news.ListScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.StandInServer;
import support.StandIn;

/** Liking raises the liked comment's count, once. */
@RunWith(RobolectricTestRunner.class)
public class PraiseTest {

    /** The row of the comment in the list, laid out as the list shows it. */
    private static View row(CommentListActivity screen, String text) {
        ListView list = screen.findViewById(R.id.comment_list);
        // indexOf counts only Comment items, so the list's header views are added to reach the
        // adapter position.
        int position = comments(screen).indexOf(text) + list.getHeaderViewsCount();
        // A null convertView makes getView build a new row each call, so every lookup reads the
        // data anew.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void likingACommentRaisesItsCountOnce() throws Exception {
        StandInServer server = StandIn.server();
        CommentListActivity screen = commentsOf("20101", "201");
        String liked = "待遇提高是好事，点赞！";
        StandIn.waitUntil(() -> comments(screen).contains(liked));
        // The liked comment starts at 2 likes.
        assertEquals("2", ((TextView) row(screen, liked).findViewById(R.id.comment_item_parisenum)).getText().toString());

        tap(row(screen, liked).findViewById(R.id.comment_item_parise));
        StandIn.waitUntil(() -> "3".contentEquals(((TextView) row(screen, liked).findViewById(R.id.comment_item_parisenum)).getText()));
        // The expected text ends in "|" because windowTexts appends it after each TextView.
        assertEquals("+1|", ListScreens.windowTexts());
        assertFalse(row(screen, liked).findViewById(R.id.comment_item_parise).isEnabled());
        // Only the first stored comment is read, so the liked comment is expected to be first in
        // "newsComments".
        JSONObject kept = server.list("newsComments").getJSONObject(0);
        assertEquals(3, kept.getInt("goodnum"));

        // the "+1" goes after two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of idle, more than the toast's two, leave no toast window.
        assertEquals("", ListScreens.windowTexts());

        // a fresh look at the comments shows the raised count and the like already given
        CommentListActivity again = commentsOf("20101", "201");
        StandIn.waitUntil(() -> comments(again).contains(liked));
        assertEquals("3", ((TextView) row(again, liked).findViewById(R.id.comment_item_parisenum)).getText().toString());
        View like = row(again, liked).findViewById(R.id.comment_item_parise);
        assertFalse(like.isEnabled());
        // performClick calls the click listener even on a disabled view, which is how the
        // already-liked message is reached.
        like.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.parise_already) + "|", ListScreens.windowTexts());
    }
}
