/*
 * Sends HTTP requests with the Apache client and returns the response body decoded as UTF-8, or
 * null when the response has no body. Each call builds its own client and shuts its connection
 * manager down in a finally block, so no connection state is shared between calls. Both post
 * methods make one attempt; httpget goes through getMethod, which pairs the client's retry handler
 * with up to two further attempts of its own. Failures are logged and rethrown as unchecked
 * exceptions.
 */
package ms.fw.server.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import ms.fw.thread.ThreadBase;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.MalformedChunkCodingException;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

public abstract class HttpUtil {
	private static Logger logger = Logger.getLogger(HttpUtil.class);

	/**
	 * Posts params as a UTF-8 form body and returns the body for any status code, as no status
	 * check is made here.
	 */
	public static String httppost(String url, List<NameValuePair> params) {

		HttpClient httpclient = new DefaultHttpClient();
		try {

			HttpPost request = new HttpPost(url);
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			request.setEntity(formEntity);

			HttpResponse response = httpclient.execute(request);
			HttpEntity entity = response.getEntity();
			if (entity == null) {
				return null;
			}
			return EntityUtils.toString(entity, HTTP.UTF_8);
		} catch (IOException ex) {
			// A refused connection is logged only as a warning; every IOException is then rethrown
			// wrapped.
			if (ex instanceof HttpHostConnectException) {
				logger.warn("Server'a restart atiliyor. Su anda cevap veremez! link: " + url + " EX: " + ex.getMessage());
			} else {
				logger.error("HttpPost IO EXCEPTION EX: ", ex);
			}

			throw new RuntimeException(ex);
		} catch (RuntimeException ex) {
			logger.error("HttpPost RUNTIME EXCEPTION", ex);
			throw ex;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Posts xml as a UTF-8 text/xml body; any status other than 200 throws, and that exception is
	 * logged by the RuntimeException clause below before being rethrown.
	 */
	public static String httppost(String link, String xml) {

		HttpClient httpclient = new DefaultHttpClient();
		try {

			HttpPost httppost = new HttpPost(link);
			httppost.setHeader("Content-type", "text/xml; charset=UTF-8");
			httppost.setEntity(new StringEntity(xml, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new RuntimeException(link + " httppost failed... - " + response.getStatusLine());
			}

			HttpEntity entity = response.getEntity();
			if (entity == null) {
				return null;
			}
			return EntityUtils.toString(entity, HTTP.UTF_8);
		} catch (IOException ex) {
			if (ex instanceof HttpHostConnectException) {
				logger.warn("Server'a restart atiliyor. Su anda cevap veremez! link: " + link + " EX: " + ex.getMessage() + " xml: " + xml);
			} else {
				logger.error("HttpPost IO EXCEPTION xml: " + xml + " EX: ", ex);
			}

			throw new RuntimeException(ex);
		} catch (RuntimeException ex) {
			logger.error("HttpPost RUNTIME EXCEPTION xml: " + xml, ex);
			throw ex;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	public static String httpget(String host, Hashtable<String, String> params) {
		return getMethod(host, params, 0);
	}

	/**
	 * retryCount counts this method's attempts so far, starting at 0 from httpget. Example: a
	 * malformed chunked reply on counts 0 and 1 leads to recursive calls at 1 and 2, and a third
	 * failure at count 2 throws, so the URL is fetched at most three times here, each time with a
	 * fresh client.
	 */
	private static String getMethod(String host, Hashtable<String, String> params, int retryCount) {
		String link = urlBuilder(host, params);
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// This handler retries inside a single execute, below the recursion done in the catch
		// block.
		httpclient.setHttpRequestRetryHandler(myRetryHandler());
		try {
			HttpGet httpget = new HttpGet(link);
			httpget.setHeader("Content-type", "text/ascii; charset=UTF-8");
			HttpResponse response = httpclient.execute(httpget);
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new RuntimeException(link + " ***HTTPGET FAILED...*** " + response.getStatusLine());
			}

			HttpEntity entity = response.getEntity();
			if (entity == null) {
				return null;
			}
			return EntityUtils.toString(entity, HTTP.UTF_8);
		} catch (IOException ex) {
			if (ex instanceof HttpHostConnectException) {
				logger.warn("Server'a restart atiliyor. Su anda cevap veremez! link: " + link + " EX: " + ex.getMessage());
			} else if (ex instanceof MalformedChunkCodingException) {
				if (retryCount >= 2) {
					// An exception thrown from this catch block is not caught by the sibling
					// RuntimeException clause, so this path is not logged.
					throw new RuntimeException(ex);
				}
				logger.warn("MalformedChunkCodingException Catched... Retrying request - " + retryCount);
				// Waits before retrying; the finally block still shuts down this call's client
				// once the recursive call returns.
				ThreadBase.sleep(1000);
				return getMethod(host, params, retryCount + 1);
			} else if (ex instanceof ClientProtocolException) {
				if (retryCount >= 2) {
					throw new RuntimeException(ex);
				}
				logger.warn("ClientProtocolException Catched... Retrying request - " + retryCount);
				ThreadBase.sleep(1000);
				return getMethod(host, params, retryCount + 1);
			} else {
				logger.error("Httpget IO EXCEPTION link: " + link, ex);
			}

			throw new RuntimeException(ex);
		} catch (RuntimeException ex) {
			logger.error("Httpget RUNTIME EXCEPTION link: " + link, ex);
			throw ex;
		} finally {
			try {
				httpclient.getConnectionManager().shutdown();
			} catch (Exception iex) {

			}
		}
	}

	public static String urlBuilder(String host, Hashtable<String, String> params) {
		if (params != null) {
			StringBuffer sbParams = new StringBuffer();
			Enumeration<String> keys = params.keys();
			while (keys.hasMoreElements()) {
				String param = keys.nextElement();
				try {
					sbParams.append(param + "=" + URLEncoder.encode(params.get(param), HTTP.UTF_8) + "&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			host += "?" + sbParams.toString();
		}
		return host;
	}

	private static HttpRequestRetryHandler myRetryHandler() {
		HttpRequestRetryHandler myRetryHandler = new HttpRequestRetryHandler() {

			// executionCount is the number of times the request has run, so retries stop once it
			// reaches 5.
			public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
				boolean shouldRetry = false;
				logger.warn("Retrying request... retry count: " + executionCount);

				if (executionCount >= 5) {
					shouldRetry = false;
				} else if (exception instanceof NoHttpResponseException) {
					shouldRetry = true;
				} else if (exception instanceof SSLHandshakeException) {
					shouldRetry = false;
				} else if (exception instanceof HttpHostConnectException) {
					shouldRetry = false;
				} else {
					// Any other IOException is retried only when the request carries no entity,
					// such as the GETs sent by getMethod; requests with a body are not retried.
					HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
					boolean idempotent = (request instanceof HttpEntityEnclosingRequest);
					if (!idempotent) {
						shouldRetry = true;
					} else {
						shouldRetry = false;
					}
				}
				return shouldRetry;
			}
		};
		return myRetryHandler;
	}

}
