/*
 * Reaches a blog detail screen through MicroblogTest's helpers and checks that its share button is
 * visible. It then taps the button and waits for the toast that reports the share, whose text ends
 * with the blog's title.
 */
package com.eldero.android.reading;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.interaction.blog.activity.BlogDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.StandIn;

/**
 * Sharing through the one-key share stand-in, from the blog detail screen (the article
 * screen, ArticleDetailFragment, keeps its share button hidden: it shows it only when
 * AppConfig.offlineMode is set).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareReportsTheShareAsDone() {
        StandIn.server();
        WrapFragmentActivity list = MicroblogTest.openMicroblogList("人社微博", 3);
        BlogDetailActivity detail = MicroblogTest.openBlog(list, 1);
        View share = detail.findViewById(R.id.content_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // getTextOfLatestToast is null until some toast has shown, and the prefix check skips any
        // earlier toast, so the wait ends only on the share report.
        StandIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("已分享"));
        assertEquals("已分享：春季招聘会本周六举行，欢迎求职者参加", ShadowToast.getTextOfLatestToast());
    }
}
