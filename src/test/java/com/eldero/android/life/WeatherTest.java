/*
 * Checks the weather channel: the default city's forecast rows, then adding a second city through
 * search and switching to it from the saved-city grid. Each city is a child fragment of CityEvents
 * inside the ViewPager. pagerList finds the child whose cityInfo argument has the id of
 * CityEvents.cities at the wanted index, so the static city list and the pages must agree. loaded
 * is the readiness check before rows are read, because a page's list and adapter exist only after
 * its fragment view has been created and its data has arrived.
 */
package com.eldero.android.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.servicelife.weather.activity.WeatherAddCity;
import com.eldero.android.product.components.weather.home.fragment.CityEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /** The weather screen, reached as a person does: 便民服务 on the home, then 天气预报. */
    static Activity openWeather() {
        return StandIn.tap(Screens.services(), "天气预报");
    }

    /** The add-city screen, opened by the add button of the detail row of the first city. */
    static WeatherAddCity openAddCity(Activity weather) {
        ListView list = pagerList((ViewPager) weather.findViewById(R.id.pager), 0);
        // Adapter position 2 of the first page is the detail row that carries the add button. Its
        // view is built straight from the adapter, so the click reaches the button's listener
        // without the list being laid out.
        list.getAdapter().getView(2, null, list).findViewById(R.id.addcity_btn).performClick();
        return StandIn.next(weather, WeatherAddCity.class);
    }

    /** The texts of one row of the weather list of the page shown for position page. */
    static String rowText(Activity activity, int page, int row) {
        ListView list = pagerList((ViewPager) activity.findViewById(R.id.pager), page);
        ListAdapter adapter = list.getAdapter();
        // Skips adapter position 0, so row 0 here means adapter position 1 and each row index is
        // shifted by one.
        return StandIn.texts(adapter.getView(row + 1, null, list));
    }

    static ListView pagerList(ViewPager pager, int page) {
        android.support.v4.app.FragmentActivity host = (android.support.v4.app.FragmentActivity) pager.getContext();
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof CityEvents) {
                for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                    // Matching on city id, not on position in the fragment list, keeps the lookup
                    // independent of which pages the pager has created; children without arguments
                    // or without a view are passed over.
                    if (child.getArguments() != null && CityEvents.cities.get(page).getCityId().equals(
                            ((com.eldero.android.product.components.cache.CacheRecord) child.getArguments().getSerializable("cityInfo")).getCityId())
                            && child.getView() != null) {
                        return child.getView().findViewById(R.id.pulllist);
                    }
                }
            }
        }
        // null means no page for that city has a view yet; loaded turns this into false.
        return null;
    }

    static boolean loaded(Activity activity, int page) {
        ListView list = pagerList((ViewPager) activity.findViewById(R.id.pager), page);
        return list != null && list.getAdapter() != null;
    }

    @Test
    public void showsTheCityWeatherThenAddsACityBySearchAndSwitchesToIt() {
        Activity activity = openWeather();
        Screens.waitFor(() -> loaded(activity, 0));
        TextView title = activity.findViewById(R.id.weather_title);
        assertEquals("南京天气", title.getText().toString());
        // current weather, forecast and life indexes of the default city
        assertTrue(rowText(activity, 0, 0).contains("多云"));
        assertTrue(rowText(activity, 0, 2).contains("23℃~30℃"));
        assertTrue(rowText(activity, 0, 2).contains("小雨"));
        assertTrue(rowText(activity, 0, 4).contains("穿衣指数"));

        // add a city: the add button of the detail row opens WeatherAddCity
        WeatherAddCity add = openAddCity(activity);
        EditText search = add.findViewById(R.id.search_et);
        ListView found = add.findViewById(R.id.city_list);
        // Setting the text inside the polled condition types the query again on every pass until
        // the result list has entries.
        Screens.waitFor(() -> {
            search.setText("wx");
            return found.getAdapter() != null && found.getAdapter().getCount() > 0;
        });
        assertEquals(1, found.getAdapter().getCount());
        assertTrue(StandIn.texts(found.getAdapter().getView(0, null, found)).contains("无锡"));
        // Clicking the single result saves the city; the wait ends only when CityEvents.cities
        // holds both cities.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        Screens.waitFor(() -> CityEvents.cities.size() == 2);

        // switch to it from the grid of saved cities
        GridView grid = add.findViewById(R.id.city_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Choosing the second saved city finishes the add screen at once; the weather page for
        // index 1 still has to load before its title and first row are read.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertTrue(add.isFinishing());
        Screens.waitFor(() -> loaded(activity, 1));
        assertEquals("无锡天气", title.getText().toString());
        assertTrue(rowText(activity, 1, 0).contains("无锡|晴|"));
    }
}
