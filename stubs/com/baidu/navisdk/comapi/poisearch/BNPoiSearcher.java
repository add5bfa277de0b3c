// Stand-in for the Baidu navigation SDK's POI searcher (com.baidu.navisdk.comapi.poisearch),
// written for this app. There is no search engine: it searches the POIs it has been given
// (setPoiData/addPoi) for those of the asked catalog inside the circle, nearest first, stores the
// result in PoiSearchModel and reports it to its observers on the main thread (type 3, event
// 258, a SearchArg). It also keeps the points drawn on the search layer.
package com.baidu.navisdk.comapi.poisearch;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BNPoiSearcher extends BNSubject {
    public static final int NET_MODE_OFFLINE = 0;
    public static final int NET_MODE_ONLINE = 1;

    private static BNPoiSearcher sInstance;

    private final List<SearchPoi> mPoiData = new ArrayList<SearchPoi>();
    private final ArrayList<GeoPoint> mBkgCache = new ArrayList<GeoPoint>();
    private int mBkgCatalogIndex = -1;
    private int mQueryId;

    public static synchronized BNPoiSearcher getInstance() {
        if (sInstance == null) {
            sInstance = new BNPoiSearcher();
        }
        return sInstance;
    }

    /** Replaces the POIs that searches look in. */
    public void setPoiData(List<SearchPoi> pois) {
        synchronized (mPoiData) {
            mPoiData.clear();
            if (pois != null) {
                for (SearchPoi p : pois) {
                    if (p != null) {
                        mPoiData.add(new SearchPoi(p));
                    }
                }
            }
        }
    }

    public void addPoi(SearchPoi poi) {
        if (poi != null) {
            synchronized (mPoiData) {
                mPoiData.add(new SearchPoi(poi));
            }
        }
    }

    public void setObserver(BNPoiSearcherObserver observer) {
        addObserver(observer);
    }

    /** The local search over the given data is always there, for either net mode. */
    public boolean isCreateSuccess(int netMode) {
        return netMode == NET_MODE_OFFLINE || netMode == NET_MODE_ONLINE;
    }

    /** Drops the result of any search still pending. */
    public synchronized void cancelQuery() {
        mQueryId++;
    }

    /**
     * Searches the given POIs of the catalog (0: any catalog) inside the circle, at most maxCount
     * of them. Returns false, and reports nothing, when the circle has no valid centre.
     */
    public boolean asynSpaceSearchByCatalog(int catalogId, SearchCircle circle, int maxCount, int netMode) {
        if (circle == null || circle.mCenter == null || !circle.mCenter.isValid() || maxCount <= 0) {
            return false;
        }
        final int queryId;
        synchronized (this) {
            queryId = ++mQueryId;
        }
        ArrayList<SearchPoi> found = new ArrayList<SearchPoi>();
        synchronized (mPoiData) {
            for (SearchPoi p : mPoiData) {
                if (catalogId != 0 && p.mCatalogId != catalogId) {
                    continue;
                }
                int d = BNRoutePlaner.distance(circle.mCenter, p.mViewPoint);
                if (d <= circle.mRadius) {
                    SearchPoi copy = new SearchPoi(p);
                    copy.mDistance = d;
                    found.add(copy);
                }
            }
        }
        Collections.sort(found, new Comparator<SearchPoi>() {
            @Override
            public int compare(SearchPoi a, SearchPoi b) {
                return Integer.compare(a.mDistance, b.mDistance);
            }
        });
        while (found.size() > maxCount) {
            found.remove(found.size() - 1);
        }
        final BNPoiSearcherObserver.SearchArg arg = new BNPoiSearcherObserver.SearchArg();
        arg.mNetMode = netMode;
        arg.mCatalogId = catalogId;
        arg.mCircle = circle;
        arg.mPoiList = found;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (BNPoiSearcher.this) {
                    if (queryId != mQueryId) {
                        return;
                    }
                }
                PoiSearchModel model =
                        (PoiSearchModel) NaviDataEngine.getInstance().getModel(NaviDataEngine.MODEL_POI_SEARCH);
                model.setPoiList(arg.mPoiList);
                notifyObservers(BNPoiSearcherObserver.TYPE_SPACE_SEARCH,
                        BNPoiSearcherObserver.EVENT_SEARCH_SUCCESS, arg);
            }
        });
        return true;
    }

    /** Keeps the points drawn on the search result layer and the catalog they belong to. */
    public void updateBkgCache(ArrayList<GeoPoint> points, int catalogIndex) {
        synchronized (mBkgCache) {
            mBkgCache.clear();
            if (points != null) {
                mBkgCache.addAll(points);
            }
            mBkgCatalogIndex = catalogIndex;
        }
    }

    public void clearBkgCache() {
        synchronized (mBkgCache) {
            mBkgCache.clear();
            mBkgCatalogIndex = -1;
        }
    }

    public ArrayList<GeoPoint> getBkgCache() {
        synchronized (mBkgCache) {
            return new ArrayList<GeoPoint>(mBkgCache);
        }
    }

    public int getBkgCatalogIndex() {
        synchronized (mBkgCache) {
            return mBkgCatalogIndex;
        }
    }
}
