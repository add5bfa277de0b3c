/*
 * Stand-in for the Baidu map SDK's TransitRouteResult, written for this app: the routes the stand-in
 * route search planned, or RESULT_NOT_FOUND with none.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransitRouteResult extends SearchResult {
    private final List<TransitRouteLine> routeLines;

    TransitRouteResult(List<TransitRouteLine> routeLines) {
        this.routeLines = Collections.unmodifiableList(new ArrayList<TransitRouteLine>(routeLines));
        this.error = routeLines.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
