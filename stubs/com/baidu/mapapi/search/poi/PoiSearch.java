/*
 * Stand-in for the Baidu map SDK's PoiSearch, written for this app: it finds places in the
 * stand-in data (BaiduStandInData) instead of asking Baidu's servers. searchInCity keeps the places
 * of the city whose name matches the keyword, in the order they were added; searchNearby keeps the
 * matching places within the radius of the point, nearest first. The asked page is answered on the
 * main thread through onGetPoiResult: NO_ERROR with its places, or RESULT_NOT_FOUND when the page is
 * empty (no match, no point, or past the last page).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.BaiduStandInData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The SDK's PoiSearch also has destroy to release it after use; this stub holds nothing but its
 * listener and offers no such call.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    /**
     * Any number of instances may be made here with no set-up, unlike the SDK, where
     * SDKInitializer.initialize must have run first.
     */
    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PoiInfo poi : BaiduStandInData.getPois()) {
            if (BaiduStandInData.sameCity(poi.city, option.city)
                    && BaiduStandInData.matchesKeyword(poi, option.keyword)) {
                found.add(poi);
            }
        }
        answer(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null) {
            return false;
        }
        final LatLng centre = option.location;
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        if (centre != null) {
            for (PoiInfo poi : BaiduStandInData.getPois()) {
                if (poi.location != null && BaiduStandInData.matchesKeyword(poi, option.keyword)
                        && DistanceUtil.getDistance(centre, poi.location) <= option.radius) {
                    found.add(poi);
                }
            }
            Collections.sort(found, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(DistanceUtil.getDistance(centre, a.location),
                            DistanceUtil.getDistance(centre, b.location));
                }
            });
        }
        answer(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    private static List<PoiInfo> page(List<PoiInfo> all, int pageNum, int pageCapacity) {
        int capacity = pageCapacity > 0 ? pageCapacity : 10;
        int from = Math.max(0, pageNum) * capacity;
        if (from >= all.size()) {
            return new ArrayList<PoiInfo>();
        }
        return new ArrayList<PoiInfo>(all.subList(from, Math.min(all.size(), from + capacity)));
    }

    private void answer(List<PoiInfo> pageOfPois) {
        final PoiResult result = new PoiResult(pageOfPois);
        final OnGetPoiSearchResultListener target = listener;
        BaiduStandInData.deliver(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetPoiResult(result);
                }
            }
        });
    }
}
