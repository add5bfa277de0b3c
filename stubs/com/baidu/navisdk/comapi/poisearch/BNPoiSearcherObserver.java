// Stand-in for the Baidu navigation SDK's POI search observer (com.baidu.navisdk.comapi.poisearch),
// written for this app: what BNPoiSearcher notifies, the codes it uses and the result it hands on.
package com.baidu.navisdk.comapi.poisearch;

import com.baidu.navisdk.comapi.base.BNObserver;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;

import java.util.ArrayList;

public interface BNPoiSearcherObserver extends BNObserver {
    /** Type of space (around a point) searches. */
    int TYPE_SPACE_SEARCH = 3;
    int EVENT_SEARCH_SUCCESS = 258;
    int EVENT_SEARCH_FAIL = 259;

    /** Result of one search. */
    class SearchArg {
        /** 0 offline, 1 online. */
        public int mNetMode;
        public int mCatalogId;
        public SearchCircle mCircle;
        public ArrayList<SearchPoi> mPoiList = new ArrayList<SearchPoi>();
    }
}
