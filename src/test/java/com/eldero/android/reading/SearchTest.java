/*
 * Drives the search screen reached from the home's user menu. search() opens the screen, types the
 * keyword and taps the search text, and returns at once. Each test then checks either the result
 * list or the no-data view, which fill in after the request that follows StandIn.server() answers.
 * Every test calls StandIn.server() before searching, and results arrive later, so the checks poll
 * with StandIn.waitUntil rather than asserting straight away.
 */
package com.eldero.android.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.WrapFragmentActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.StandIn;

/** 应用搜索 of the home's user menu (WrapFragmentActivity type 8, SearchFragment). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The activity is returned right after the tap, before any result has arrived, so each caller
     * must wait for the list or the no-data view itself.
     */
    static WrapFragmentActivity search(String keyword) {
        WrapFragmentActivity activity = Screens.openFromUserMenu(R.id.rl_search);
        ((EditText) activity.findViewById(R.id.search_keyword_edittext)).setText(keyword);
        activity.findViewById(R.id.search_txt).performClick();
        return activity;
    }

    @Test
    public void keywordGivesTheMatchingArticles() {
        StandIn.server();
        WrapFragmentActivity activity = search("养老保险");
        ListView list = activity.findViewById(R.id.list);
        // Rows come in only once the request answers, so reading the titles straight away would
        // see an empty list.
        StandIn.waitUntil(() -> !Screens.rows(list).isEmpty());
        assertEquals(Arrays.asList("全省城乡居民基本养老保险待遇提高", "企业职工基本养老保险全国统筹推进", "一图读懂养老保险待遇调整",
                "养老保险关系转移接续办理指南", "养老保险知识问答"), Screens.titles(list));
        // Once rows are shown, the proRelLayout view is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.proRelLayout).getVisibility());
    }

    /** An empty or blank keyword is refused with the first toast, and nothing is searched. */
    @Test
    public void emptyKeywordIsRefused() {
        StandIn.server();
        // The empty keyword and the whitespace-only keyword go through the same checks, each on a
        // freshly opened screen.
        for (String keyword : new String[] {"", "   "}) {
            WrapFragmentActivity activity = search(keyword);
            assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
            // Idling the main looper runs any work already posted. An empty list after that shows
            // that no search ran, rather than that a result is still pending.
            ShadowLooper.idleMainLooper();
            assertTrue(Screens.rows((ListView) activity.findViewById(R.id.list)).isEmpty());
        }
    }

    /** A keyword that matches nothing shows the no-data view. */
    @Test
    public void noMatchShowsNoData() {
        StandIn.server();
        WrapFragmentActivity activity = search("不存在的关键字");
        View noData = activity.findViewById(R.id.default_layout);
        // The no-data layout only becomes visible after the request answers, so the test polls for
        // it before reading its text.
        StandIn.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("暂无检索列表", ((TextView) activity.findViewById(R.id.default_text1)).getText().toString());
        assertTrue(Screens.rows((ListView) activity.findViewById(R.id.list)).isEmpty());
    }
}
