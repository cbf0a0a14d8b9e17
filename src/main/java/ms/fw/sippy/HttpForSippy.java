package ms.fw.sippy;

import ms.fw.server.util.HttpUtil;

/**
 * Posts XML-RPC requests to Sippy's API. The API's URL is the setting sippy.api.url.
 */
public class HttpForSippy {

	private static final String API_URL = System.getProperty("sippy.api.url", "https://sippy.example/xmlapi/xmlapi");

	public static String httppost(String requestXml) {
		return HttpUtil.httppost(API_URL, requestXml);
	}
}
