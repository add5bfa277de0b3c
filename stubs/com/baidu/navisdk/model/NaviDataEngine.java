// Stand-in for the Baidu navigation SDK's model registry (com.baidu.navisdk.model), written for
// this app: hands out the one instance of each model by name ("RoutePlanModel",
// "PoiSearchModel").
package com.baidu.navisdk.model;

import java.util.HashMap;
import java.util.Map;

public class NaviDataEngine {
    public static final String MODEL_ROUTE_PLAN = "RoutePlanModel";
    public static final String MODEL_POI_SEARCH = "PoiSearchModel";

    private static final NaviDataEngine sInstance = new NaviDataEngine();

    private final Map<String, Object> mModels = new HashMap<String, Object>();

    private NaviDataEngine() {
        mModels.put(MODEL_ROUTE_PLAN, new RoutePlanModel());
        mModels.put(MODEL_POI_SEARCH, new PoiSearchModel());
    }

    public static NaviDataEngine getInstance() {
        return sInstance;
    }

    /** The model registered under the name, or null. */
    public synchronized Object getModel(String name) {
        return mModels.get(name);
    }

    public synchronized void addModel(String name, Object model) {
        mModels.put(name, model);
    }
}
