/*
 * Turns a URL string into an HttpTask and hands it to the shared pool, so get returns before the
 * request runs.
 */
package com.kk.http;

import android.content.Context;
import android.os.Bundle;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public final class HttpHelper {

	static String TAG = "AsynHttpRequest";

	public static void get(Context context, HttpCallback callback,
			String httpUrl, Bundle params, boolean requireAuthentication,
			boolean isFirstRetry) throws MalformedURLException {
		// A bad URL throws here, before anything is queued.
		URL url = new URL(httpUrl);
		// params and isFirstRetry are ignored; the first attempt starts with retry count 0 and one
		// retry allowed.
		execute(RequestMethod.GET, null, context, callback, url, requireAuthentication, 0, true);
	}

	public static void execute(int method, Map params, Context context,
			HttpCallback callback, URL url, boolean requireAuthentication,
			int retryCount, boolean shouldRetry) {
		HttpTask httpTask = new HttpTask(method, params, context, callback,
				url, requireAuthentication, retryCount, shouldRetry);
		HttpExecutor.execute(httpTask);
	}

	private static class RequestMethod {
		private static final int GET = 2;

	}

}
