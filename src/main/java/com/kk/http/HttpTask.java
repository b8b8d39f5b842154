/*
 * Performs one GET request on a pool thread. It opens the URL with 10-second timeouts and no-cache
 * headers and reads the whole body as UTF-8. The request counts as successful only when the body
 * contains the text success. A failed request is resubmitted once through HttpHelper. The method
 * and params fields are carried along but never used for the request, and the callback is only
 * tested for null.
 */
package com.kk.http;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class HttpTask implements Runnable {

	final int method;
	final Map params;
	final Context context;
	final HttpCallback callback;
	final URL url;
	final boolean requireAuthentication;
	final int retryCount;
	final boolean shouldRetry;

	public HttpTask(int method, Map params, Context context,
			HttpCallback callback, URL url, boolean requireAuthentication,
			int retryCount, boolean shouldRetry) {
		this.method = method;
		this.params = params;
		this.context = context;
		this.callback = callback;
		this.url = url;
		this.requireAuthentication = requireAuthentication;
		this.retryCount = retryCount;
		this.shouldRetry = shouldRetry;
	}

	@Override
	public void run() {
		int CONNECTION_TIMEOUT = 10000;
		int READ_TIMEOUT = 10000;
		String responseBody = null;

		HttpURLConnection urlConnection = null;
		InputStream is = null;
		BufferedReader in = null;
		try {

			urlConnection = (HttpURLConnection) url.openConnection();
			String requestMessage = "请求的Url" + url;

			urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
			urlConnection.setReadTimeout(READ_TIMEOUT);
			// Both headers ask caches along the way not to serve a stored copy.
			urlConnection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
			urlConnection.addRequestProperty("Pragma", "no-cache");
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();

			is = urlConnection.getInputStream();
			StringBuffer strBuffer = new StringBuffer();
			String strline = null;
			in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			// readLine drops line breaks, so a body spread over several lines is joined without
			// them.
			while ((strline = in.readLine()) != null) {
				strBuffer.append(strline);
			}
			responseBody = new String(strBuffer);

		} catch (Exception e) {

		} finally {
			IoUtils.closeQuietly(is);
			IoUtils.closeQuietly(in);
			if (null != urlConnection) {
				urlConnection.disconnect();
			}
		}

		// Any exception above is dropped and leaves responseBody null, so a network error is
		// handled here as a failed request.
		if (null != responseBody && -1 != responseBody.indexOf("success")) {
			// 请求成功
			String resultMessage = "请求成功" + responseBody;

		} else {
			// 请求失败
			String resultMessage = "请求失败" + responseBody;
			// 判断需不需要重试
			if (shouldRetry) {
				// The copy gets shouldRetry false, so a request runs at most twice; retryCount is
				// passed on unchanged.
				HttpHelper.execute(this.method, params, context, this.callback,
						this.url, requireAuthentication, retryCount, false);
			}
		}
		try {
			if (this.callback != null) {
			}
		} catch (Exception e) {
		}
	}

}
