/*
 * Part of the stand-in server (see StandInServer): the interfaces of maps and transport. The app
 * calls none of its own server here (bus lines, stations and routes come from the Baidu search
 * stand-ins); what it calls is Baidu's web service at AppConfig.baiduMapApiUrl, which tests and
 * the start point at <server>/baidumap/: the coordinate conversion that the location helper asks
 * for each fix. (The map screens' route page under the same address is loaded only by a WebView,
 * which fetches nothing under Robolectric, so it is not served.)
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class MapRoutes {
    private MapRoutes() {
    }

    static void register(StandInServer server) {
        // geoconv (CoordinateConverter, RouteCallback): coords "lng,lat[;lng,lat...]" from the
        // system "from" to the system "to" (1 GPS/WGS84, 3 GCJ02, 5 Baidu BD09); each point comes
        // back as {"x": lng, "y": lat}.
        server.route("/baidumap/geoconv/v1/", req -> {
            int from = req.intParam("from", 1);
            int to = req.intParam("to", 5);
            // The ak key is never read or checked here, whereas Baidu's geoconv service refuses a
            // request without one. Only from 1 or 3 and to 3 or 5 are converted; any other pair
            // gets status 21, even though Baidu's service also accepts further coordinate systems.
            if ((from != 1 && from != 3) || (to != 3 && to != 5)) {
                return new JSONObject().put("status", 21).put("message", "from or to is not supported");
            }
            JSONArray result = new JSONArray();
            for (String pair : req.param("coords").split(";")) {
                String[] parts = pair.split(",");
                double lng;
                double lat;
                try {
                    lng = Double.parseDouble(parts[0].trim());
                    lat = Double.parseDouble(parts[1].trim());
                } catch (RuntimeException e) {
                    return new JSONObject().put("status", 24).put("message", "param error:coords format error");
                }
                double[] p = from == 1 ? wgsToGcj(lng, lat) : new double[] {lng, lat};
                if (to == 5) {
                    p = gcjToBd(p[0], p[1]);
                }
                result.put(new JSONObject().put("x", p[0]).put("y", p[1]));
            }
            return new JSONObject().put("status", 0).put("result", result);
        });
    }

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private static double[] wgsToGcj(double lng, double lat) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[] {lng + dLng, lat + dLat};
    }

    private static double[] gcjToBd(double lng, double lat) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[] {z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
