/*
 * Stand-in for the Baidu map SDK's GeoCoder, written for this app: it places addresses with the
 * stand-in data (BaiduStandInData) instead of Baidu's servers, answering on the main thread.
 * geocode: among the places of the city, one whose name or address is the asked address; else the
 * one with the longest name that the asked address contains (so "新街口公交车站" finds 新街口);
 * else the first whose name contains the address. reverseGeoCode: the nearest place, its address
 * (or name when it has none). Nothing found gives RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.BaiduStandInData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's GeoCoder also has destroy to release it after use; this stub holds nothing but its
 * listener and offers no such call.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    /**
     * Any number of instances may be made here with no set-up, unlike the SDK, where
     * SDKInitializer.initialize must have run first.
     */
    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (option == null) {
            return false;
        }
        PoiInfo place = find(option.address, option.city);
        final GeoCodeResult result = new GeoCodeResult(place == null ? null : place.location);
        final OnGetGeoCoderResultListener target = listener;
        BaiduStandInData.deliver(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null) {
            return false;
        }
        PoiInfo nearest = null;
        double best = Double.MAX_VALUE;
        if (option.location != null) {
            for (PoiInfo poi : BaiduStandInData.getPois()) {
                if (poi.location == null) {
                    continue;
                }
                double d = DistanceUtil.getDistance(option.location, poi.location);
                if (d < best) {
                    best = d;
                    nearest = poi;
                }
            }
        }
        String address = null;
        if (nearest != null) {
            address = nearest.address != null && !nearest.address.isEmpty()
                    && nearest.type == PoiInfo.POITYPE.POINT ? nearest.address : nearest.name;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address, option.location);
        final OnGetGeoCoderResultListener target = listener;
        BaiduStandInData.deliver(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static PoiInfo find(String address, String city) {
        if (address == null || address.trim().isEmpty()) {
            return null;
        }
        String a = address.trim();
        List<PoiInfo> inCity = new ArrayList<PoiInfo>();
        for (PoiInfo poi : BaiduStandInData.getPois()) {
            if (poi.location != null && poi.name != null && BaiduStandInData.sameCity(poi.city, city)) {
                inCity.add(poi);
            }
        }
        for (PoiInfo poi : inCity) {
            if (a.equals(poi.name) || (poi.type == PoiInfo.POITYPE.POINT && a.equals(poi.address))) {
                return poi;
            }
        }
        PoiInfo longest = null;
        for (PoiInfo poi : inCity) {
            if (a.contains(poi.name) && (longest == null || poi.name.length() > longest.name.length())) {
                longest = poi;
            }
        }
        if (longest != null) {
            return longest;
        }
        for (PoiInfo poi : inCity) {
            if (poi.name.contains(a)) {
                return poi;
            }
        }
        return null;
    }
}
