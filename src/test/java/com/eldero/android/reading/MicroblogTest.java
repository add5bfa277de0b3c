/*
 * Reaches a microblog list through the subscribable resources: my subscriptions, then add, then a
 * class and a resource. It then opens a blog's detail and checks the HTML it loaded. The second
 * test sets AppConfig.pageSize to 1 so one post fills a page and the load-more footer fetches the
 * next. openMicroblogList returns only once the list holds the expected number of posts and its
 * no-data view is gone.
 */
package com.eldero.android.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeListActivity;
import com.eldero.android.product.components.interaction.blog.activity.BlogDetailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.StandIn;

/** A microblog resource opened from the subscribable list, its list and a blog's detail. */
@RunWith(RobolectricTestRunner.class)
public class MicroblogTest {

    /**
     * The microblog list of a resource of the 服务 class, opened from the subscribable list (home,
     * left menu, my subscriptions, add).
     */
    static WrapFragmentActivity openMicroblogList(String name, int posts) {
        SubscribeListActivity subscribable = SubscriptionsTest.openSubscribable(SubscriptionsTest.openMySubscriptions().get());
        ListView classes = subscribable.findViewById(R.id.subscribe_classify_listview);
        ListView resources = subscribable.findViewById(R.id.subscribe_info_listview);
        // Both classes must be listed before the second one can be picked.
        StandIn.waitUntil(() -> classes.getAdapter().getCount() == 2);
        // Picks the class at position 1, the second one; the resource list is then read for that
        // class.
        classes.performItemClick(null, 1, 1);
        // The index into the titles is used as the position with no header views added.
        resources.performItemClick(null, Screens.titles(resources).indexOf(name), 0);
        // The resource tap starts the fragment host; its intent is built into the microblog
        // screen.
        Intent wrap = shadowOf(subscribable).getNextStartedActivity();
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class, wrap).setup().get();
        ListView blogs = activity.findViewById(R.id.micro_listview);
        // the server's answer ends the refresh and hides the no-data view
        StandIn.waitUntil(() -> Screens.titles(blogs).size() == posts
                && activity.findViewById(R.id.microblog_nodata).getVisibility() == View.GONE);
        return activity;
    }

    /** Opens the blog detail of the list row at index. */
    static BlogDetailActivity openBlog(WrapFragmentActivity list, int index) {
        ListView blogs = list.findViewById(R.id.micro_listview);
        // The position adds the header views to the row index.
        blogs.performItemClick(null, index + blogs.getHeaderViewsCount(), index);
        return Robolectric.buildActivity(BlogDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void microblogListAndBlogDetail() {
        StandIn.server();
        WrapFragmentActivity list = openMicroblogList("人社微博", 3);
        ListView blogs = list.findViewById(R.id.micro_listview);
        assertEquals(Arrays.asList("#政策速递# 养老金调整方案公布，详见人社厅网站",
                "春季招聘会本周六举行，欢迎求职者参加", "转发：失业保险金领取条件解读"), Screens.titles(blogs));

        BlogDetailActivity detail = openBlog(list, 2);
        WebView web = detail.findViewById(R.id.content_webview);
        // The last data given to loadDataWithBaseURL must hold the post's text, its body and the
        // resource name.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("转发：失业保险金领取条件解读"));
        assertTrue(html.contains("失业人员如何申领失业保险金？一图读懂"));
        assertTrue(html.contains("人社微博"));
    }

    /** A list of weibotype 2 asks for the posts older than the time and id of its last one. */
    @Test
    public void typeTwoListLoadsOlderPosts() {
        StandIn.server();
        // The page size is a shared static, so the old value is saved and put back in finally even
        // when an assertion fails.
        int pageSize = AppConfig.pageSize;
        AppConfig.pageSize = 1;
        try {
            WrapFragmentActivity list = openMicroblogList("就业微博", 1);
            ListView blogs = list.findViewById(R.id.micro_listview);
            assertEquals(Arrays.asList("社区招聘会本周举行"), Screens.titles(blogs));
            // Taps the footer through Screens.loadMore, which reads it from the adapter.
            Screens.loadMore(blogs);
            StandIn.waitUntil(() -> Screens.titles(blogs).size() == 2);
            // The older post must come after the first one, not replace it.
            assertEquals(Arrays.asList("社区招聘会本周举行", "职业技能培训开始报名"), Screens.titles(blogs));
        } finally {
            AppConfig.pageSize = pageSize;
        }
    }
}
