/*
 * Delivers place-search results to TransitSearchFragment. On PoiSearcher.MSG_POI_OK it stores the
 * PoiInfo list as the fragment's suggestions and redraws the list through showSuggestions. It
 * ignores any other message code.
 */
package com.eldero.android.product.components.bus.main;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.product.components.baidumap.route.PoiSearcher;

import java.util.List;

class StationSearchHandler extends Handler {
    final TransitSearchFragment fragment;
    StationSearchHandler(TransitSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == PoiSearcher.MSG_POI_OK) {
            fragment.suggestions = (List<PoiInfo>) msg.obj;
            fragment.showSuggestions();
        }
    }
}
