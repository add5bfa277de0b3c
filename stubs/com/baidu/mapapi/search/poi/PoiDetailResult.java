/*
 * Stand-in for the Baidu map SDK's PoiDetailResult, written for this app: the type of the
 * detail callback of OnGetPoiSearchResultListener. This app asks for no POI details, so the
 * stand-in never sends one.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    PoiDetailResult() {
    }
}
