/*
 * Stand-in for the Baidu map SDK's BusLineSearch, written for this app: it looks the line up in
 * the stand-in data (BaiduStandInData) by uid (or, failing that, by name) within the city, and
 * answers on the main thread with its stations and times, or RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.BaiduStandInData;
import com.baidu.mapapi.search.core.RouteNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BusLineSearch {
    private OnGetBusLineSearchResultListener listener;

    private BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        if (option == null) {
            return false;
        }
        // Unlike the SDK's BusLineSearch, which sends the query to Baidu's servers, this stub
        // makes no network request and answers only from the in-process data.
        BaiduStandInData.BusLine line = BaiduStandInData.findBusLine(option.uid, option.city);
        final BusLineResult result;
        if (line == null) {
            result = new BusLineResult(false, new ArrayList<BusLineResult.BusStation>(), null, null);
        } else {
            List<BusLineResult.BusStation> stations = new ArrayList<BusLineResult.BusStation>();
            for (RouteNode node : line.getStations()) {
                stations.add(new BusLineResult.BusStation(node.getTitle(), node.getLocation()));
            }
            result = new BusLineResult(true, stations,
                    today(line.getStartTime()), today(line.getEndTime()));
        }
        final OnGetBusLineSearchResultListener target = listener;
        BaiduStandInData.deliver(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetBusLineResult(result);
                }
            }
        });
        return true;
    }

    private static Date today(String hhmm) {
        if (hhmm == null) {
            return null;
        }
        try {
            Date time = new SimpleDateFormat("HH:mm", Locale.US).parse(hhmm);
            Calendar t = Calendar.getInstance();
            t.setTime(time);
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
            c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
