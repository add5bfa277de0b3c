/*
 * Robolectric tests that open articles in WrapFragmentActivity hosts built from bundles, either
 * through a column's list or directly from an InfoListEntity, and check the HTML loaded into the
 * article's web view. The helpers chain together: column builds a list and waits for titles, open
 * taps one title and returns the next started host, and page waits for the web view's data load.
 * Other checks go through the settings and article font choices, the original-text button, the
 * JavaScript interface named "methods" that opens the photo browser, and the no-data view.
 */
package com.eldero.android.news;

import static com.eldero.android.news.ListScreens.next;
import static com.eldero.android.news.ListScreens.tap;
import static com.eldero.android.news.ListScreens.titles;
import static com.eldero.android.news.ListScreens.toast;
import static com.eldero.android.news.ListScreens.wrap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.activity.SettingActivity;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.photobrowser.PhotoBrowserFragment;
import com.eldero.android.product.components.web.PicturePreviewLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import support.StandIn;

/** Reading an article, in the font size chosen in the settings, and its pictures. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /**
     * Starts the server before any screen is built; several tests call StandIn.server() again only
     * to read its URL.
     */
    @Before
    public void setUp() {
        StandIn.server();
        ListScreens.networkServiceRuns();
    }

    /**
     * The fragment the host placed in its main_fram container.
     */
    private static Fragment shown(WrapFragmentActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.main_fram);
    }

    /** A column's list, as a channel opens it. */
    private static ListView column(String resourceId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("resourceid", resourceId);
        bundle.putString("title", title);
        // wrap builds a type 4 host that carries the column's resource id and title; the list is
        // then read from the shown fragment's view.
        WrapFragmentActivity host = wrap(4, bundle);
        ListView list = shown(host).getView().findViewById(R.id.list);
        // Returns only once the adapter holds at least one title.
        StandIn.waitUntil(() -> !titles(list.getAdapter()).isEmpty());
        return list;
    }

    /** Taps the list's article with the title; the list's first row is its refresh header. */
    private static WrapFragmentActivity open(ListView list, String title) {
        // indexOf gives a data index, and adding the header count gives the list position. For
        // example, a title at index 2 under one header is tapped at position 3. A missing title
        // gives -1 and lands on the header.
        int position = titles(list.getAdapter()).indexOf(title) + list.getHeaderViewsCount();
        list.performItemClick(null, position, position);
        // The list's context is the host activity, whose next started activity is built and
        // returned.
        return next((Activity) list.getContext(), WrapFragmentActivity.class);
    }

    /** An article opened as a list item opens it (type 5 with the item). */
    private static WrapFragmentActivity article(String titleId, String resourceId) {
        InfoListEntity item = new InfoListEntity();
        item.setInfoId(titleId);
        item.setResourceId(resourceId);
        item.setInfoType("1");
        item.setIscomment(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("listEntity", item);
        return wrap(5, bundle);
    }

    private static String page(WrapFragmentActivity article) {
        WebView web = article.findViewById(R.id.content_webview);
        // Waits for a loadDataWithBaseURL call and returns the data of the latest one.
        StandIn.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void articleOpensFromItsListInTheFontSizeChosenInSettings() {
        StandInServer server = StandIn.server();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The da option is chosen before any article opens, so the article below must carry the
        // large font size and not the medium one.
        tap(settings.findViewById(R.id.da));

        WrapFragmentActivity article = open(column("201", "人社要闻"), "全省城乡居民基本养老保险待遇提高");
        String html = page(article);
        assertTrue(html, html.contains("全省城乡居民基本养老保险待遇提高"));
        assertTrue(html, html.contains("待遇提高后，月人均增加约30元。"));
        assertTrue(html, html.contains("font-size: " + AppConfig.fontSizeLarge));
        assertFalse(html, html.contains("size: " + AppConfig.fontSizeMedium));

        // The original-text button opens a type 9 host whose bundle carries the article's original
        // address, under the server's base URL, as hudongurl.
        tap(article.findViewById(R.id.content_oritext));
        WrapFragmentActivity original = next(article, WrapFragmentActivity.class);
        assertEquals(9, original.getIntent().getIntExtra("type", 0));
        assertEquals(server.url() + "files/news/2024/article-20101.html",
                original.getIntent().getBundleExtra("bundle").getString("hudongurl"));

        // a page that failed to load is hidden; refreshing shows the web view again
        WebView web = original.findViewById(R.id.my_webview);
        // Reporting a load error hides the web view; tapping the refresh button shows it again.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "", "");
        assertEquals(View.GONE, web.getVisibility());
        tap(original.findViewById(R.id.webview_refresh_btn));
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /** A picture tapped in the article opens the photo browser on that picture. */
    @Test
    public void articlePicturesOpenInThePhotoBrowser() {
        StandInServer server = StandIn.server();
        // Opens article 20101 directly; both picture addresses must appear in its HTML.
        WrapFragmentActivity article = article("20101", "201");
        String html = page(article);
        String first = server.url() + "files/news/img/20101/1.jpg";
        String second = server.url() + "files/news/img/20101/2.jpg";
        assertTrue(html, html.contains(first) && html.contains(second));

        // what the page's script hands the bridge when a picture is tapped
        WebView web = article.findViewById(R.id.content_webview);
        PicturePreviewLauncher bridge = (PicturePreviewLauncher) shadowOf(web).getJavascriptInterface("methods");
        // The arguments are the semicolon-separated picture list, the tapped picture and a
        // "summary;title" string. The second of two pictures gives "2/2", and the title shown is
        // the part after the semicolon.
        bridge.getUrl(first + ";" + second + ";", second, "摘要;全省城乡居民基本养老保险待遇提高");

        WrapFragmentActivity photos = next(article, WrapFragmentActivity.class);
        assertTrue(shown(photos) instanceof PhotoBrowserFragment);
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.picture_count)).getText().toString());
        assertEquals("全省城乡居民基本养老保险待遇提高", ((TextView) photos.findViewById(R.id.picture_title)).getText().toString());

        // divider pictures before the tapped one are not counted
        String line = "file:///android_asset/images/line.png";
        // The list has five entries: two divider pictures, then first, second and first. Without
        // the dividers three pictures remain, and the tapped second one is number 2, so the count
        // reads "2/3".
        bridge.getUrl(line + ";" + line + ";" + first + ";" + second + ";" + first, second, "摘要;全省城乡居民基本养老保险待遇提高");
        WrapFragmentActivity again = next(article, WrapFragmentActivity.class);
        assertEquals("2/3", ((TextView) again.findViewById(R.id.picture_count)).getText().toString());
    }

    /** A picture article in a list opens in the photo browser with each picture's caption. */
    @Test
    public void pictureArticleOpensInThePhotoBrowser() {
        // A picture article opens the photo browser rather than a web page. The count starts at 1
        // of its 3 pictures, with the first picture's title and text shown.
        WrapFragmentActivity photos = open(column("202", "就业创业"), "图说：返乡创业园区见闻");
        assertTrue(shown(photos) instanceof PhotoBrowserFragment);
        TextView count = photos.findViewById(R.id.picture_count);
        StandIn.waitUntil(() -> "1/3".contentEquals(count.getText()));
        assertEquals("创业园区全景", ((TextView) photos.findViewById(R.id.picture_title)).getText().toString());
        assertEquals("园区入驻企业四十余家", ((TextView) photos.findViewById(R.id.picture_text)).getText().toString());
    }

    /** 网上办事's 今日推荐 opens the newest article of its resource straight from the grid. */
    @Test
    public void todaysRecommendationOpensFromTheGrid() {
        // Taps 网上办事 on the home screen and then 今日推荐 in what it opens; the article host comes
        // straight from the grid, with no list in between.
        WrapFragmentActivity article = StandIn.tap(StandIn.tap(StandIn.home(), "网上办事"), "今日推荐");
        StandIn.waitUntil(() -> article.findViewById(R.id.content_webview) != null);
        String html = page(article);
        assertTrue(html, html.contains("登录网上办事大厅，选择社保缴费证明，即可自助打印。"));
    }

    /** The article's own font button changes the size shown and keeps it for the next article. */
    @Test
    public void fontChosenInTheArticleIsKept() {
        WrapFragmentActivity article = article("20102", "201");
        page(article);
        // The font button opens a dialog whose list is found in its window; position 2 is expected
        // to give AppConfig.fontSizeNormal.
        tap(article.findViewById(R.id.font_set));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView sizes = ListScreens.findList(dialog.getWindow().getDecorView());
        sizes.performItemClick(null, 2, 2);
        WebView web = article.findViewById(R.id.content_webview);
        // The open page is changed by a doZoom script call rather than by reloading its HTML.
        assertEquals("javascript:doZoom('" + AppConfig.fontSizeNormal + "')", shadowOf(web).getLastLoadedUrl());

        // An article opened afterwards is built with the chosen size, which shows that the choice
        // was kept.
        String html = page(article("20103", "201"));
        assertTrue(html, html.contains("font-size: " + AppConfig.fontSizeNormal));
    }

    /** Without an original link the article says so; an unknown article shows the no-data view. */
    @Test
    public void missingOriginalAndMissingArticle() {
        WrapFragmentActivity article = article("20102", "201");
        page(article);
        // Article 20102 has no original link, so the tap shows the article_no_original toast and
        // starts no activity.
        tap(article.findViewById(R.id.content_oritext));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.article_no_original), toast());
        assertEquals(null, shadowOf(article).getNextStartedActivity());

        // Id 99999 matches no article; the no-data view becomes visible while the web view stays
        // hidden.
        WrapFragmentActivity missing = article("99999", "201");
        View noData = missing.findViewById(R.id.content_nodata);
        StandIn.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, missing.findViewById(R.id.content_webview).getVisibility());
    }
}
