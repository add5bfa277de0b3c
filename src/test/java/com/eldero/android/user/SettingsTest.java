/*
 * Checks the settings screen opened from the tab home's menu. The chosen font size is stored as
 * font_pos and used in article HTML. The push toggle flips both issetting_pushopen and issuccess.
 * The cache size reflects files in the article directory and can be cleared. The about and help
 * guide screens open and close. config() reads the same "config_info" preferences that
 * Screens.loginType writes, and every tap goes through Screens.tap so the app's double-tap guard
 * never drops one.
 */
package com.eldero.android.user;

import static com.eldero.android.user.Screens.fromTabMenu;
import static com.eldero.android.user.Screens.next;
import static com.eldero.android.user.Screens.tap;
import static com.eldero.android.user.Screens.text;
import static com.eldero.android.user.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.activity.AboutUs;
import com.eldero.android.product.application.control.activity.HelpGuidActivity;
import com.eldero.android.product.application.control.activity.HomeTabActivity;
import com.eldero.android.product.application.control.activity.SettingActivity;
import com.eldero.android.product.components.WrapFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import support.StandIn;

/** From the tab home's menu: font size, push on/off, cache size and clearing, about and the help guide. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SharedPreferences config() {
        // Mode 0 is a private preferences file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("config_info", 0);
    }

    private static SettingActivity settings() {
        return fromTabMenu(R.id.home_right_settings, SettingActivity.class);
    }

    @Test
    public void fontSizeIsKeptAndUsedByArticles() {
        HomeTabActivity home = StandIn.tabHome().get();
        SettingActivity settings = fromTabMenu(home, R.id.home_right_settings, SettingActivity.class);
        // The selected size is drawn in white, and the middle size is selected before any choice.
        assertEquals(Color.WHITE, ((TextView) settings.findViewById(R.id.zhong)).getCurrentTextColor());
        tap(settings.findViewById(R.id.da));
        // Tapping the large size stores position 0.
        assertEquals(0, PreferenceUtil.get(settings, "font_pos", 1));

        // Reopening settings from the same home shows whether the choice was kept. The large
        // option is white and the middle one is back to the theme colour.
        SettingActivity again = fromTabMenu(home, R.id.home_right_settings, SettingActivity.class);
        assertEquals(Color.WHITE, ((TextView) again.findViewById(R.id.da)).getCurrentTextColor());
        assertEquals(again.getResources().getColor(R.color.app_theme_color),
                ((TextView) again.findViewById(R.id.zhong)).getCurrentTextColor());

        // back on the home's grid, an article of the news channel
        tap(home.findViewById(R.id.left_linear));
        WrapFragmentActivity article = Screens.article(home, "人社新闻", "全省城乡居民基本养老保险待遇提高");
        WebView web = article.findViewById(R.id.content_webview);
        StandIn.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The HTML doubles as the failure message, and it must use the large font size from
        // AppConfig.
        assertTrue(html, html.contains("font-size: " + AppConfig.fontSizeLarge));
    }

    @Test
    public void pushIsTurnedOffAndOnThroughXgPush() {
        SettingActivity settings = settings();
        // on by default, and registered at the start
        StandIn.waitUntil(() -> (Boolean) PreferenceUtil.get(settings, "issuccess", false));
        ImageView state = settings.findViewById(R.id.push_check_img);
        // getCreatedFromResId shows which drawable the state image was last given.
        assertEquals(R.drawable.offline_on, shadowOf(state.getDrawable()).getCreatedFromResId());
        tap(settings.findViewById(R.id.push_ll));
        // The wait is on the stored flag, and by then unregistering has already cleared issuccess.
        StandIn.waitUntil(() -> !config().getBoolean("issetting_pushopen", true));
        assertFalse((Boolean) PreferenceUtil.get(settings, "issuccess", true));
        assertEquals(R.drawable.offline_off, shadowOf(state.getDrawable()).getCreatedFromResId());

        tap(settings.findViewById(R.id.push_ll));
        StandIn.waitUntil(() -> config().getBoolean("issetting_pushopen", false));
        assertTrue((Boolean) PreferenceUtil.get(settings, "issuccess", false));
        assertEquals(R.drawable.offline_on, shadowOf(state.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        File cached = new File(StorageConfig.articleDir, "article-1.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 bytes is 3072, and 3072 / 1024 is shown as 3.00KB.
            out.write(new byte[3 * 1024]);
        }
        SettingActivity settings = settings();
        // The size is filled in only after the screen opens, so the test waits before reading it.
        StandIn.waitUntil(() -> !text(settings, R.id.cache_size).isEmpty());
        assertEquals("3.00KB", text(settings, R.id.cache_size));

        tap(settings.findViewById(R.id.cache_rl));
        StandIn.waitUntil(() -> text(settings, R.id.cache_size).isEmpty());
        assertFalse(cached.exists());

        // nothing left to clear
        tap(settings.findViewById(R.id.cache_rl));
        // A second clear on an already empty cache only shows this toast.
        assertEquals("缓存已清空", toast());
    }

    @Test
    public void aboutAndHelpGuide() {
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.version_rl));
        AboutUs about = next(settings, AboutUs.class);
        tap(about.findViewById(R.id.top_back_rl));
        assertTrue(about.isFinishing());

        tap(settings.findViewById(R.id.helpguid_rl));
        HelpGuidActivity guide = next(settings, HelpGuidActivity.class);
        ViewPager pages = guide.findViewById(R.id.guidePages);
        // The guide has five pages, so index 4 is the last.
        assertEquals(5, pages.getAdapter().getCount());
        // Moves without smooth scrolling, and the idle lets the page change settle.
        pages.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        // a swipe on the last page ends in place and closes the guide
        guide.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertTrue(guide.isFinishing());
    }
}
