/*
 * Recomputes the route from the current location: it puts a node at the located point in front of
 * the remaining destinations and passes that list to the route planner with argument 3.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.controller.LocationManager;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

// 以当前位置为起点重新计算剩余路线
class RouteViaLocationListener implements View.OnClickListener
{
    final RouteGuideControlPanel host;

    RouteViaLocationListener(RouteGuideControlPanel panel)
    {
        host = panel;
    }

    @Override
    public void onClick(View v)
    {
        ArrayList<RoutePlanNode> nodeList = BNRoutePlaner.getInstance()
                .getRemainedDestList();
        int nodeCount = nodeList.size();
        // Only one to four remaining destinations are accepted; an empty list, or five or more,
        // returns without planning.
        if (nodeCount < 1 || nodeCount > 4)
        {
            return;
        }
        GeoPoint geoPoint = LocationManager.getInstance().getLocation();
        // An invalid location fix also returns, so no node is built from it.
        if (!geoPoint.isValid())
        {
            return;
        }
        RoutePlanNode via = new RoutePlanNode(geoPoint,
                1, null, null);
        ArrayList<RoutePlanNode> list = new ArrayList<RoutePlanNode>();
        list.add(via);
        for (int i = 0; i < nodeList.size(); i++)
        {
            RoutePlanNode target = nodeList.get(i);
            // Null entries and nodes without set data are skipped; for example, destinations [A,
            // null, B] give [here, A, B].
            if (null == target || !target.isNodeSettedData())
            {
                continue;
            }
            list.add(target);
        }
        BNRoutePlaner.getInstance().setPointsToCalcRoute(list,
                3);
    }
}
