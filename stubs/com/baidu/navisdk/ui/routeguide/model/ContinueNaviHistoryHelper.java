// Stand-in for the Baidu navigation SDK's "continue navigation" history
// (com.baidu.navisdk.ui.routeguide.model), written for this app: the destinations still ahead,
// kept in order in memory and in a SharedPreferences file so an interrupted guidance can resume.
package com.baidu.navisdk.ui.routeguide.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ContinueNaviHistoryHelper {
    private static final String PREF_NAME = "navi_continue_history";
    private static ContinueNaviHistoryHelper sInstance;

    private final ArrayList<RoutePlanNode> mHistories = new ArrayList<RoutePlanNode>();
    private final SharedPreferences mPrefs;

    private ContinueNaviHistoryHelper(Context context) {
        SharedPreferences prefs = null;
        if (context != null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            prefs = app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        mPrefs = prefs;
        load();
    }

    /** A context is needed once, for the preference file; later calls may pass null. */
    public static synchronized ContinueNaviHistoryHelper getInstance(Context context) {
        if (sInstance == null || (sInstance.mPrefs == null && context != null)) {
            sInstance = new ContinueNaviHistoryHelper(context);
        }
        return sInstance;
    }

    public synchronized void clearAllHistories() {
        mHistories.clear();
        save();
    }

    public synchronized void addHistory(RoutePlanNode node) {
        if (node == null) {
            return;
        }
        mHistories.add(new RoutePlanNode(node));
        save();
    }

    public synchronized ArrayList<RoutePlanNode> getHistories() {
        ArrayList<RoutePlanNode> copy = new ArrayList<RoutePlanNode>();
        for (RoutePlanNode n : mHistories) {
            copy.add(new RoutePlanNode(n));
        }
        return copy;
    }

    private void save() {
        if (mPrefs == null) {
            return;
        }
        SharedPreferences.Editor e = mPrefs.edit().clear();
        e.putInt("count", mHistories.size());
        for (int i = 0; i < mHistories.size(); i++) {
            RoutePlanNode n = mHistories.get(i);
            e.putInt("lon" + i, n.getLongitudeE6());
            e.putInt("lat" + i, n.getLatitudeE6());
            e.putInt("from" + i, n.mFrom);
            e.putString("name" + i, n.mName);
            e.putString("desc" + i, n.mDescription);
        }
        e.apply();
    }

    private void load() {
        mHistories.clear();
        if (mPrefs == null) {
            return;
        }
        int count = mPrefs.getInt("count", 0);
        for (int i = 0; i < count; i++) {
            GeoPoint p = new GeoPoint(mPrefs.getInt("lon" + i, 0), mPrefs.getInt("lat" + i, 0));
            mHistories.add(new RoutePlanNode(p, mPrefs.getInt("from" + i, 0),
                    mPrefs.getString("name" + i, null), mPrefs.getString("desc" + i, null)));
        }
    }
}
