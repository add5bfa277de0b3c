package com.eldero.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.map.LocationHelper;
import com.eldero.android.product.components.map.MapFragment;
import com.eldero.android.product.components.traffic.lbsStreet.LBSStreetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /** Shows fragment with the arguments in a plain host activity, as the list screens do. */
    static FragmentActivity host(Fragment fragment, Bundle arguments) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void showsTheRouteFromMyLocationToAPlaceAndThePlacesStreetView() {
        StandIn.server();
        Screens.nanjing();
        // the start locates the device and keeps the fix in Baidu coordinates
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences mapinfo = app.getSharedPreferences("mapinfo", Context.MODE_PRIVATE);
        new LocationHelper(app).startLocation();
        Screens.waitFor(() -> mapinfo.getString("latitude", "").startsWith("32.04")
                && !"32.044".equals(mapinfo.getString("latitude", "")));
        String here = mapinfo.getString("latitude", "") + "," + mapinfo.getString("longitude", "");

        // a map entry of a list: the driving route from here to the place
        Bundle place = new Bundle();
        place.putString("latitude", "32.0437");
        place.putString("longitude", "118.8232");
        place.putString("address", "南京博物院");
        place.putSerializable("listEntity", new InfoListEntity());
        FragmentActivity map = host(new MapFragment(), place);
        String url = shadowOf((WebView) map.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(AppConfig.baiduMapApiUrl + "direction?origin=latlng:" + here + "|name:江苏省南京市玄武区长江路"
                + "&destination=latlng:32.0437,118.8232|name:南京博物院&mode=driving&region=南京&output=html"
                + "&src=示例科技公司|微门户3.0.0", url);

        // a street-view entry: the panorama at the place's position
        Bundle scene = new Bundle();
        scene.putInt("latitude", 32043700);
        scene.putInt("longitude", 118823200);
        scene.putSerializable("listEntity", new InfoListEntity());
        FragmentActivity street = host(new LBSStreetFragment(), scene);
        ViewGroup container = street.findViewById(R.id.layout);
        Screens.waitFor(() -> container.getChildCount() == 1);
        String shown = Screens.texts(container);
        assertTrue(shown, shown.startsWith("Street view at 32.0437,118.8232"));
        assertEquals(android.view.View.VISIBLE, container.getChildAt(0).getVisibility());
    }
}
