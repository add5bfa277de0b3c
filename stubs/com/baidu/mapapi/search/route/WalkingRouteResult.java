/*
 * Stand-in for the Baidu map SDK's WalkingRouteResult, written for this app: the routes the stand-in
 * route search planned, or RESULT_NOT_FOUND with none.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> routeLines;

    WalkingRouteResult(List<WalkingRouteLine> routeLines) {
        this.routeLines = Collections.unmodifiableList(new ArrayList<WalkingRouteLine>(routeLines));
        this.error = routeLines.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }
}
