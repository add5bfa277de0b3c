/*
 * Not part of the Baidu SDK: the data set that this app's stand-ins for the Baidu search services
 * (PoiSearch, GeoCoder, BusLineSearch, RoutePlanSearch) find in. The SDK's searches ask Baidu's
 * servers; the stand-ins answer from what is put here, and find nothing in an empty set. It
 * starts with the seed file server/map.json (stubs/server/map.json, beside the stand-in server's
 * seeds), read on the class's first use: "places" (name, city, address, "lat,lng") and "lines"
 * (uid, name, city, subway, starttime, endtime and the "stations" in running order, each direction
 * a line of its own). Code may add more:
 *
 *   BaiduStandInData.addPoi("南京博物院", "南京市", "中山东路321号", new LatLng(32.0437, 118.8232), PoiInfo.POITYPE.POINT);
 *   BaiduStandInData.addBusLine("line-5", "5路", "南京市", false, "06:00", "22:30")
 *           .station("新街口", new LatLng(32.0417, 118.7840))
 *           .station("大行宫", new LatLng(32.0430, 118.7966));
 *
 * Adding a line also adds a BUS_LINE (or SUBWAY_LINE) POI with the line's uid and name, and each
 * station a BUS_STATION (or SUBWAY_STATION) POI whose address lists the lines stopping there
 * ("5路;9路"). Cities match with or without a trailing "市"; a null or empty city matches any.
 * Keywords match when the name contains them; station and line POIs also match their kind's words
 * (公交车站/公交站, 地铁站, 公交线路, 地铁线路), so "公交" finds bus stations and lines and
 * "新街口公交车站" finds the bus station 新街口. An empty keyword matches nothing.
 * Search answers are posted to the main thread, as the SDK calls its listeners there.
 */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BaiduStandInData {

    private static final List<PoiInfo> POIS = new ArrayList<PoiInfo>();
    private static final List<BusLine> LINES = new ArrayList<BusLine>();
    private static int nextUid = 1;

    static {
        try (java.io.InputStream in = BaiduStandInData.class.getResourceAsStream("/server/map.json")) {
            org.json.JSONObject seed = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8"));
            org.json.JSONArray places = seed.getJSONArray("places");
            for (int i = 0; i < places.length(); i++) {
                org.json.JSONObject p = places.getJSONObject(i);
                addPoi(p.getString("name"), p.getString("city"), p.optString("address"), latLng(p), PoiInfo.POITYPE.POINT);
            }
            org.json.JSONArray lines = seed.getJSONArray("lines");
            for (int i = 0; i < lines.length(); i++) {
                org.json.JSONObject l = lines.getJSONObject(i);
                BusLine line = addBusLine(l.getString("uid"), l.getString("name"), l.getString("city"),
                        l.optBoolean("subway"), l.optString("starttime", null), l.optString("endtime", null));
                org.json.JSONArray stations = l.getJSONArray("stations");
                for (int j = 0; j < stations.length(); j++) {
                    line.station(stations.getJSONObject(j).getString("name"), latLng(stations.getJSONObject(j)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed server/map.json", e);
        }
    }

    private static LatLng latLng(org.json.JSONObject o) throws org.json.JSONException {
        String[] parts = o.getString("location").split(",");
        return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }

    private BaiduStandInData() {
    }

    /** Adds a place; returns its PoiInfo, with a generated uid. */
    public static PoiInfo addPoi(String name, String city, LatLng location, PoiInfo.POITYPE type) {
        return addPoi(name, city, null, location, type);
    }

    /** Adds a place with an address; returns its PoiInfo, with a generated uid. */
    public static synchronized PoiInfo addPoi(String name, String city, String address, LatLng location,
                                              PoiInfo.POITYPE type) {
        PoiInfo poi = new PoiInfo();
        poi.uid = "standin-poi-" + (nextUid++);
        poi.name = name;
        poi.city = city;
        poi.address = address;
        poi.location = location;
        poi.type = type == null ? PoiInfo.POITYPE.POINT : type;
        POIS.add(poi);
        return poi;
    }

    /**
     * Adds a bus (or subway) line running in the order its stations are then added with
     * {@link BusLine#station}; startTime and endTime are "HH:mm" or null.
     */
    public static synchronized BusLine addBusLine(String uid, String name, String city, boolean subway,
                                                  String startTime, String endTime) {
        BusLine line = new BusLine(uid, name, city, subway, startTime, endTime);
        LINES.add(line);
        PoiInfo poi = new PoiInfo();
        poi.uid = uid;
        poi.name = name;
        poi.city = city;
        poi.type = subway ? PoiInfo.POITYPE.SUBWAY_LINE : PoiInfo.POITYPE.BUS_LINE;
        POIS.add(poi);
        line.poi = poi;
        return line;
    }

    /** Empties the data set. */
    public static synchronized void clear() {
        POIS.clear();
        LINES.clear();
        nextUid = 1;
    }

    /** All places, in the order they were added. */
    public static synchronized List<PoiInfo> getPois() {
        return new ArrayList<PoiInfo>(POIS);
    }

    /** All lines, in the order they were added. */
    public static synchronized List<BusLine> getBusLines() {
        return new ArrayList<BusLine>(LINES);
    }

    /** The line in the city whose uid, or else whose name, is the given one; null if none. */
    public static synchronized BusLine findBusLine(String uidOrName, String city) {
        if (uidOrName == null) {
            return null;
        }
        for (BusLine line : LINES) {
            if (uidOrName.equals(line.uid) && sameCity(line.city, city)) {
                return line;
            }
        }
        for (BusLine line : LINES) {
            if (uidOrName.equals(line.name) && sameCity(line.city, city)) {
                return line;
            }
        }
        return null;
    }

    /** Whether the place matches the keyword (see the class comment). */
    public static boolean matchesKeyword(PoiInfo poi, String keyword) {
        if (keyword == null || keyword.trim().isEmpty() || poi.name == null) {
            return false;
        }
        String k = keyword.trim();
        if (poi.name.contains(k)) {
            return true;
        }
        for (String word : kindWords(poi.type)) {
            if (word.contains(k) || (poi.name + word).contains(k)) {
                return true;
            }
        }
        return false;
    }

    private static String[] kindWords(PoiInfo.POITYPE type) {
        if (type == null) {
            return new String[0];
        }
        switch (type) {
            case BUS_STATION:
                return new String[] {"公交车站", "公交站"};
            case SUBWAY_STATION:
                return new String[] {"地铁站"};
            case BUS_LINE:
                return new String[] {"公交线路"};
            case SUBWAY_LINE:
                return new String[] {"地铁线路"};
            default:
                return new String[0];
        }
    }

    /** Whether a place's city is the asked one, with or without a trailing "市". */
    public static boolean sameCity(String placeCity, String askedCity) {
        if (askedCity == null || askedCity.trim().isEmpty() || placeCity == null || placeCity.trim().isEmpty()) {
            return true;
        }
        return trimCity(placeCity).equals(trimCity(askedCity));
    }

    private static String trimCity(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    /** Posts a search answer to the main thread. */
    public static void deliver(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A bus or subway line of the data set. */
    public static final class BusLine {
        private final String uid;
        private final String name;
        private final String city;
        private final boolean subway;
        private final String startTime;
        private final String endTime;
        private final List<RouteNode> stations = new ArrayList<RouteNode>();
        private PoiInfo poi;

        private BusLine(String uid, String name, String city, boolean subway, String startTime, String endTime) {
            this.uid = uid;
            this.name = name;
            this.city = city;
            this.subway = subway;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        /** Adds the next stop of the line; returns the line for chaining. */
        public BusLine station(String stationName, LatLng location) {
            synchronized (BaiduStandInData.class) {
                stations.add(new RouteNode(stationName, location));
                if (poi.location == null) {
                    poi.location = location;
                }
                PoiInfo.POITYPE stationType = subway ? PoiInfo.POITYPE.SUBWAY_STATION : PoiInfo.POITYPE.BUS_STATION;
                PoiInfo stationPoi = null;
                for (PoiInfo p : POIS) {
                    if (p.type == stationType && stationName.equals(p.name) && sameCity(p.city, city)) {
                        stationPoi = p;
                        break;
                    }
                }
                if (stationPoi == null) {
                    addPoi(stationName, city, name, location, stationType);
                } else if (stationPoi.address == null || stationPoi.address.isEmpty()) {
                    stationPoi.address = name;
                } else if (!java.util.Arrays.asList(stationPoi.address.split(";")).contains(name)) {
                    stationPoi.address = stationPoi.address + ";" + name;
                }
            }
            return this;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public boolean isSubway() {
            return subway;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<RouteNode> getStations() {
            synchronized (BaiduStandInData.class) {
                return Collections.unmodifiableList(new ArrayList<RouteNode>(stations));
            }
        }
    }
}
