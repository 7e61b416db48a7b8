/*
 * Sends plain HTTP GET requests or POST requests with an empty body, and returns either the
 * response body decoded as UTF-8 or only the status code. Every public call goes through open(),
 * which sets the method and one timeout for both connecting and reading. Every connection that was
 * opened is disconnected in a finally block, whether the call succeeds or fails.
 */
package com.caldavel.happlylink.view;

import android.content.Context;

import com.caldavel.happlylink.utils.LogCat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The link library's HTTP calls to the TV's remote service and the app server: the body of a GET
 * or POST as text (null when the request fails), or a URL's status code (-1 when it fails).
 */
public class ConnectManager {
	private static final String TAG = "ConnectManager";
	/**
	 * In milliseconds; open() uses this value for both the connect timeout and the read timeout.
	 */
	private static final int DEFAULT_TIMEOUT = 5000;

	public static String getHttp(Context context, String url) {
		return getHttp(context, url, DEFAULT_TIMEOUT);
	}

	public static String getHttp(Context context, String url, int timeout) {
		return request("GET", url, timeout);
	}

	public static String post(Context context, String url) {
		return request("POST", url, DEFAULT_TIMEOUT);
	}

	/**
	 * Returns any status the server sends, 404 and 500 included. The value is -1 only when
	 * opening, connecting or reading the status throws.
	 */
	public static int getStatusCode(String url) {
		HttpURLConnection connection = null;
		try {
			connection = open("GET", url, DEFAULT_TIMEOUT);
			return connection.getResponseCode();
		} catch (IOException e) {
			LogCat.e(TAG, "getStatusCode " + url + " " + e);
			return -1;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String request(String method, String url, int timeout) {
		HttpURLConnection connection = null;
		try {
			connection = open(method, url, timeout);
			// Integer division groups the codes: 204/100 = 2, so the body is read; 304/100 = 3, so
			// null is returned without a log line.
			if (connection.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			// Decodes as UTF-8 whatever charset the response declares; an empty 2xx body gives "".
			return out.toString("UTF-8");
		} catch (IOException e) {
			LogCat.e(TAG, method + " " + url + " " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static HttpURLConnection open(String method, String url, int timeout) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		// For POST, setDoOutput followed by closing the output stream at once commits an empty
		// request body before the response is read.
		if ("POST".equals(method)) {
			connection.setDoOutput(true);
			connection.getOutputStream().close();
		}
		return connection;
	}
}
