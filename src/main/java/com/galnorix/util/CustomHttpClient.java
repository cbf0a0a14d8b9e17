package com.galnorix.util;

import java.util.ArrayList;

import ms.fw.server.util.HttpUtil;

import org.apache.http.NameValuePair;

/**
 * The app's HTTP calls. They are the same form and raw-body POSTs as the server side's HttpUtil,
 * which also keeps the cause's class name in the message of the unchecked exception it throws.
 */
public class CustomHttpClient {

	public static String executeHttpPost(String url, ArrayList<NameValuePair> params) {
		return HttpUtil.httppost(url, params);
	}

	public static String httppost(String url, String body) {
		return HttpUtil.httppost(url, body);
	}
}
