/*
 * Stand-in for the Baidu map SDK's PoiResult, written for this app: one page of the places a
 * PoiSearch found in the stand-in data (BaiduStandInData), or RESULT_NOT_FOUND with an empty list.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> pois;

    PoiResult(List<PoiInfo> pois) {
        this.pois = new ArrayList<PoiInfo>(pois);
        this.error = pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /** The places of this page; a new list the caller may keep. */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
