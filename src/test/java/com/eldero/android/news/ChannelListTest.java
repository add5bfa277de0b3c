/*
 * Robolectric tests of channels and columns opened the way the home menu, the home grid and a
 * category grid open them. Each test builds either HomeSlideActivity or a WrapFragmentActivity
 * from an intent that carries a ChannelEntity or a ResourceEntity. It then waits with
 * StandIn.waitUntil for server data to reach an adapter and checks the rows, titles and texts of
 * the fragment shown in main_fram. The rows helper leaves out header and footer views, so counts
 * compare directly with page sizes. One test sends connectivity broadcasts through the
 * ConnectivityManager shadow and checks every TopPromptMessage in the channel's view tree, both
 * while the channel is open and after it is destroyed.
 */
package com.eldero.android.news;

import static com.eldero.android.news.ListScreens.loadMore;
import static com.eldero.android.news.ListScreens.next;
import static com.eldero.android.news.ListScreens.pullToRefresh;
import static com.eldero.android.news.ListScreens.texts;
import static com.eldero.android.news.ListScreens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.platform.thirdgit.waterfall.WaterfallListView;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.channel.cache.ChannelEntity;
import com.eldero.android.product.components.channel.fragment.ClassifyLevelFragment;
import com.eldero.android.product.components.channel.fragment.ScrollFragment;
import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.product.components.infolist.InfoListFragment3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.StandIn;

/** A channel's columns and categories, and the info lists they show. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {

    /**
     * Runs before each test, so the server answers and ListScreens.networkServiceRuns has been
     * called before any screen is built.
     */
    @Before
    public void setUp() {
        StandIn.server();
        ListScreens.networkServiceRuns();
    }

    /** A channel opened from the home grid, as HomeFragment opens it. */
    private static WrapFragmentActivity openChannel(String id, String name, int channelType) {
        ChannelEntity channel = new ChannelEntity();
        channel.setId(id);
        channel.setName(name);
        channel.setType("0");
        channel.setChannelType(channelType);
        // The extras mirror what HomeFragment sends; the category test passes channelType 2 and
        // gets back a ClassifyLevelFragment.
        Intent intent = new Intent().putExtra("from", "home").putExtra("baseFrameEntity", channel);
        return Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
    }

    /** A column opened from a channel's category grid, as ClassifyLevelFragment opens it. */
    private static WrapFragmentActivity openColumn(String id, String name, String commonType, String bannerId) {
        ResourceEntity column = new ResourceEntity();
        column.setResourceId(id);
        column.setResourceName(name);
        column.setResourceType("2");
        column.setCommonType(commonType);
        column.setBannerId(bannerId);
        column.setOrderType(1);
        // The tests pass commonType 2 with a banner id for the banner column, 3 for the card
        // column, 5 and 6 for the staggered and two-column ones, and 1 for the empty column.
        Intent intent = new Intent().putExtra("from", "classify").putExtra("classifyEntity", column);
        return Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
    }

    private static Fragment shown(FragmentActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.main_fram);
    }

    /** The data rows of a pull-to-refresh list, without its header and footer. */
    private static int rows(ListView list) {
        // A null adapter counts as zero rows; otherwise, for example, 12 adapter items with one
        // header and one footer give 10 data rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void channelColumnsShowTheirInfoListsPageByPage() {
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        // The left menu lives in menu_fram, apart from the main_fram content.
        Fragment menu = home.getSupportFragmentManager().findFragmentById(R.id.menu_fram);
        ListView channels = menu.getView().findViewById(R.id.listview);
        StandIn.waitUntil(() -> channelNames(channels).contains("人社新闻"));
        int index = channelNames(channels).indexOf("人社新闻");
        channels.performItemClick(null, index, index);
        // the menu's later channel replies may open the selected channel again: the one shown counts
        StandIn.waitUntil(() -> shown(home) instanceof ScrollFragment && shown(home).getView() != null
                && texts(shown(home).getView()).contains("人社要闻|") && texts(shown(home).getView()).contains("就业创业|"));
        // Read only after the wait, since an earlier reply may have replaced the shown fragment.
        ScrollFragment channel = (ScrollFragment) shown(home);

        ViewPager pager = channel.getView().findViewById(R.id.pager);
        // The pager starts on its first column, resource 201, which firstColumn looks up among the
        // channel's child fragments.
        assertEquals(0, pager.getCurrentItem());
        StandIn.waitUntil(() -> firstColumn(channel) != null);
        ListView list = firstColumn(channel).getView().findViewById(R.id.list);
        // The first page fills exactly AppConfig.pageSize rows.
        StandIn.waitUntil(() -> rows(list) == AppConfig.pageSize);
        assertEquals("全省城乡居民基本养老保险待遇提高", titles(list.getAdapter()).get(0));

        // Loading more appends the next page, giving 12 rows whose last two titles sit at indexes
        // 10 and 11.
        loadMore(list);
        StandIn.waitUntil(() -> rows(list) == 12);
        assertEquals(Arrays.asList("失业保险稳岗返还发放完毕", "人社服务快办行动成效显著"), titles(list.getAdapter()).subList(10, 12));

        // Pulling to refresh reloads the first page, so the list goes back to pageSize rows with
        // the same first title.
        pullToRefresh(list);
        StandIn.waitUntil(() -> rows(list) == AppConfig.pageSize);
        assertEquals("全省城乡居民基本养老保险待遇提高", titles(list.getAdapter()).get(0));
    }

    /** Each list of a channel's pager shows the no-network notice when the network is lost, and hides it once it is back. */
    @Test
    public void everyListOfAChannelIsToldOfTheNetwork() {
        HomeSlideActivity home = StandIn.home();
        // The press starts a channel activity; the test builds it from the recorded intent and
        // keeps the controller so it can destroy it later.
        StandIn.press(home, "政策法规");
        ActivityController<WrapFragmentActivity> channel = Robolectric.buildActivity(WrapFragmentActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        View root = channel.get().getWindow().getDecorView();
        // 政策解读 (a plain list) and 图片人社 (a staggered one) are built and bound
        StandIn.waitUntil(() -> notices(root, new ArrayList<>()).size() == 2);
        // network() idles the main looper, so each broadcast has been handled before the checks
        // that follow it.
        network(NetworkInfo.State.DISCONNECTED);
        for (TopPromptMessage notice : notices(root, new ArrayList<>())) {
            assertEquals(View.VISIBLE, notice.getVisibility());
        }
        network(NetworkInfo.State.CONNECTED);
        for (TopPromptMessage notice : notices(root, new ArrayList<>())) {
            assertEquals(View.GONE, notice.getVisibility());
        }
        // once the channel is closed, its lists are told no more
        List<TopPromptMessage> closed = notices(root, new ArrayList<>());
        channel.pause().stop().destroy();
        network(NetworkInfo.State.DISCONNECTED);
        for (TopPromptMessage notice : closed) {
            assertEquals(View.GONE, notice.getVisibility());
        }
    }

    /**
     * Sets the active network through the ConnectivityManager shadow, sends the connectivity
     * broadcast and runs the main looper, so receivers have handled it on return.
     * DetailedState.valueOf(state.name()) works for CONNECTED and DISCONNECTED because both enums
     * have those names.
     */
    private static void network(NetworkInfo.State state) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first walk that adds every TopPromptMessage to found and returns it; the loop
     * condition skips the children walk for views that are not ViewGroups.
     */
    private static List<TopPromptMessage> notices(View view, List<TopPromptMessage> found) {
        if (view instanceof TopPromptMessage) {
            found.add((TopPromptMessage) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            notices(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** The channel names the home screen's left menu lists. */
    private static List<String> channelNames(ListView channels) {
        List<String> names = new java.util.ArrayList<>();
        // Skips items that are not ChannelEntity, and returns an empty list while the adapter is
        // null.
        for (int i = 0; channels.getAdapter() != null && i < channels.getAdapter().getCount(); i++) {
            if (channels.getAdapter().getItem(i) instanceof ChannelEntity) {
                names.add(((ChannelEntity) channels.getAdapter().getItem(i)).getName());
            }
        }
        return names;
    }

    private static InfoListFragment3 firstColumn(ScrollFragment channel) {
        for (Fragment f : channel.getChildFragmentManager().getFragments()) {
            // Only the column for resource 201 whose view has been built counts; otherwise it
            // returns null, so callers wait on it.
            if (f instanceof InfoListFragment3 && "201".equals(f.getArguments().getString("resourceid")) && f.getView() != null) {
                return (InfoListFragment3) f;
            }
        }
        return null;
    }

    /** A category channel shows its categories; a category opens its sub-columns as tabs. */
    @Test
    public void categoryChannelOpensItsSubColumns() {
        WrapFragmentActivity host = openChannel("104", "服务指南", 2);
        ClassifyLevelFragment categories = (ClassifyLevelFragment) shown(host);
        GridView grid = categories.getView().findViewById(R.id.classify_level_grid);
        // The grid is expected to hold a single category, 社会保险.
        StandIn.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("社会保险", ((ResourceEntity) grid.getAdapter().getItem(0)).getResourceName());

        // Passes an item view built by the adapter rather than null; the tap opens a new host that
        // shows the category's sub-columns as tabs.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        WrapFragmentActivity column = next(host, WrapFragmentActivity.class);
        StandIn.waitUntil(() -> texts(shown(column).getView()).contains("养老保险|")
                && texts(shown(column).getView()).contains("医疗保险|"));
    }

    /** A banner column shows its banner pictures above its list. */
    @Test
    public void bannerColumnShowsItsPicturesAboveTheList() {
        WrapFragmentActivity host = openColumn("301", "就业服务", "2", "311");
        ListView list = shown(host).getView().findViewById(R.id.list);
        StandIn.waitUntil(() -> rows(list) == 3);
        // The banner pager sits inside the list, so it is found from the list view, and it is
        // checked only once its adapter has pages.
        ViewPager banner = list.findViewById(R.id.infolist_banner_viewpager);
        StandIn.waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        assertTrue(texts(list).contains("新春招聘季|"));
        assertEquals("基层就业服务站点建设提速", titles(list.getAdapter()).get(0));
    }

    /** A card column groups its articles under their tags, in the tags' order. */
    @Test
    public void cardColumnGroupsArticlesUnderTheirTags() {
        WrapFragmentActivity host = openColumn("302", "人社卡片", "3", "");
        ListView list = shown(host).getView().findViewById(R.id.card_list);
        StandIn.waitUntil(() -> titles(list.getAdapter()).contains("年度社保对账单可在线查询"));
        List<String> titles = titles(list.getAdapter());
        // Tag rows appear among the titles: the [权威发布] tag must come before its article, and the
        // [办事提醒] tag after that article.
        assertTrue(titles.toString(), titles.indexOf("[权威发布]") < titles.indexOf("人社部发布新职业信息"));
        assertTrue(titles.toString(), titles.indexOf("人社部发布新职业信息") < titles.lastIndexOf("[办事提醒]"));
    }

    /** Staggered and two-column columns show their picture articles. */
    @Test
    public void staggeredAndTwoColumnListsShowTheirArticles() {
        WrapFragmentActivity staggered = openColumn("303", "图片人社", "5", "");
        // WaterfallListView is the view type of the staggered list; texts reads the captions shown
        // in it.
        WaterfallListView waterfall = shown(staggered).getView().findViewById(R.id.list);
        StandIn.waitUntil(() -> texts(waterfall).contains("社区就业服务站|"));
        assertTrue(texts(waterfall).contains("技能大赛精彩瞬间|"));

        WrapFragmentActivity twoColumn = openColumn("304", "险种介绍", "6", "");
        // The two-column list is read through AdapterView, which is all that texts needs.
        AdapterView<?> list = shown(twoColumn).getView().findViewById(R.id.list);
        StandIn.waitUntil(() -> texts(list).contains("失业保险知识问答|"));
        assertTrue(texts(list).contains("养老保险知识问答|"));
    }

    /** A column with no articles says so once the server has answered. */
    @Test
    public void emptyColumnShowsTheNoDataView() {
        WrapFragmentActivity host = openColumn("399", "暂无内容", "1", "");
        View noData = shown(host).getView().findViewById(R.id.list_nodata_layout);
        // The no-data view shows once the server has answered and the list has no data rows.
        StandIn.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(shown(host).getView().findViewById(R.id.list)));
    }
}
