/*
 * Walks the smart bus from its nearby-stops tab to a stop's lines, one line's two directions, a
 * station of that line, the line's map, and a stop's street view. Each screen is checked against
 * the seeded data. Each test places the user with Screens.nanjing, opens the bus screen through
 * the home, waits for the nearby list to fill, and turns every tap into the activity it started
 * with Screens.next. The map is read from the BaiduMap overlays through markers and lines. The
 * last test builds the map activity directly from an intent rather than by tapping.
 */
package com.eldero.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.bus.main.BusLineFragment;
import com.eldero.android.product.components.bus.main.BusLineFragment2;
import com.eldero.android.product.components.bus.main.BusNearFragment;
import com.eldero.android.product.components.bus.main.SubwayLineFragment;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SmartBusTest {

    /**
     * Titles of the marker overlays, in getOverlays order, each followed by "|"; other overlays
     * are skipped. Three markers titled 新街口, 大行宫 and 西安门 give "新街口|大行宫|西安门|"; a map with no
     * markers gives "".
     */
    static String markers(BaiduMap map) {
        StringBuilder sb = new StringBuilder();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) {
                sb.append(((Marker) o).getTitle()).append('|');
            }
        }
        return sb.toString();
    }

    /**
     * Keeps only the polylines, in overlay order. An empty result means no route has been drawn
     * yet, which is why it also serves as a wait condition.
     */
    static List<Polyline> lines(BaiduMap map) {
        List<Polyline> lines = new ArrayList<Polyline>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Polyline) {
                lines.add((Polyline) o);
            }
        }
        return lines;
    }

    @Test
    public void fromANearbyStopToItsLinesALinesTwoDirectionsAndItsMap() {
        Screens.nanjing();
        FragmentActivity bus = Screens.bus();
        ListView nearby = Screens.fragment(bus, BusNearFragment.class).getView().findViewById(R.id.bus_near_list);
        // The nearby list fills only after the located position is answered, and Screens.adapter
        // drops the header, so a count above 0 means at least one real stop row.
        Screens.waitFor(() -> Screens.adapter(nearby).getCount() > 0);

        // the lines stopping at the nearest stop
        Screens.clickRow(nearby, 0);
        // Row 0 is the first data row of the nearby list; the stop screen is built from the intent
        // its click started.
        Activity stop = Screens.next();
        assertEquals("大行宫公交车站", ((android.widget.TextView) stop.findViewById(R.id.top_title_txt)).getText().toString());
        ListView lines = stop.findViewById(R.id.bus_listview);
        assertEquals("5路|\n", Screens.rows(lines));

        // a line: its two directions as tabs, each with its stations in running order
        Screens.clickRow(lines, 0);
        // The cast needs the line screen to be a FragmentActivity, since its direction tabs are
        // fragments looked up through its support manager.
        FragmentActivity line = (FragmentActivity) Screens.next();
        // The wait needs station text from both BusLineFragment2 and SubwayLineFragment, each
        // containing at least one "|", before the tabs and stations are read.
        Screens.waitFor(() -> Screens.fragment(line, BusLineFragment2.class) != null
                && BusTest.stationsOf(line, BusLineFragment2.class).contains("|")
                && BusTest.stationsOf(line, SubwayLineFragment.class).contains("|"));
        // The pager adapter's titles give the direction names: position 0 is 上行 and position 1 is
        // 下行.
        android.support.v4.view.ViewPager tabs = line.findViewById(R.id.pager);
        assertEquals("上行", tabs.getAdapter().getPageTitle(0));
        assertEquals("下行", tabs.getAdapter().getPageTitle(1));
        assertEquals("新街口|\n大行宫|\n西安门|\n", BusTest.stationsOf(line, BusLineFragment2.class));

        // a station of the line: the lines of that station, found again by its name
        Screens.clickRow((ListView) Screens.fragment(line, BusLineFragment2.class).getView().findViewById(R.id.lv_lineAllstation), 2);
        // Row 2 of the first tab's station list, in the order 新街口, 大行宫, 西安门, is 西安门. Its screen
        // receives the name as the "message" extra.
        Activity station = Screens.next();
        assertEquals("西安门公交车站", station.getIntent().getStringExtra("message"));
        ListView stationLines = station.findViewById(R.id.bus_listview);
        // This list's adapter is set only once its lines arrive. rows treats a null adapter as
        // empty, so reading earlier would give "".
        Screens.waitFor(() -> stationLines.getAdapter() != null);
        assertEquals("5路|\n", Screens.rows(stationLines));

        // the line's map: a marker per station and the line through them
        Screens.fragment(line, BusLineFragment.class).getView().findViewById(R.id.tv_map).performClick();
        // The map button sits in the BusLineFragment, not in a direction tab. Its click starts the
        // map activity built here.
        Activity map = Screens.next();
        assertTrue(map instanceof SmartBusMainActivity);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // The route is drawn after the map's data arrives, so the test waits for the first
        // polyline before reading markers and points.
        Screens.waitFor(() -> !lines(baiduMap).isEmpty());
        // the first tab's (上行) direction, as its list shows it
        assertEquals("新街口|大行宫|西安门|", markers(baiduMap));
        // Three points, one for each station of the 上行 direction, in the order the markers show.
        assertEquals(3, lines(baiduMap).get(0).getPoints().size());
        assertEquals("5路地图", ((android.widget.TextView) map.findViewById(R.id.top_title_txt)).getText().toString());
    }

    @Test
    public void aNearbyStopsStreetViewShowsThePanoramaAtTheStop() {
        Screens.nanjing();
        FragmentActivity bus = Screens.bus();
        ListView nearby = Screens.fragment(bus, BusNearFragment.class).getView().findViewById(R.id.bus_near_list);
        Screens.waitFor(() -> Screens.adapter(nearby).getCount() > 0);
        // A fresh row view is built for position 0 from the adapter instead of the one on screen.
        // Clicking its street-view button runs the listener the adapter binds to it.
        View row = Screens.adapter(nearby).getView(0, null, nearby);
        row.findViewById(R.id.ll_jump_scape).performClick();
        Activity street = Screens.next();
        PanoramaView panorama = street.findViewById(R.id.panorama);
        // The stop's position differs from the user's 32.0440, 118.7960 set by Screens.nanjing, so
        // these asserts show the panorama follows the stop rather than the user; the tolerance is
        // 1e-6 degrees.
        assertEquals(32.0430, panorama.getPanoramaLatitude(), 1e-6);
        assertEquals(118.7966, panorama.getPanoramaLongitude(), 1e-6);
        assertEquals("大行宫街景", ((android.widget.TextView) street.findViewById(R.id.top_title_txt)).getText().toString());
    }

    @Test
    public void withoutALocatedCityTheBusMapWaitsWithAProgressBarInsteadOfAScreen() {
        StandIn.server();
        Screens.nanjing();
        // The map activity is started by hand with the extras "type" set to 2 and an empty
        // "bundle", skipping the bus screen.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SmartBusMainActivity.class)
                .putExtra("type", 2).putExtra("bundle", new android.os.Bundle());
        FragmentActivity map = org.robolectric.Robolectric.buildActivity(SmartBusMainActivity.class, intent).setup().get();
        assertEquals(android.view.View.VISIBLE, map.findViewById(R.id.progressBar1).getVisibility());
        // The progress bar is visible and no fragment has been added, so the screen is still
        // waiting rather than showing any content.
        assertTrue(map.getSupportFragmentManager().getFragments().isEmpty());
    }
}
