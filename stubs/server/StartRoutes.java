/*
 * Part of the stand-in server (see StandInServer): the interfaces of the start and home: splash pictures, channels and their categories, version;
 * and the files the seeds name (server/files: pictures, web pages, the update package).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(StandInServer server) {
        server.seed("start");

        // The files the seeds name (pictures, web pages, the update package), shipped under
        // server/files beside the seed files; any other path answers 404.
        server.route("/files/", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1);
            try (java.io.InputStream in = name.contains(".") && !req.path.contains("..")
                    ? StartRoutes.class.getResourceAsStream("/server" + req.path) : null) {
                if (in == null) {
                    throw new java.io.FileNotFoundException(req.path);
                }
                return in.readAllBytes();
            }
        });

        // Splash pictures (UrlBuilder.buildFlagListUrl, read by SplashParser): the pictures with
        // their texts and links, a flag that changes whenever the pictures do, and the login type
        // (startConfig) that the menus and screens read. Picture addresses are kept relative in
        // the seed and given on this server.
        server.route("/service/interfaces/splash.do", req -> {
            JSONArray splashes = server.list("startSplashes");
            JSONArray pics = new JSONArray();
            for (int i = 0; i < splashes.length(); i++) {
                JSONObject s = splashes.getJSONObject(i);
                pics.put(new JSONObject()
                        .put("pic", absolute(server, s.optString("pic")))
                        .put("text", s.optString("text"))
                        .put("link", s.optString("link")));
            }
            return new JSONObject().put("flag", flagOf(splashes)).put("pics", pics)
                    .put("logintype", server.data.getJSONObject("startConfig").optString("logintype"));
        });

        // Desktop channels (UrlBuilder.buildColumnsUrl, read by ChannelParser), in their order.
        server.route("/service/interfaces/columns.do", req -> {
            JSONArray channels = sortedByOrder(server.list("startChannels"));
            return new JSONObject().put("flag", flagOf(channels)).put("channels", channels);
        });

        // A channel's categories (UrlBuilder.buildChannelUrl, read by ResourceParser): the
        // resources whose channel is the one asked for.
        server.route("/service/interfaces/chancates.do", req -> {
            String channelId = req.param("channelid");
            JSONArray found = new JSONArray();
            JSONArray resources = server.list("startResources");
            for (int i = 0; i < resources.length(); i++) {
                JSONObject r = resources.getJSONObject(i);
                if (channelId.equals(r.optString("channelid"))) {
                    found.put(withAddress(server, r));
                }
            }
            if (found.length() == 0 && find(server.list("startChannels"), "id", channelId) < 0) {
                return new JSONObject().put("modecode", "404").put("message", "频道不存在");
            }
            found = sortedByOrder(found);
            return new JSONObject().put("flag", flagOf(found)).put("resource", found);
        });

        // The categories under a category (UrlBuilder.buildCategoryUrl, read by ResourceParser):
        // every resource below the one asked for, at any depth, each with its own parent id.
        server.route("/service/interfaces/cates.do", req -> {
            String cateId = req.param("cateid");
            JSONArray resources = server.list("startResources");
            if (find(resources, "resourceid", cateId) < 0) {
                return new JSONObject().put("modecode", "404").put("message", "栏目不存在");
            }
            JSONArray found = new JSONArray();
            java.util.List<String> parents = new java.util.ArrayList<>();
            parents.add(cateId);
            for (int p = 0; p < parents.size(); p++) {
                for (int i = 0; i < resources.length(); i++) {
                    JSONObject r = resources.getJSONObject(i);
                    if (parents.get(p).equals(r.optString("parid"))) {
                        found.put(withAddress(server, r));
                        parents.add(r.optString("resourceid"));
                    }
                }
            }
            found = sortedByOrder(found);
            return new JSONObject().put("flag", flagOf(found)).put("resource", found);
        });

        // Version check (UpdateManager, read by VersionCheckCallback): compares the newest
        // published version with the version the app sends; hasnew "0" when the app has it,
        // "1" for an optional and "2" for a forced update.
        server.route("/service/interfaces/version.do", req -> {
            String appVersion = req.param("version");
            JSONObject newest = null;
            JSONArray versions = server.list("startVersions");
            for (int i = 0; i < versions.length(); i++) {
                JSONObject v = versions.getJSONObject(i);
                if (newest == null || compareVersions(v.optString("version"), newest.optString("version")) > 0) {
                    newest = v;
                }
            }
            if (newest == null || compareVersions(newest.optString("version"), appVersion) <= 0) {
                return new JSONObject().put("hasnew", "0");
            }
            return new JSONObject()
                    .put("hasnew", newest.optBoolean("force") ? "2" : "1")
                    .put("updatemsg", new JSONObject()
                            .put("newversion", newest.optString("version"))
                            .put("prompt", newest.optString("prompt")))
                    .put("downloadurl", absolute(server, newest.optString("downloadurl")));
        });
    }

    /** Compares dotted version names part by part as numbers: "5.0.10" is after "5.0.2". */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A flag that changes whenever the data does. */
    private static String flagOf(JSONArray data) {
        return Integer.toHexString(data.toString().hashCode());
    }

    private static String absolute(StandInServer server, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : server.url() + path;
    }

    /** A copy of the resource whose web page address (hudongurl) is given on this server. */
    private static JSONObject withAddress(StandInServer server, JSONObject resource) throws Exception {
        JSONObject copy = new JSONObject(resource.toString());
        return copy.has("hudongurl") ? copy.put("hudongurl", absolute(server, copy.optString("hudongurl"))) : copy;
    }

    private static int find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).optString(key))) {
                return i;
            }
        }
        return -1;
    }

    private static JSONArray sortedByOrder(JSONArray list) throws Exception {
        java.util.List<JSONObject> items = new java.util.ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            items.add(list.getJSONObject(i));
        }
        items.sort((x, y) -> Integer.compare(x.optInt("orderid"), y.optInt("orderid")));
        return new JSONArray(items);
    }
}
