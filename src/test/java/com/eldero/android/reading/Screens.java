/*
 * Reads what the reading tests check off list screens and gives the intents the home's menus send.
 * rows skips the header and footer views the ListView counts, and titles maps each known row type
 * to the text it shows. The menu helpers build a new home each time, open one of its menus and tap
 * an entry by id.
 */
package com.eldero.android.reading;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.social.microblog.data.Microblog;
import com.eldero.android.product.components.subscribe.data.SubscribeInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** What the reading tests read off the screens, and the intents the app's menus send. */
final class Screens {
    private Screens() {
    }

    /** The data rows of a list, without the pull-to-refresh header and the load-more footer. */
    static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            // A list with no adapter yet has no rows.
            return rows;
        }
        // The rows run from the header count up to the count less the footers. For example, 1
        // header, 1 footer and an adapter count of 5 give rows 1 to 3.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows;
    }

    /** The titles the rows of a list show. */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (Object row : rows(list)) {
            if (row instanceof InfoListEntity) {
                titles.add(((InfoListEntity) row).getInfotitle());
            } else if (row instanceof SubscribeInfo) {
                titles.add(((SubscribeInfo) row).getResourceName());
            } else if (row instanceof Microblog) {
                titles.add(((Microblog) row).getWeiboSubText());
            }
        }
        return titles;
    }

    /** Taps the load-more footer of a pull-to-refresh list. */
    static void loadMore(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The footer is taken as the adapter's last view and cast to a ViewGroup; the click goes
        // to its first child.
        ViewGroup footer = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
    }

    /** The home screen, with its left menu (LeftMenuOneFragment) and user menu (UserMenuFragment). */
    static HomeSlideActivity home() {
        return Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
    }

    /** Taps an entry of the home's user menu (the right one) and gives the intent it sends. */
    static Intent fromUserMenu(int id) {
        HomeSlideActivity home = home();
        home.showSecondaryMenu();
        // Idling runs what opening the menu posted before the fragment is looked up.
        ShadowLooper.idleMainLooper();
        // The user menu lives in menu_frame2 and the left menu in menu_fram.
        Fragment menu = home.getSupportFragmentManager().findFragmentById(R.id.menu_frame2);
        menu.getView().findViewById(id).performClick();
        // The intent is returned without being started; callers build the activity from it.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps an entry of the home's left menu and gives the intent it sends. */
    static Intent fromLeftMenu(int id) {
        HomeSlideActivity home = home();
        home.showMenu();
        ShadowLooper.idleMainLooper();
        Fragment menu = home.getSupportFragmentManager().findFragmentById(R.id.menu_fram);
        menu.getView().findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** WrapFragmentActivity as an entry of the home's user menu opens it (search, messages). */
    static WrapFragmentActivity openFromUserMenu(int id) {
        return Robolectric.buildActivity(WrapFragmentActivity.class, fromUserMenu(id)).setup().get();
    }
}
