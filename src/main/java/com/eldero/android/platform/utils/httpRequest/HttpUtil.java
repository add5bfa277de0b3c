/*
 * Sends HTTP GET and form-encoded POST requests through Apache HttpClient, building a new
 * DefaultHttpClient for each call, and returns the response body as a string. Both request methods
 * ask for gzip and pass any 200 response to getContent. getContent picks a gzip or plain stream
 * from the Content-Encoding header and reads it as UTF-8, line by line. Any other status gives
 * null. GET also returns null on any exception, while POST lets exceptions from building or
 * executing the request reach its caller.
 */
package com.eldero.android.platform.utils.httpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtil {

	/**
	 * httpGet
	 * 
	 * @param url
	 *            请求地址
	 * @return 响应内容，失败时为null
	 */
	public static String getRequest(String url) {
		HttpClient httpClient = new DefaultHttpClient(); // HttpClient对象
		String result = null;
		// The params are taken from the client before execute, so the timeouts set on them below
		// apply to this request: 15 seconds to connect and 30 seconds between reads.
		HttpParams httpParams = httpClient.getParams();
		try {
			HttpGet httpGet = new HttpGet(url);
			// 以gzip方式请求
			httpGet.setHeader("Accept-Encoding", "gzip");
			// 设置连接超时
			HttpConnectionParams.setConnectionTimeout(httpParams, 15 * 1000);
			// 设置请求超时
			HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
			HttpResponse response = httpClient.execute(httpGet); // 发送HttpGet请求，使用返回时HttpResponse对象
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = getContent(response);
			}
		} catch (Exception E) {
			// Every failure, including a malformed URL or a timeout, is only printed, so the
			// caller sees null just as for a non-200 status.
			E.printStackTrace();
		}
		return result;
	}

	/**
	 * httpPost
	 * 
	 * @param url
	 *            请求地址
	 * @param parmMap
	 *            表单参数
	 * @return 响应内容，状态码不为200时为null
	 * @throws Exception
	 */
	public static String postRequest(String url, Map<String, String> parmMap)
			throws Exception {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		// 以gzip方式请求
		httpPost.setHeader("Accept-Encoding", "gzip");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Each map entry becomes one form field, in the map's iteration order. An empty map posts
		// an empty body.
		for (String key : parmMap.keySet()) {
			nvps.add(new BasicNameValuePair(key, parmMap.get(key)));
		}
		// Fields are percent-encoded as UTF-8. For example, key "a" with value "b c" is sent as
		// "a=b+c".
		httpPost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
		HttpResponse response = httpClient.execute(httpPost);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			String result = getContent(response);
			return result;
		}
		return null;
	}

	private static String getContent(HttpResponse response) {
		String result = null;
		StringBuffer buffer = new StringBuffer();
		BufferedReader bufferedReader = null;
		try {
			// 通过网络获得输入流
			// 判断gzip解码
			Header header = response.getFirstHeader("Content-Encoding");
			// The match is a case-insensitive substring test, so "GZIP" or "x-gzip" also select
			// the gzip decoder.
			if (header != null && header.getValue() != null
					&& header.getValue().toLowerCase().indexOf("gzip") != -1) {
				// gzip解码输入流
				GZIPInputStream gzip = new GZIPInputStream(response.getEntity()
						.getContent());
				bufferedReader = new BufferedReader(new InputStreamReader(gzip,
						"utf-8"));
			} else {
				bufferedReader = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent(), "utf-8"));
			}
			// 按行读取响应内容
			String line = null;
			// readLine strips each line ending and the loop appends "\n". So "a\r\nb" becomes
			// "a\nb\n", and an empty body gives "".
			while ((line = bufferedReader.readLine()) != null) {
				buffer.append(line);
				buffer.append("\n");
			}
			result = buffer.toString();
			buffer.delete(0, buffer.length());
			return result;

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on both the success and failure paths. Closing the reader also closes the
			// wrapped entity stream.
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after a read or decode failure, so the caller gets null here.
		return result;
	}
}
