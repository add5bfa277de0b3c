/*
 * Sends one form-encoded POST per call to the address GatewayConfig holds at that moment, and
 * returns the 2xx body decoded as UTF-8. Any exception, whether in encoding, connecting or
 * reading, is logged through ErrorLogger with the stored context and becomes null. A non-2xx
 * status also returns null, but without a log entry.
 */
package app.executor;

import android.content.Context;

import app.config.GatewayConfig;
import app.log.ErrorLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a map of parameters, form-encoded, to the gateway (GatewayConfig.gatewayUrl) and gives
 * the answer's text; null when no answer comes.
 */
public class RpcExecutor
{
  private final Context context;

  public RpcExecutor(Context context)
  {
    this.context = context;
  }

  public String send(Map<String, String> params)
  {
    HttpURLConnection conn = null;
    try
    {
      StringBuilder body = new StringBuilder();
      // A null map still posts, with an empty body.
      if (params != null) {
        for (Map.Entry<String, String> e : params.entrySet())
        {
          // Pairs are joined with '&' in the map's iteration order. For example, {a=1, b=x y}
          // gives a=1&b=x+y, because URLEncoder writes a space as '+'.
          if (body.length() > 0) {
            body.append('&');
          }
          // A null value is sent as key= with nothing after it, never as the text null.
          body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
              .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
      }
      // A null gatewayUrl makes new URL throw, and the catch turns that into a logged null.
      conn = (HttpURLConnection)new URL(GatewayConfig.gatewayUrl).openConnection();
      conn.setRequestMethod("POST");
      conn.setDoOutput(true);
      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
      OutputStream out = conn.getOutputStream();
      out.write(body.toString().getBytes("UTF-8"));
      out.close();
      if (conn.getResponseCode() / 100 != 2) {
        return null;
      }
      InputStream in = conn.getInputStream();
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      byte[] chunk = new byte[4096];
      int n;
      while ((n = in.read(chunk)) != -1) {
        buf.write(chunk, 0, n);
      }
      in.close();
      return new String(buf.toByteArray(), "UTF-8");
    }
    catch (Exception e)
    {
      ErrorLogger.log(this.context, e);
      return null;
    }
    finally
    {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }
}
