/*
 * Exercises the four tabs of the bus screen (nearby, station, line and transfer) against the map
 * library's search data. Every test first calls Screens.nanjing() and then opens the bus screen
 * with Screens.bus(). showTab switches tabs by title, search fills a tab's hint field and presses
 * its search button, and the screen this opens is taken with Screens.next(). A line result is
 * shown in two fragments, SubwayLineFragment and BusLineFragment2, one per direction, and
 * stationsOf reads the station list of either. Rows are compared as text with |-separated fields,
 * one line per row.
 */
package com.eldero.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.BaiduStandInData;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.bus.main.BusLineFragment2;
import com.eldero.android.product.components.bus.main.BusMainFragment2;
import com.eldero.android.product.components.bus.main.BusNearFragment;
import com.eldero.android.product.components.bus.main.BusQueryFragment;
import com.eldero.android.product.components.bus.main.BusSearchFragment;
import com.eldero.android.product.components.bus.main.StationSearchFragment;
import com.eldero.android.product.components.bus.main.SubwayLineFragment;
import com.eldero.android.product.components.bus.main.TransitSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusTest {

    /** Taps the bus screen's tab with the title (附近, 站点, 线路, 换乘). */
    static void showTab(FragmentActivity bus, String title) {
        // The tab is found by its title text on the indicator inside BusMainFragment2, so renaming
        // a tab breaks these tests.
        Screens.tap(Screens.fragment(bus, BusMainFragment2.class).getView().findViewById(R.id.indicator), title);
    }

    static View search(FragmentActivity bus, Class<? extends android.support.v4.app.Fragment> tab, String text) {
        // The station and line tabs share the ids et_hint and btn_station_search, so one helper
        // serves both. The page is returned for further lookups.
        View page = Screens.fragment(bus, tab).getView();
        ((EditText) page.findViewById(R.id.et_hint)).setText(text);
        page.findViewById(R.id.btn_station_search).performClick();
        return page;
    }

    @Test
    public void findsNearbyStationsStationsLinesBothWaysAndTransferPlans() {
        Screens.nanjing();
        FragmentActivity bus = Screens.bus();

        // nearby: the bus stops within 1000 m of the located position, with their distance and lines
        ListView nearby = Screens.fragment(bus, BusNearFragment.class).getView().findViewById(R.id.bus_near_list);
        // Nearby stops arrive asynchronously; the list is read once its adapter has at least one
        // row.
        Screens.waitFor(() -> Screens.adapter(nearby).getCount() > 0);
        String near = Screens.rows(nearby);
        // The first row begins with its two navigation actions and then 大行宫; 新街口 must appear in no
        // row at all.
        assertTrue(near, near.startsWith("地图导航|街景导航|大行宫|"));
        assertTrue(near, near.contains("5路"));
        assertTrue(near, !near.contains("新街口"));

        // station search: the stations named so, then the lines stopping at one of them
        showTab(bus, "站点");
        search(bus, StationSearchFragment.class, "新街口");
        Activity stations = Screens.next();
        ListView stationList = stations.findViewById(R.id.bus_listview);
        Screens.waitFor(() -> stationList.getAdapter() != null);
        String found = Screens.rows(stationList);
        assertTrue(found, found.contains("新街口公交车站") && found.contains("新街口地铁站"));

        // line search: the typed number becomes "5路"; the line screen lists its stations both ways
        showTab(bus, "线路");
        search(bus, BusSearchFragment.class, "5");
        FragmentActivity line = (FragmentActivity) Screens.next();
        assertEquals("5路", line.getIntent().getStringExtra("message"));
        // Both direction fragments are created and filled asynchronously. Waiting until each list
        // has a row containing | avoids reading a fragment that is missing or a list that is still
        // empty.
        Screens.waitFor(() -> Screens.fragment(line, SubwayLineFragment.class) != null
                && Screens.fragment(line, BusLineFragment2.class) != null
                && stationsOf(line, SubwayLineFragment.class).contains("|")
                && stationsOf(line, BusLineFragment2.class).contains("|"));
        // The two fragments show the same line in opposite directions: 西安门 to 新街口 in one, the
        // reverse in the other.
        assertEquals("西安门|\n大行宫|\n新街口|\n", stationsOf(line, SubwayLineFragment.class));
        assertEquals("新街口|\n大行宫|\n西安门|\n", stationsOf(line, BusLineFragment2.class));

        // transfer: the plans between two places, each its lines, time, distance and walk
        showTab(bus, "换乘");
        // The transfer tab has its own two fields and its own buttons, so it is filled here
        // instead of through search.
        View transfer = Screens.fragment(bus, TransitSearchFragment.class).getView();
        ((EditText) transfer.findViewById(R.id.et_hint01)).setText("新街口");
        ((EditText) transfer.findViewById(R.id.et_hint02)).setText("南京博物院");
        transfer.findViewById(R.id.ibtn_bus).performClick();
        FragmentActivity plans = (FragmentActivity) Screens.next();
        ListView planList = plans.findViewById(R.id.bus_listview);
        Screens.waitFor(() -> Screens.adapter(planList).getCount() > 0);
        String rows = Screens.rows(planList);
        assertTrue(rows, rows.contains("5路|") && rows.contains("地铁2号线|"));
        assertTrue(rows, rows.contains("步行"));
        // each plan once (a line's plan rides it as it runs), and no no-data view over them
        assertEquals(rows, rows.split("\n").length, new java.util.HashSet<>(java.util.Arrays.asList(rows.split("\n"))).size());
        assertEquals(View.GONE, plans.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void aLineWithNoTimetableStillListsItsStations() {
        Screens.nanjing();
        // Adds 77路 twice, with ids line-77-up and line-77-down, listing the same two stations in
        // opposite orders, so each direction fragment has its own line to show.
        BaiduStandInData.addBusLine("line-77-up", "77路", "南京市", false, null, null)
                .station("仙林中心", new LatLng(32.1050, 118.9300))
                .station("学则路", new LatLng(32.0950, 118.9150));
        BaiduStandInData.addBusLine("line-77-down", "77路", "南京市", false, null, null)
                .station("学则路", new LatLng(32.0950, 118.9150))
                .station("仙林中心", new LatLng(32.1050, 118.9300));
        FragmentActivity bus = Screens.bus();
        showTab(bus, "线路");
        search(bus, BusSearchFragment.class, "77");
        FragmentActivity line = (FragmentActivity) Screens.next();
        Screens.waitFor(() -> Screens.fragment(line, SubwayLineFragment.class) != null
                && Screens.fragment(line, BusLineFragment2.class) != null
                && stationsOf(line, SubwayLineFragment.class).contains("|")
                && stationsOf(line, BusLineFragment2.class).contains("|"));
        // The expected orders show which added line each fragment displays: SubwayLineFragment
        // follows line-77-down and BusLineFragment2 follows line-77-up.
        assertEquals("学则路|\n仙林中心|\n", stationsOf(line, SubwayLineFragment.class));
        assertEquals("仙林中心|\n学则路|\n", stationsOf(line, BusLineFragment2.class));
    }

    static String stationsOf(FragmentActivity line, Class<? extends android.support.v4.app.Fragment> tab) {
        // Fails with a NullPointerException if the fragment or its view is not there yet, which is
        // why callers check Screens.fragment for null in their wait first.
        return Screens.rows((ListView) Screens.fragment(line, tab).getView().findViewById(R.id.lv_lineAllstation));
    }

    @Test
    public void emptySearchesAreRefusedWithAToastAndOpenNothing() {
        Screens.nanjing();
        FragmentActivity bus = Screens.bus();

        showTab(bus, "站点");
        // Empty input is refused before any screen opens, so after each tap only the latest toast
        // is checked.
        search(bus, StationSearchFragment.class, "");
        assertEquals("请输入站点名！", ShadowToast.getTextOfLatestToast());
        showTab(bus, "线路");
        search(bus, BusSearchFragment.class, "");
        assertEquals("请输入公交线路名！", ShadowToast.getTextOfLatestToast());
        showTab(bus, "换乘");
        View transfer = Screens.fragment(bus, TransitSearchFragment.class).getView();
        ((EditText) transfer.findViewById(R.id.et_hint01)).setText("新街口");
        // Only the start field is filled, so the transfer search sees an empty destination.
        transfer.findViewById(R.id.ibtn_bus).performClick();
        assertEquals("起点和终点都不能为空", ShadowToast.getTextOfLatestToast());
        // Confirms that none of the three refused searches started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLineOrAPlanThatIsNotFoundShowsTheNoDataView() {
        Screens.nanjing();
        FragmentActivity bus = Screens.bus();

        showTab(bus, "线路");
        // 99 finds no line, yet the line screen still opens; the wait ends when BusLineFragment2
        // shows ll_nodata1.
        search(bus, BusSearchFragment.class, "99");
        FragmentActivity line = (FragmentActivity) Screens.next();
        Screens.waitFor(() -> Screens.fragment(line, BusLineFragment2.class) != null
                && Screens.fragment(line, BusLineFragment2.class).getView().findViewById(R.id.ll_nodata1).getVisibility() == View.VISIBLE);

        // two places with no line near both of them
        showTab(bus, "换乘");
        View transfer = Screens.fragment(bus, TransitSearchFragment.class).getView();
        ((EditText) transfer.findViewById(R.id.et_hint01)).setText("新街口");
        ((EditText) transfer.findViewById(R.id.et_hint02)).setText("中山陵");
        transfer.findViewById(R.id.ibtn_bus).performClick();
        FragmentActivity plans = (FragmentActivity) Screens.next();
        Screens.waitFor(() -> plans.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        // The plan list stays empty under the no-data view, and BusQueryFragment is still attached
        // to the plans screen.
        assertEquals(0, Screens.adapter((ListView) plans.findViewById(R.id.bus_listview)).getCount());
        assertTrue(Screens.fragment(plans, BusQueryFragment.class) != null);
    }
}
