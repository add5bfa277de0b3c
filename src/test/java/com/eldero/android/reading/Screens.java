package com.eldero.android.reading;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.social.microblog.data.Microblog;
import com.eldero.android.product.components.subscribe.data.SubscribeInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
            return rows;
        }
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
        ViewGroup footer = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
    }

    /** WrapFragmentActivity as the user menu opens it: type 8 search, type 7 messages. */
    static WrapFragmentActivity openFromMenu(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("backType", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class)
                .putExtra("type", type).putExtra("bundle", bundle);
        return Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
    }
}
