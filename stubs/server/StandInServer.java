/*
 * Stand-in for the app's server, which can't be had here: a small JDK HttpServer on 127.0.0.1
 * that serves the interfaces the app calls, in the JSON forms its own parsers read. Answers are
 * computed from seed data (each area's server/<area>.json, loaded by seed) and from what the app
 * posts, which is kept for the life of the server, so later reads show it. Each area registers
 * its routes in Routes.register. A route whose path ends with "/" answers every path below it
 * that has no route of its own; a route that throws FileNotFoundException answers 404.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One interface: answers a request with a JSONObject, a JSONArray, plain text or bytes. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** A request's path and its parameters, from the query string and a form-encoded body. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final String body;
        /** The body's bytes as received (a file in a multipart form is binary). */
        public final byte[] raw;

        Request(String path, String query, byte[] raw) {
            this.path = path;
            this.raw = raw;
            this.body = new String(raw, StandardCharsets.UTF_8);
            parse(query);
            parse(body);
        }

        private void parse(String form) {
            if (form == null || form.isEmpty() || form.startsWith("{") || form.startsWith("[")) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    /** The data the answers are computed from: the seed file's collections, then what is posted. */
    public final JSONObject data;

    private StandInServer() throws IOException {
        this.data = new JSONObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        Routes.register(this);
        http.start();
    }

    /** Starts a server on a free loopback port with the seed data. */
    public static StandInServer start() throws IOException {
        return new StandInServer();
    }

    /** Adds the collections of the seed file server/<name>.json to the data. */
    public void seed(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/" + name + ".json")) {
            JSONObject seed = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            for (java.util.Iterator<String> keys = seed.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, seed.get(key));
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    /** The server's base address, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A collection of the data, made empty on first use. */
    public synchronized JSONArray list(String name) {
        JSONArray list = data.optJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            try {
                data.put(name, list);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Route route = routes.get(path);
        for (String p = path; route == null && p.lastIndexOf('/') > 0; ) {
            p = p.substring(0, p.lastIndexOf('/'));
            route = routes.get(p + "/");
        }
        int status = 200;
        Object reply;
        if (route == null) {
            status = 404;
            reply = "no interface " + path;
        } else {
            try {
                synchronized (this) {
                    reply = route.answer(new Request(path, exchange.getRequestURI().getRawQuery(), body));
                }
            } catch (java.io.FileNotFoundException e) {
                status = 404;
                reply = "no file " + path;
            } catch (Exception e) {
                status = 500;
                reply = String.valueOf(e);
            }
        }
        // Bytes (a file) go out as they are, typed by the file's name; anything else as UTF-8 text,
        // a page as HTML.
        byte[] bytes = reply instanceof byte[] ? (byte[]) reply : String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
        String type = reply instanceof byte[] ? java.net.URLConnection.guessContentTypeFromName(path)
                : String.valueOf(reply).startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
