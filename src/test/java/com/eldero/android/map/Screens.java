package com.eldero.android.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.BaiduStandInData;
import com.baidu.mapapi.search.core.PoiInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The map and bus data of the tests, and helpers that open and read the screens. */
final class Screens {
    private Screens() {
    }

    /**
     * A small part of Nanjing for the Baidu search stand-ins: bus line 5路 in both directions
     * (新街口 - 大行宫 - 西安门), subway line 2 through the same stops both ways, the museum, and a position
     * 120 m from 大行宫 for the location stand-in.
     */
    static void nanjing() {
        BaiduStandInData.clear();
        LatLng xinjiekou = new LatLng(32.0417, 118.7840);
        LatLng daxinggong = new LatLng(32.0430, 118.7966);
        LatLng xianmen = new LatLng(32.0400, 118.8060);
        BaiduStandInData.addBusLine("line-5-up", "5路", "南京市", false, "06:00", "22:30")
                .station("新街口", xinjiekou).station("大行宫", daxinggong).station("西安门", xianmen);
        BaiduStandInData.addBusLine("line-5-down", "5路", "南京市", false, "06:10", "22:40")
                .station("西安门", xianmen).station("大行宫", daxinggong).station("新街口", xinjiekou);
        LatLng metroXinjiekou = new LatLng(32.0420, 118.7845);
        LatLng metroDaxinggong = new LatLng(32.0432, 118.7970);
        LatLng metroXianmen = new LatLng(32.0402, 118.8065);
        BaiduStandInData.addBusLine("metro-2-up", "地铁2号线", "南京市", true, "06:00", "23:00")
                .station("新街口", metroXinjiekou).station("大行宫", metroDaxinggong).station("西安门", metroXianmen);
        BaiduStandInData.addBusLine("metro-2-down", "地铁2号线", "南京市", true, "06:00", "23:00")
                .station("西安门", metroXianmen).station("大行宫", metroDaxinggong).station("新街口", metroXinjiekou);
        BaiduStandInData.addPoi("南京博物院", "南京市", "中山东路321号", new LatLng(32.0437, 118.8232), PoiInfo.POITYPE.POINT);
        LocationClient.setStandInLocation(32.0440, 118.7960, "南京市", "江苏省南京市玄武区长江路");
    }

    /** Lets the app run until condition holds: requests finish, the main looper's clock moves on. */
    static void waitFor(BooleanSupplier condition) {
        support.StandIn.waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The activity that the app started last, created from its intent and shown. */
    static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment of the given class shown in the activity, looked for in child managers too. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The list's own adapter, without the header row of the pull-to-refresh lists. */
    static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The texts of each row of the list, rows separated by "\n". */
    static String rows(ListView list) {
        ListAdapter adapter = adapter(list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            sb.append(texts(adapter.getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    /** Clicks row i of the list (counting the list's header rows in). */
    static void clickRow(ListView list, int row) {
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(null, position, position);
    }

    /** All texts under view, each followed by "|". */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
