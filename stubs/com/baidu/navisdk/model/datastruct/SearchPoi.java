// Stand-in for the Baidu navigation SDK's search result point (com.baidu.navisdk.model.datastruct),
// written for this app: name, address, catalog and position of a point of interest.
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class SearchPoi {
    public int mId;
    public String mName;
    public String mAddress;
    /** Catalog id as used by the space search (the hex ids of nsdk_rg_space_catalog_id). */
    public int mCatalogId;
    /** Where the POI is shown on the map. */
    public GeoPoint mViewPoint;
    /** Where a route to the POI ends. */
    public GeoPoint mGuidePoint;
    /** Distance from the last search centre, in metres. */
    public int mDistance;

    public SearchPoi() {
        mViewPoint = new GeoPoint();
        mGuidePoint = new GeoPoint();
    }

    public SearchPoi(String name, GeoPoint point, int catalogId) {
        mName = name;
        mViewPoint = point != null ? new GeoPoint(point) : new GeoPoint();
        mGuidePoint = new GeoPoint(mViewPoint);
        mCatalogId = catalogId;
    }

    public SearchPoi(SearchPoi other) {
        this(other.mName, other.mViewPoint, other.mCatalogId);
        mId = other.mId;
        mAddress = other.mAddress;
        mGuidePoint = other.mGuidePoint != null ? new GeoPoint(other.mGuidePoint) : new GeoPoint();
        mDistance = other.mDistance;
    }

    @Override
    public String toString() {
        return "SearchPoi(" + mName + ", " + mViewPoint + ", catalog=" + mCatalogId + ")";
    }
}
