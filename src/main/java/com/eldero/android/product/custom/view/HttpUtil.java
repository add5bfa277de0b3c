/*
 * Performs HTTP GET requests and returns the body as text. fetch blocks, while fetchAsync runs
 * fetch through HttpGetTask and passes the text to a RequestCallback. fetch asks for gzip, sets a
 * 15 s connect timeout and a 30 s read timeout, and returns null unless the status is 200 and the
 * body reads without error. readResponse decompresses when the response says gzip and decodes the
 * body as UTF-8.
 */
package com.eldero.android.product.custom.view;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtil {
    /** Bundle key under which fetchAsync hands the response text to the callback. */
    public static final String JSON_DATA = "json_data";

    /**
     * 异步
     */
    public static void fetchAsync(String url, int requestCode, RequestCallback callback) {
        // Each call needs its own task because an AsyncTask can execute only once. It should be
        // called from the main thread so that onPostExecute delivers there.
        new HttpGetTask(url, callback, requestCode).execute();
    }

    /**
     * 同步
     */
    public static String fetch(String url) {
        // A new client is built for each call, so connections and cookies are not shared between
        // requests.
        HttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParameters = httpClient.getParams();

        String content = null;
        try {
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("Accept-Encoding", "gzip");
            // The timeouts are in milliseconds: 15 * 1000 = 15000 to connect and 30 * 1000 = 30000
            // of socket inactivity. Both are set on the client's params before execute.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 15 * 1000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30 * 1000);

            HttpResponse response = httpClient.execute(httpGet);
            // Any status other than 200, even another 2xx code, leaves content null.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                content = readResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    private static String readResponse(HttpResponse res) {
        String content = null;
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        try {
            Header contentEncoding = res
                    .getFirstHeader("Content-Encoding");
            // The match is case-insensitive and on a substring, so "GZIP" or "x-gzip" also selects
            // decompression.
            if (contentEncoding != null
                    && contentEncoding.getValue() != null
                    && contentEncoding.getValue().toLowerCase().indexOf("gzip") != -1) {
                InputStream is = new GZIPInputStream(res.getEntity()
                        .getContent());
                br = new BufferedReader(new InputStreamReader(is, "utf-8"));
            } else {
                br = new BufferedReader(new InputStreamReader(res.getEntity()
                        .getContent(), "utf-8"));
            }
            String line = null;
            while ((line = br.readLine()) != null) {
                // readLine strips line endings and "\n" is put back after each line. For example,
                // the body "a\r\nb" becomes "a\nb\n", so a non-empty result always ends with a
                // newline.
                sb.append(line + "\n");
            }
            content = sb.toString();
            sb.delete(0, sb.length());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed whether or not reading failed, which also closes the stream it
            // wraps.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;

    }
}
