package com.eldero.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.application.leftmenu.HomeFragment;
import com.eldero.android.product.application.leftmenu.LeftMenuOneFragment;
import com.eldero.android.product.application.leftmenu.UserMenuFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.channel.fragment.ScrollFragment;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StandInServer;
import support.Installed;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The home lists the server's channels, opening the first; choosing another in the left menu
     * shows that channel with its categories from the server, and choosing it again only closes
     * the menu.
     */
    @Test
    public void homeShowsTheServersChannelsAndChoosingOneShowsItsContent() {
        StandIn.server();
        Installed.app();
        // A fresh start of the app's process: no channel chosen yet.
        LeftMenuOneFragment.selectedIndex = 0;
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.menu_frame2) instanceof UserMenuFragment);

        // The first channel, 首页, opens by itself and shows the channels as its grid.
        StandIn.waitUntil(() -> content(home) instanceof HomeFragment
                && Screens.texts(content(home).getView()).contains("服务指南|"));
        assertEquals("首页|人社新闻|政策法规|12333互动|服务指南|便民服务|网上办事|", Screens.texts(content(home).getView()));

        // The left menu lists the same channels.
        home.showMenu();
        idle();
        assertTrue(home.getSlidingMenu().isMenuShowing());
        ListView menu = home.findViewById(R.id.listview);
        // Tall enough to show every row at once.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1080, menu.getMeasuredHeight());
        assertEquals("首页|人社新闻|政策法规|12333互动|服务指南|便民服务|网上办事|", Screens.texts(menu));

        menu.performItemClick(menu.getChildAt(1), 1, 1);
        idle();
        assertFalse(home.getSlidingMenu().isMenuShowing());
        StandIn.waitUntil(() -> content(home) instanceof ScrollFragment
                && Screens.texts(content(home).getView()).contains("就业创业|"));
        String shown = Screens.texts(content(home).getView());
        assertTrue(shown, shown.startsWith("我的|菜单|") && shown.contains("|人社新闻|") && shown.contains("人社要闻|就业创业|"));
        // inside the slide menu the title bar shows the menu icon, not the back arrow
        assertEquals(View.VISIBLE, content(home).getView().findViewById(R.id.top_back_img).getVisibility());
        assertEquals(View.GONE, content(home).getView().findViewById(R.id.top_arrow_back_img).getVisibility());

        // Choosing the channel that is showing closes the menu and keeps its content.
        Fragment channel = content(home);
        home.showMenu();
        idle();
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        idle();
        assertFalse(home.getSlidingMenu().isMenuShowing());
        assertSame(channel, content(home));
        assertEquals(1, LeftMenuOneFragment.selectedIndex);
    }

    /**
     * The 12333互动 channel from the home's grid shows its columns from the server: the 政策咨询
     * banner, the newest interview, live broadcast and linked service with their pictures; the
     * service opens its article, the interview its page on the server.
     */
    @Test
    public void interactionChannelShowsTheServersColumns() {
        WrapFragmentActivity channel = StandIn.tap(StandIn.home(), "12333互动");
        View screen = channel.findViewById(R.id.main_fram);
        StandIn.waitUntil(() -> Screens.texts(screen).contains("社保卡线上线下一站办|"));
        String shown = Screens.texts(screen);
        assertTrue(shown, shown.contains("厅领导谈2025年就业工作重点|") && shown.contains("嘉宾：省人社厅副厅长 王明|")
                && shown.contains("高校毕业生专场招聘会直播|") && shown.contains("地点：南京国际博览中心|"));
        // the live broadcast's time as a date, like the interview's
        assertEquals("2024-12-13", ((TextView) channel.findViewById(R.id.tv_time_zb)).getText().toString());
        ImageView picture = channel.findViewById(R.id.img_fw);
        StandIn.waitUntil(() -> picture.getDrawable() != null);
        assertEquals(32, picture.getDrawable().getIntrinsicWidth());
        ViewPager banner = channel.findViewById(R.id.infolist_banner_viewpager);
        assertEquals(2, ((LinearLayout) channel.findViewById(R.id.dian)).getChildCount());
        assertTrue(banner.getAdapter().getCount() > 1);

        channel.findViewById(R.id.fw_content).performClick();
        WrapFragmentActivity article = StandIn.next(channel, WrapFragmentActivity.class);
        InfoListEntity item = (InfoListEntity) article.getIntent().getBundleExtra("bundle").getSerializable("listEntity");
        assertEquals("70601", item.getInfoId());
        channel.findViewById(R.id.ft_content).performClick();
        WrapFragmentActivity page = StandIn.next(channel, WrapFragmentActivity.class);
        String url = page.getIntent().getBundleExtra("bundle").getString("hudongurl");
        assertTrue(url, url.startsWith(StandIn.server().url() + "service/interfaces/infoftcontent.do?") && url.contains("titleid=70401&"));
    }

    /** A channel chosen before the server dropped it: a later start opens the first channel. */
    @Test
    public void aChosenChannelThatTheServerDroppedGivesWayToTheFirst() throws Exception {
        StandInServer server = StandIn.server();
        Installed.app();
        LeftMenuOneFragment.selectedIndex = 0;
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        StandIn.waitUntil(() -> content(home) instanceof HomeFragment);
        home.showMenu();
        idle();
        ListView menu = home.findViewById(R.id.listview);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1080, menu.getMeasuredHeight());
        menu.performItemClick(menu.getChildAt(6), 6, 6);
        idle();
        assertEquals(6, LeftMenuOneFragment.selectedIndex);

        JSONArray channels = server.list("startChannels");
        Object dropped = channels.remove(6);
        try {
            // the next start lists the stored channels first, then the server's shorter list
            Robolectric.buildActivity(HomeSlideActivity.class).setup();
            StandIn.waitUntil(() -> LeftMenuOneFragment.sharedItems.size() == 6);
            HomeSlideActivity later = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
            StandIn.waitUntil(() -> content(later) instanceof HomeFragment);
        } finally {
            channels.put(6, dropped);
        }
    }

    /** The chosen channel is kept in a static field, which outlives the test. */
    @After
    public void forgetChosenChannel() {
        LeftMenuOneFragment.selectedIndex = 0;
    }

    private static Fragment content(HomeSlideActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_fram);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
