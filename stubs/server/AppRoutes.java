/*
 * Part of the stand-in server (see StandInServer): the interfaces of the app.* gateway and analytics events.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(StandInServer server) {
        // Analytics events (analytics.event.EventBuilder, read by EventSender's send task): keeps
        // each event with the method, channel and package it came with, and answers "st" (1 when
        // kept, -1 when the body holds no events), "msg", and in "data" the number of events kept.
        server.route("/service/interfaces/analyticsevent.do", req -> {
            JSONObject body = new JSONObject(req.body);
            JSONArray events = body.optJSONArray("events");
            if (events == null || events.length() == 0) {
                return new JSONObject().put("st", -1).put("msg", "no events");
            }
            JSONArray kept = server.list("analyticsEvents");
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = new JSONObject(events.getJSONObject(i).toString());
                event.put("method", body.optString("method"));
                event.put("channel", body.optString("channel"));
                event.put("package", body.optString("package"));
                kept.put(event);
            }
            return new JSONObject().put("st", 1).put("msg", "ok")
                    .put("data", String.valueOf(kept.length()));
        });

        // The mobile rpc gateway (app.config.GatewayConfig / RpcFactory.setGatewayUrl, called by
        // the mrpc stand-in): {"operationType":..., "requestData":[...]}.
        server.route("/service/interfaces/mobilegw.do", req -> {
            JSONObject call = new JSONObject(req.body);
            String op = call.getString("operationType");
            JSONArray args = call.optJSONArray("requestData");
            if ("StatusRpc.sendStatus".equals(op)) {
                // The data comes gzipped after a 4-byte little-endian length, URL-safe Base64;
                // kept when it decodes, answered {"success": true|false} (read by isSuccess).
                String status = decodeStatus(args == null ? "" : args.optString(0));
                if (status == null) {
                    return new JSONObject().put("success", false).toString();
                }
                server.list("appStatuses").put(status);
                return new JSONObject().put("success", true).toString();
            }
            if ("UploadRpc.upload".equals(op)) {
                // UploadResponse {success, message}: a request with data is kept.
                JSONObject request = args == null ? null : args.optJSONObject(0);
                String data = request == null ? "" : request.optString("data");
                if (data.trim().length() == 0) {
                    return new JSONObject().put("success", false).put("message", "no data to upload");
                }
                JSONArray uploads = server.list("appUploads");
                uploads.put(data);
                return new JSONObject().put("success", true)
                        .put("message", "upload " + uploads.length() + " kept");
            }
            throw new IllegalArgumentException("unknown operation " + op);
        });
    }

    private static String decodeStatus(String text) {
        try {
            byte[] raw = Base64.getUrlDecoder().decode(text.replaceAll("\\s", ""));
            if (raw.length <= 4) {
                return null;
            }
            int length = ByteBuffer.wrap(raw, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            InputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(raw, 4, raw.length - 4));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            String status = new String(out.toByteArray(), StandardCharsets.UTF_8);
            return status.length() == length ? status : null;
        } catch (Exception e) {
            return null;
        }
    }
}
