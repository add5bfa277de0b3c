/*
 * Robolectric tests that drive the offline download flow from the tab home's user menu: the
 * download list, the channel settings screen whose result is handed back to the list, and the
 * reader screens opened from a finished download. Both tests wait for the offline database to hold
 * three downloadable channels, pick channels in OfflineSetting, deliver its result intent to
 * OfflineMyList and confirm the mobile data dialog if one shows. The first test then points the
 * app's server settings at an unreachable address and reads the packages from disk. The second
 * points them at a route whose package holds an unreadable article list. Because AppConfig's
 * server fields are static, each test restores them to the running server in a finally block.
 */
package com.eldero.android.life;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.application.control.activity.HomeTabActivity;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflineInfolist;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflineMyList;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflinePhoto;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflineSetting;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflineSingleContent;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflineWebview;
import com.eldero.android.product.components.offline.db.OfflineResourceDao;
import com.eldero.android.product.components.offlinecache.PhotoBridge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    /** A tap of an earlier test must not count as the first of a double tap. */
    @Before
    public void forgetEarlierTaps() throws Exception {
        // The field is static, so setBoolean takes null as its receiver; setAccessible is needed
        // because the field is not public.
        Field clicked = ClickUtils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.setBoolean(null, false);
    }

    /**
     * Delegates to Screens.rows so the lambdas below can call rows(list) directly.
     */
    static String rows(ListView list) {
        return Screens.rows(list);
    }

    /** Points the app's server settings (and the addresses built from them) at the given base. */
    static void serverAt(String base) throws Exception {
        // The service and chat paths are appended straight to base, so base must end in a slash.
        // For example, a base ending in "/broken/" gives a service URL ending in
        // "/broken/service/", the prefix of the route the second test registers.
        AppConfig.serverUrl = base + "service/";
        AppConfig.chatServerUrl = base + "chat/";
        // Setting the static mUrlBuilder to null drops the builder made from the previous base,
        // which is how the addresses built from these settings follow the new one.
        Field instance = UrlBuilder.class.getDeclaredField("mUrlBuilder");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void downloadsChosenChannelsAndReadsThemWithTheServerUnreachable() throws Exception {
        // The server is kept so that the finally block can restore its address.
        StandInServer server = StandIn.server();
        // 离线下载 on the tab home's right tab (the user menu)
        HomeTabActivity home = StandIn.tabHome().get();
        // The offline entry exists only once the right tab's menu has been shown, hence the wait
        // before tapping it.
        home.findViewById(R.id.right_linear).performClick();
        Screens.waitFor(() -> home.findViewById(R.id.home_right_offlinedown) != null);
        home.findViewById(R.id.home_right_offlinedown).performClick();
        OfflineMyList mine = StandIn.next(home, OfflineMyList.class);
        ListView downloads = mine.findViewById(R.id.my_offline_info_list);

        // choose two channels in the settings
        // the channels that can be downloaded have arrived
        Screens.waitFor(() -> new OfflineResourceDao(mine).getAllDownloads().size() == 3);
        mine.findViewById(R.id.my_offline_add).performClick();
        // The settings screen is started for a result; the test builds it itself from the recorded
        // intent and later hands its result intent back to the list.
        ShadowActivity.IntentForResult toSetting = shadowOf(mine).getNextStartedActivityForResult();
        OfflineSetting setting = Robolectric.buildActivity(OfflineSetting.class, toSetting.intent).setup().get();
        ListView channels = setting.findViewById(R.id.list);
        assertEquals(3, channels.getAdapter().getCount());
        assertTrue(rows(channels).contains("时政要闻"));
        // Taps the rows at positions 0 and 1 to choose those two channels; the back button then
        // closes the screen.
        channels.performItemClick(null, 0, 0);
        channels.performItemClick(null, 1, 1);
        setting.findViewById(R.id.top_back_btn).performClick();
        shadowOf(mine).receiveResult(toSetting.intent, 44, shadowOf(setting).getResultIntent());

        // download them (confirming mobile data when not on WiFi)
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // Waits until both chosen channels show, none is still waiting, the list text splits into
        // three pieces around the download time label, and the start download state is hidden.
        // split drops trailing empty pieces, so "A下载时间B下载时间C" gives three pieces: two timed rows
        // followed by other text.
        Screens.waitFor(() -> {
            String shown = rows(downloads);
            return shown.contains("时政要闻") && shown.contains("社保动态") && !shown.contains("等待下载")
                    && shown.split("下载时间").length == 3
                    && mine.findViewById(R.id.startdownload_state).getVisibility() == View.GONE;
        });

        // read offline
        try {
            // From here on every request goes to an address the test treats as unreachable, so
            // what follows must come from the downloaded packages. The finally block puts the
            // running server back even if an assertion fails.
            serverAt("http://127.0.0.1:1/");
            // Tapping the first download starts OfflineInfolist; its intent is checked and then
            // used to build that screen.
            downloads.performItemClick(null, 0, 0);
            Intent toList = shadowOf(mine).getNextStartedActivity();
            assertEquals(OfflineInfolist.class.getName(), toList.getComponent().getClassName());
            OfflineInfolist infolist = Robolectric.buildActivity(OfflineInfolist.class, toList).setup().get();
            ListView articles = infolist.findViewById(R.id.offline_list);
            Screens.waitFor(() -> rows(articles).contains("全市推进民生实事项目"));
            assertTrue(rows(articles).contains("城市更新行动启动"));

            // Adding the header count makes the tap land on the first article rather than on a
            // header row.
            articles.performItemClick(null, articles.getHeaderViewsCount(), 0);
            ShadowActivity.IntentForResult toContent = shadowOf(infolist).getNextStartedActivityForResult();
            assertEquals(OfflineSingleContent.class.getName(), toContent.intent.getComponent().getClassName());
            OfflineSingleContent content = Robolectric.buildActivity(OfflineSingleContent.class, toContent.intent).setup().get();
            WebView page = content.findViewById(R.id.content_webview);
            // The article reaches the web view through loadDataWithBaseURL; the test waits for
            // that load and checks its HTML.
            Screens.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
            assertTrue(html.contains("十项民生实事项目已完成年度计划的六成"));
            // its picture, from the package, with the server stopped
            String picture = AppConfig.clientSecret + "res501/501/info9001/9001-1.png";
            // The img tag must point at a local file path, and that file must hold the same bytes
            // as the server's resource for the picture, so the picture came from the unpacked
            // package.
            assertTrue(html, html.contains("<img src=\"" + picture + "\"/>"));
            try (InputStream served = StandInServer.class.getResourceAsStream("/server/files/offlinepic/9001-1.png")) {
                assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(picture).toPath()));
            }

            // a picture of the article, as the page's script hands it to the app
            PhotoBridge bridge = (PhotoBridge) shadowOf(page).getJavascriptInterface("methods");
            // Calls the JavaScript interface registered as "methods" as the page's script would,
            // with the picture list, the tapped picture and a caption string. With a single
            // picture, OfflinePhoto is then expected to show "1/1".
            bridge.getUrl(picture, picture, "全市推进民生实事项目配图;全市推进民生实事项目");
            Intent toPhoto = shadowOf(content).getNextStartedActivity();
            assertEquals(OfflinePhoto.class.getName(), toPhoto.getComponent().getClassName());
            OfflinePhoto photo = Robolectric.buildActivity(OfflinePhoto.class, toPhoto).setup().get();
            assertTrue(StandIn.texts(photo.getWindow().getDecorView()).contains("1/1"));

            // a page of the article opened in the offline web view (nothing in the app opens this
            // screen: it is started directly)
            String local = "file://" + AppConfig.clientSecret + "res501/501/info9001/json.txt";
            // hudongurl carries the page to load and title carries the heading; the test then
            // checks that the web view loaded exactly that file URL.
            Intent toWeb = new Intent(content, OfflineWebview.class).putExtra("title", "原文").putExtra("hudongurl", local);
            OfflineWebview web = Robolectric.buildActivity(OfflineWebview.class, toWeb).setup().get();
            WebView webPage = web.findViewById(R.id.content_webview);
            assertEquals(local, shadowOf(webPage).getLastLoadedUrl());
            // a page that asks for the location is granted it only when the user allows it
            boolean[] granted = new boolean[2];
            // The callback records in granted[0] that it ran and in granted[1] the allow flag; it
            // must not have run while the dialog is still showing.
            shadowOf(webPage).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://maps.example",
                    (origin, allow, retain) -> { granted[0] = true; granted[1] = allow; });
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing() && !granted[0]);
            // The negative button refuses. idle runs the main looper's queued work, so the
            // callback has run before the check.
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(granted[0] && !granted[1]);
        } finally {
            // AppConfig's fields are static and would otherwise stay pointed at the unreachable
            // address for later tests.
            serverAt(server.url());
        }
    }

    /** A package whose list of articles cannot be read still ends the download. */
    @Test
    public void aPackageThatCannotBeReadStillEndsTheDownload() throws Exception {
        StandInServer server = StandIn.server();
        // The route answers the offline download request with a zip holding one entry,
        // <resourceid>/json.txt, whose content is an HTML page instead of an article list.
        server.route("/broken/service/interfaces/offlinedownload.do", req -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(req.param("resourceid") + "/json.txt"));
                zip.write("<html>系统维护中</html>".getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        });
        HomeTabActivity home = StandIn.tabHome().get();
        home.findViewById(R.id.right_linear).performClick();
        Screens.waitFor(() -> home.findViewById(R.id.home_right_offlinedown) != null);
        home.findViewById(R.id.home_right_offlinedown).performClick();
        OfflineMyList mine = StandIn.next(home, OfflineMyList.class);
        Screens.waitFor(() -> new OfflineResourceDao(mine).getAllDownloads().size() == 3);
        mine.findViewById(R.id.my_offline_add).performClick();
        ShadowActivity.IntentForResult toSetting = shadowOf(mine).getNextStartedActivityForResult();
        OfflineSetting setting = Robolectric.buildActivity(OfflineSetting.class, toSetting.intent).setup().get();
        ((ListView) setting.findViewById(R.id.list)).performItemClick(null, 0, 0);
        setting.findViewById(R.id.top_back_btn).performClick();
        try {
            // The switch happens before the result is delivered, so the download that the result
            // starts asks the broken route.
            serverAt(server.url() + "broken/");
            shadowOf(mine).receiveResult(toSetting.intent, 44, shadowOf(setting).getResultIntent());
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            ListView downloads = mine.findViewById(R.id.my_offline_info_list);
            // The download counts as ended once a row shows its download time and the start
            // download state is hidden, even though the package's list could not be read.
            Screens.waitFor(() -> rows(downloads).contains("下载时间")
                    && mine.findViewById(R.id.startdownload_state).getVisibility() == View.GONE);
        } finally {
            serverAt(server.url());
        }
    }
}
