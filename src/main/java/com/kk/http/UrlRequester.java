/*
 * Performs a blocking HTTP GET from a base URL and a Bundle of string parameters and returns the
 * body as one string.
 */
package com.kk.http;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public final class UrlRequester {

	public static String request(String url, Bundle params) throws IOException {
			return requestWithParams(url, params);
	}

	/**
	 * Builds 'url?k1=v1&k2=v2' in key-set order, passing values through UrlEncoder.encode and keys
	 * as they are. A null value gives 'k=', and an empty Bundle adds no '?'.
	 */
	private static String requestWithParams(String url, Bundle params)
			throws IOException {
		InputStream is = null;
		BufferedReader reader = null;

		try {
			StringBuffer urlParams = new StringBuffer();
			urlParams.append(url);

			Iterator<String> keys = params.keySet().iterator();

			if (keys.hasNext()) {
				urlParams.append("?");
			}

			while (keys.hasNext()) {
				String key = keys.next();
				urlParams.append(key);
				urlParams.append("=");

				String value = params.getString(key);

				if (value != null) {
					urlParams.append(UrlEncoder.encode(value));
				}

				if (keys.hasNext()) {
					urlParams.append("&");
				}
			}

			URL targetUrl = new URL(urlParams.toString());

			HttpURLConnection connection = (HttpURLConnection) targetUrl
					.openConnection();
			// 30-second connect and read timeouts; the no-cache headers keep intermediate caches
			// from answering.
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.addRequestProperty("Cache-Control",
					"no-cache,max-age=0");
			connection.addRequestProperty("Pragma", "no-cache");

			connection.setRequestMethod("GET");

			connection.connect();

			is = connection.getInputStream();
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

			StringBuffer sb = new StringBuffer();
			String line;
			// Lines are joined with no separator, so the returned body contains no line breaks.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

			return sb.toString();

		} finally {
			IoUtils.closeQuietly(is);
			IoUtils.closeQuietly(reader);
		}
	}
}
