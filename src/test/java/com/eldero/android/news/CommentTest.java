/*
 * Drives an article's comment screen through Robolectric and checks both what its list shows and
 * what the server from StandIn.server() keeps under "newsComments". The helpers open the screen
 * either through the article's comment button or straight from an intent, read the Comment items
 * from the list's adapter, and type into the latest dialog; PraiseTest reuses comments and
 * commentsOf. Each test first waits for the list state it needs, then writes through the dialog
 * and checks the screen, the toast and the stored records together.
 */
package com.eldero.android.news;

import static com.eldero.android.news.ListScreens.next;
import static com.eldero.android.news.ListScreens.tap;
import static com.eldero.android.news.ListScreens.toast;
import static com.eldero.android.news.ListScreens.wrap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.comment.data.Comment;
import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import support.StandIn;

/** An article's comments, and posting one that then shows in them. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /** The comment texts the list shows, newest first. */
    static List<String> comments(CommentListActivity screen) {
        ListView list = screen.findViewById(R.id.comment_list);
        List<String> texts = new ArrayList<>();
        // getAdapter() is checked on every pass, so a list with no adapter yet gives an empty
        // result instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Adapter items that are not Comment objects are skipped, so only comment texts are
            // collected.
            if (item instanceof Comment) {
                texts.add(((Comment) item).getContent());
            }
        }
        return texts;
    }

    /** The comment screen of an article, as the article's comment button opens it. */
    static CommentListActivity commentsOf(String titleId, String resourceId) {
        // "titleid", "resourceid" and "ctype" are the extras this screen is opened with; ctype "1"
        // matches the info type the article in the first test carries.
        Intent intent = new Intent().putExtra("titleid", titleId).putExtra("resourceid", resourceId).putExtra("ctype", "1");
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
    }

    /** Writes text in the comment box and sends it. */
    static void write(CommentListActivity screen, String text) {
        // The dialog only exists after this tap, so getLatestDialog must come after it.
        tap(screen.findViewById(R.id.comment_write_linear));
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.comment_edit)).setText(text);
        // tap idles the main looper after the click, so work the submit handler posts runs before
        // write returns.
        tap(box.findViewById(R.id.submit));
    }

    /**
     * Counts records whose "titleid" and "context" both match; the server keeps the text under
     * "context". Callers expect exactly 1, so a doubled post gives 2 and an untrimmed stored text
     * gives 0.
     */
    private static int kept(StandInServer server, String titleId, String text) throws Exception {
        JSONArray all = server.list("newsComments");
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            if (titleId.equals(all.getJSONObject(i).optString("titleid")) && text.equals(all.getJSONObject(i).optString("context"))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void postedCommentShowsInTheArticlesComments() throws Exception {
        StandInServer server = StandIn.server();
        InfoListEntity item = new InfoListEntity();
        item.setInfoId("20101");
        item.setResourceId("201");
        item.setInfoType("1");
        item.setIscomment(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("listEntity", item);
        // Type 5 with the entity under "listEntity" opens the article screen for info 20101.
        WrapFragmentActivity article = wrap(5, bundle);
        tap(article.findViewById(R.id.content_comment));
        CommentListActivity screen = next(article, CommentListActivity.class);
        // An existing comment must be listed before writing, so the index 0 check below cannot
        // pass on a first load that finished late.
        StandIn.waitUntil(() -> comments(screen).contains("待遇提高是好事，点赞！"));

        // The text is sent with spaces around it, and the checks below look for it trimmed. The
        // post must come first in the list and be stored once under the trimmed text.
        write(screen, "  调整及时，为民办实事  ");
        StandIn.waitUntil(() -> !comments(screen).isEmpty() && "调整及时，为民办实事".equals(comments(screen).get(0)));
        assertEquals(1, kept(server, "20101", "调整及时，为民办实事"));
        // After a successful post the comment dialog is expected to be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** An empty comment and one of spaces only are refused with their own messages; nothing is sent. */
    @Test
    public void emptyCommentIsRefused() throws Exception {
        StandInServer server = StandIn.server();
        CommentListActivity screen = commentsOf("20103", "201");
        int before = server.list("newsComments").length();

        // Each write taps the write area again before filling the box, so both attempts go through
        // the dialog.
        write(screen, "");
        assertEquals("请输入评论内容", toast());
        write(screen, "   ");
        // Spaces only give a different message from an empty box.
        assertEquals("评论内容不能只有空格", toast());
        StandIn.waitUntil(() -> true);
        // The store still holds the count taken before writing, so neither attempt reached the
        // server.
        assertEquals(before, server.list("newsComments").length());
        // The dialog stays open after a refusal so the text can be corrected.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** On an article whose comments are reviewed first, a posted comment waits and is not shown. */
    @Test
    public void reviewedCommentWaitsBeforeShowing() throws Exception {
        StandInServer server = StandIn.server();
        CommentListActivity screen = commentsOf("20301", "203");
        // Article 20301 starts with no comments, so the no-data view must be showing before
        // writing.
        StandIn.waitUntil(() -> screen.findViewById(R.id.comment_nodata).isShown());

        write(screen, "请问什么时候发放到账？");
        // A comment that awaits review gets its own toast, not the one for a shown post.
        StandIn.waitUntil(() -> "评论成功，待审核".equals(toast()));
        // The comment is stored on the server once, yet the list stays empty.
        assertEquals(1, kept(server, "20301", "请问什么时候发放到账？"));
        assertTrue(comments(screen).isEmpty());
    }
}
