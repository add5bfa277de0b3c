/*
 * Tests favourites end to end. An article is opened from search results, its collect button adds
 * or takes it out of the local FavoriteManager store, and FavoriteListActivity lists it or drops
 * it. The favourites screen starts the article for a result, and that result is passed back by
 * hand through the shadow. The @After step removes every info id these tests add, so the local
 * store does not carry entries into the next test.
 */
package com.eldero.android.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.components.favorite.info.FavoriteManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import support.StandIn;

/**
 * Favourites, added and taken out on the article screen (WrapFragmentActivity type 5,
 * ArticleDetailFragment) and listed in FavoriteListActivity, stored locally.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /** The article screen of a search result, opened as the result list opens it. */
    static WrapFragmentActivity openFoundArticle(String keyword, int index) {
        WrapFragmentActivity search = SearchTest.search(keyword);
        ListView results = search.findViewById(R.id.list);
        // Waits until the result list has a row at index before tapping it.
        StandIn.waitUntil(() -> Screens.rows(results).size() > index);
        // The position adds the header views; the id passed is the row index.
        results.performItemClick(null, index + results.getHeaderViewsCount(), index);
        // The article is built from the intent the search screen started, so it gets that intent's
        // extras.
        return Robolectric.buildActivity(WrapFragmentActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
    }

    /** 我的收藏 of the home's user menu. */
    static FavoriteListActivity openFavourites() {
        // Screens.fromUserMenu taps the entry and returns its intent unstarted; the activity is
        // built from that intent.
        return Robolectric.buildActivity(FavoriteListActivity.class, Screens.fromUserMenu(R.id.rl_collection)).setup().get();
    }

    static ListView favouritesList(FavoriteListActivity favourites) {
        return favourites.findViewById(R.id.list);
    }

    @Test
    public void collectedArticleIsListedAndTakenOutFromTheList() {
        StandIn.server();
        WrapFragmentActivity article = openFoundArticle("社保卡", 0);
        // A bare performClick with no looper idle, so the toast is read right after the click.
        article.findViewById(R.id.content_collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        FavoriteListActivity favourites = openFavourites();
        ListView list = favouritesList(favourites);
        StandIn.waitUntil(() -> !Screens.rows(list).isEmpty());
        assertEquals(Collections.singletonList("社保卡一卡通覆盖全部设区市"), Screens.titles(list));

        // open it from the favourites, take it out on the article screen and come back
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The favourites screen starts the article for a result; its intent is kept to hand the
        // result back.
        ShadowActivity.IntentForResult opened = shadowOf(favourites).getNextStartedActivityForResult();
        WrapFragmentActivity again = Robolectric.buildActivity(WrapFragmentActivity.class, opened.intent).setup().get();
        again.findViewById(R.id.content_collect).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // Leaving the article sets its result code and intent, which are read from its shadow just
        // below.
        again.onBackPressed();
        // receiveResult passes that result to the favourites screen; the empty list and the
        // no-data view are checked only after it.
        shadowOf(favourites).receiveResult(opened.intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertTrue(Screens.rows(list).isEmpty());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.collection_nodata_layout).getVisibility());

        // and it is out of the local store
        assertFalse(new FavoriteManager(null, null).isFavorite("20103"));
    }

    /** The newest favourite is listed first. */
    @Test
    public void newestFavouriteFirst() {
        StandIn.server();
        // The second article collected is expected to be listed first.
        openFoundArticle("招聘", 0).findViewById(R.id.content_collect).performClick();
        openFoundArticle("技工院校", 0).findViewById(R.id.content_collect).performClick();
        FavoriteListActivity favourites = openFavourites();
        ListView list = favouritesList(favourites);
        StandIn.waitUntil(() -> Screens.rows(list).size() == 2);
        assertEquals(Arrays.asList("技工院校招生工作启动", "春风行动招聘会走进社区"), Screens.titles(list));
    }

    /** Takes the favourites these tests add out of the local store again. */
    @After
    public void removeFavourites() {
        // Built with null arguments, as the test above builds it; the ids cover every article the
        // two tests collect.
        FavoriteManager store = new FavoriteManager(null, null);
        for (String infoId : new String[] {"20103", "20201", "20110"}) {
            store.removeFavorite(infoId);
        }
    }
}
