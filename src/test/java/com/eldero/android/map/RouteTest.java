/*
 * Tests route planning from the transfer tab: driving with handover to the navigation screen,
 * walking from the current position, and the step list of a chosen transit plan. route fills both
 * place fields and presses the given button (ibtn_car, ibtn_walk or ibtn_bus), so the button alone
 * decides which kind of route screen opens. The drawn route is read as polylines of the BaiduMap
 * through SmartBusTest.lines, after waiting until one exists. The navigation part reads the
 * guidance singletons RouteGuideViewManager, MapLevelManager and RouteGuideFSM right after each
 * action.
 */
package com.eldero.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.baidu.navisdk.ui.routeguide.controller.MapLevelManager;
import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.bus.main.TransitSearchFragment;
import com.eldero.android.product.components.independent.smartbus.util.BNavigatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    /** The route between two places, asked for with one of the transfer tab's buttons. */
    static FragmentActivity route(String from, String to, int button) {
        FragmentActivity bus = Screens.bus();
        // showTab is reused from BusTest, so the tab is found by its title 换乘.
        BusTest.showTab(bus, "换乘");
        View transfer = Screens.fragment(bus, TransitSearchFragment.class).getView();
        ((EditText) transfer.findViewById(R.id.et_hint01)).setText(from);
        ((EditText) transfer.findViewById(R.id.et_hint02)).setText(to);
        transfer.findViewById(button).performClick();
        return (FragmentActivity) Screens.next();
    }

    static BaiduMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.bmapView)).getMap();
    }

    @Test
    public void plansADrivingRouteThenGuidesItOnTheNavigationScreen() {
        Screens.nanjing();
        FragmentActivity route = route("大行宫", "南京博物院", R.id.ibtn_car);
        BaiduMap map = map(route);
        // The route arrives asynchronously, and until then the map has no polyline.
        Screens.waitFor(() -> !SmartBusTest.lines(map).isEmpty());

        // the driving route from the start's stop to the museum, on the map with my position
        Polyline line = SmartBusTest.lines(map).get(0);
        // Only the two ends are checked: the first point's latitude and the last point's
        // longitude, each to within 1e-6.
        assertEquals(32.0430, line.getPoints().get(0).latitude, 1e-6);
        assertEquals(118.8232, line.getPoints().get(line.getPoints().size() - 1).longitude, 1e-6);
        assertTrue(map.isMyLocationEnabled());
        // The my-location data holds the fix at 32.0440, the same value that starts the walking
        // route from 我的位置.
        assertEquals(32.0440, map.getLocationData().latitude, 1e-6);
        TextView navigate = route.findViewById(R.id.tv_navgps);
        assertEquals(View.VISIBLE, navigate.getVisibility());
        assertTrue(navigate.isClickable());

        // navigation: the engine plans the same two points and the navigator screen guides them
        navigate.performClick();
        // The navigation screen is started asynchronously, so the test waits until a start is
        // recorded before taking it.
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity navi = Screens.next();
        assertTrue(navi instanceof BNavigatorActivity);
        // Guidance must have started before the next road name and the remaining distance are
        // read.
        Screens.waitFor(() -> RouteGuideViewManager.getInstance().isGuideStarted());
        assertEquals("南京博物院", text(navi, com.baidu.navisdk.R.id.bnav_rg_next_road_name));
        // The remaining distance is only checked for form: digits and dots followed by 公里, for
        // example 3.2公里.
        assertTrue(text(navi, com.baidu.navisdk.R.id.bnav_rg_remain_total_dist).matches("[0-9.]+公里"));

        // the control panel with its zoom and overview buttons, shown on entry
        View zoomPanel = navi.findViewById(com.baidu.navisdk.R.id.bnav_rg_zoom_and_fullview_panel);
        assertEquals(View.VISIBLE, zoomPanel.getVisibility());
        // Zooming in must raise the level by exactly one and put the guidance state machine into
        // BrowseMap; the overview button then moves it to Fullview.
        int level = MapLevelManager.getInstance().getLevel();
        navi.findViewById(com.baidu.navisdk.R.id.bnav_rg_btn_zoom_in).performClick();
        assertEquals(level + 1, MapLevelManager.getInstance().getLevel());
        assertEquals("BrowseMap", RouteGuideFSM.getInstance().getCurrentState());
        navi.findViewById(com.baidu.navisdk.R.id.bnav_rg_btn_full_view).performClick();
        assertEquals("Fullview", RouteGuideFSM.getInstance().getCurrentState());
        // 5 s without a touch hide the controls again
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotEquals(View.VISIBLE, zoomPanel.getVisibility());

        // quitting asks first; confirming leaves the navigator screen
        navi.findViewById(com.baidu.navisdk.R.id.bnav_rg_btn_quit).performClick();
        BNDialog ask = (BNDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The dialog's second button confirms the quit; the activity finishes asynchronously,
        // hence the wait.
        ask.getSecondButton().performClick();
        Screens.waitFor(navi::isFinishing);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void walkingFromMyPositionStartsWhereIAmAndOffersNoNavigation() {
        Screens.nanjing();
        FragmentActivity route = route("我的位置", "南京博物院", R.id.ibtn_walk);
        BaiduMap map = map(route);
        Screens.waitFor(() -> !SmartBusTest.lines(map).isEmpty());
        Polyline line = SmartBusTest.lines(map).get(0);
        // From 我的位置 the route begins at the fix 32.0440,118.7960 itself, not at a stop and not at
        // the converted position.
        assertEquals(32.0440, line.getPoints().get(0).latitude, 1e-6);
        assertEquals(118.7960, line.getPoints().get(0).longitude, 1e-6);
        assertEquals("步行线路", text(route, R.id.top_title_txt));
        // isShown is false when the view or any of its parents is hidden, so walking offers no
        // navigation entry.
        assertFalse(route.findViewById(R.id.tv_navgps).isShown());
    }

    @Test
    public void aChosenTransferPlanListsItsStepsWithTheLinesAndTheWalkingTotal() {
        Screens.nanjing();
        FragmentActivity plans = route("新街口", "南京博物院", R.id.ibtn_bus);
        ListView planList = plans.findViewById(R.id.bus_listview);
        Screens.waitFor(() -> Screens.adapter(planList).getCount() > 0);
        // The first plan row's text is kept so that the detail screen can be compared with it.
        String first = StandIn.texts(Screens.adapter(planList).getView(0, null, planList));

        Screens.clickRow(planList, 0);
        Activity detail = Screens.next();
        assertEquals("方案详情", text(detail, R.id.top_title_txt));
        ListView steps = detail.findViewById(R.id.bus_listview);
        Screens.waitFor(() -> Screens.adapter(steps).getCount() > 0);
        String rows = Screens.rows(steps);
        // the plan's line and totals head the steps, as in the plan list
        String line = first.substring(0, first.indexOf('|'));
        assertTrue(rows, rows.startsWith(line + "|"));
        // The steps must mention 经过 and 下车, and must include the start and the destination as
        // whole fields between bars.
        assertTrue(rows, rows.contains("|经过") && rows.contains("下车|"));
        assertTrue(rows, rows.contains("|新街口|") && rows.contains("|南京博物院|"));
    }
}
