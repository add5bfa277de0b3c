/*
 * Makes one blocking HTTP request per call and returns the whole 2xx body decoded as UTF-8. A
 * non-2xx status or any exception gives null after a log line. fetch and post differ only in
 * whether a body is passed to request, and each call opens its own connection, which the finally
 * block always disconnects.
 */
package analytics.event;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP calls of EventSender's send task, made on its background thread: a GET (fetch) or a
 * POST of a JSON body (post). Each gives the answer's text, or null when none comes, which the
 * task reports as a failed send.
 */
class CallbackListener {

    static String fetch(String url) {
        // A null body is what keeps request on the default GET method.
        return request(url, null);
    }

    static String post(String url, String data) {
        // A null data here would go out as a GET, since request only switches to POST for a
        // non-null body.
        return request(url, data);
    }

    private static String request(String url, String data) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 30 s between reads; a server that stalls longer ends in the
            // catch and returns null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (data != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(data.getBytes("UTF-8"));
                out.close();
            }
            // Integer division groups the codes: 200 to 299 give 2, so 204 passes, while 301 or
            // 404 give 3 or 4 and return null.
            if (conn.getResponseCode() / 100 != 2) {
                AgentLog.warn("CallbackListener", url + " answered " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // Reads 4096 bytes at a time until read returns -1. The full body is buffered before
            // decoding, so a UTF-8 character split across two chunks still decodes correctly.
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return new String(buf.toByteArray(), "UTF-8");
        } catch (Exception e) {
            AgentLog.warnWithError("CallbackListener", url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
