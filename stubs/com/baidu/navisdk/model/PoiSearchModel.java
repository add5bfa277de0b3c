// Stand-in for the Baidu navigation SDK's POI search model (com.baidu.navisdk.model), written for
// this app: the results of the last space search, as BNPoiSearcher leaves them.
package com.baidu.navisdk.model;

import com.baidu.navisdk.model.datastruct.SearchPoi;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchModel {
    private ArrayList<SearchPoi> mPoiList = new ArrayList<SearchPoi>();

    public synchronized ArrayList<SearchPoi> getPoiList() {
        return mPoiList;
    }

    public synchronized void setPoiList(List<SearchPoi> list) {
        mPoiList = list != null ? new ArrayList<SearchPoi>(list) : new ArrayList<SearchPoi>();
    }
}
