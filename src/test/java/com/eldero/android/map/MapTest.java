/*
 * Follows two map entries of the home's news list. One opens MapFragment with a driving route
 * shown as a web page; the other opens LBSStreetFragment with a street panorama. The expected
 * route URL is built from the converted position saved in mapinfo, so the test first waits until
 * the stored latitude is no longer the raw fix.
 */
package com.eldero.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.map.MapFragment;
import com.eldero.android.product.components.traffic.lbsStreet.LBSStreetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void showsTheRouteFromMyLocationToAPlaceAndThePlacesStreetView() {
        Screens.nanjing();
        HomeSlideActivity home = StandIn.home();
        // the start (the splash, past its check) located the device and keeps the fix in Baidu coordinates
        SharedPreferences mapinfo = home.getSharedPreferences("mapinfo", Context.MODE_PRIVATE);
        // The 32.04 prefix rules out the empty default, and excluding 32.044 skips the unconverted
        // value that is written first.
        Screens.waitFor(() -> mapinfo.getString("latitude", "").startsWith("32.04")
                && !"32.044".equals(mapinfo.getString("latitude", "")));
        // here joins the stored strings unchanged, so the expected URL matches only if the app
        // uses the same saved values.
        String here = mapinfo.getString("latitude", "") + "," + mapinfo.getString("longitude", "");

        // a map entry of a list (人社新闻, 就业创业): the driving route from here to the place
        WrapFragmentActivity map = Screens.newsRow(home, "南京市人力资源市场");
        assertTrue(map.getSupportFragmentManager().findFragmentById(R.id.main_fram) instanceof MapFragment);
        // The route is a URL loaded into the WebView; the shadow returns the last URL passed to
        // it.
        String url = shadowOf((WebView) map.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(AppConfig.baiduMapApiUrl + "direction?origin=latlng:" + here + "|name:江苏省南京市玄武区长江路"
                + "&destination=latlng:32.0395,118.7930|name:南京市人力资源市场&mode=driving&region=南京&output=html"
                + "&src=示例科技公司|微门户3.0.0", url);

        // a street-view entry: the panorama at the place's position
        WrapFragmentActivity street = Screens.newsRow(home, "大学生创业园实景");
        assertTrue(street.getSupportFragmentManager().findFragmentById(R.id.main_fram) instanceof LBSStreetFragment);
        ViewGroup container = street.findViewById(R.id.layout);
        // The panorama view is added to the container asynchronously; a single child means it has
        // arrived.
        Screens.waitFor(() -> container.getChildCount() == 1);
        String shown = StandIn.texts(container);
        // The shown text must begin with the entry's coordinates, which ties the panorama to this
        // place.
        assertTrue(shown, shown.startsWith("街景：32.0385,118.799"));
        assertEquals(android.view.View.VISIBLE, container.getChildAt(0).getVisibility());
    }
}
