package ms.fw.base.client.util;

import com.google.gwt.http.client.UrlBuilder;

public class GWTHttpUtil {

	public final static String SMSGW_HOST = "smsgw.example/smsgw-ws";
	 /**
	  * Unlike SMSGW_HOST, this field is not final, so it can be reassigned at runtime and later
	  * calls use the new host.
	  */
	 public static String LOGINMODULE_HOST ="login.example/loginsrv";

	
	public static final UrlBuilder getLoginServletURL(String path){
		 UrlBuilder urlBuild = new UrlBuilder();
		urlBuild.setProtocol("https");
		urlBuild.setHost(LOGINMODULE_HOST);
		urlBuild.setPath(path);
		return urlBuild;
	}
	public static final UrlBuilder getSMSGWServletURL(String path){
		UrlBuilder urlBuild = new UrlBuilder();
		urlBuild.setProtocol("https");
		urlBuild.setHost(SMSGW_HOST);
		urlBuild.setPath(path);
		return urlBuild;
	}

	public static final UrlBuilder getLocalhostServletURL(String path) {
		UrlBuilder urlBuild = new UrlBuilder();
		urlBuild.setProtocol("http");
		urlBuild.setPort(8888);
		urlBuild.setHost("127.0.0.1");
		urlBuild.setPath("loginsrv/" + path);
		return urlBuild;
	}

	public static final UrlBuilder getLocalhostSmsgwServletURL(String path) {
		UrlBuilder urlBuild = new UrlBuilder();
		urlBuild.setProtocol("http");
		urlBuild.setPort(8888);
		urlBuild.setHost("127.0.0.1");
		urlBuild.setPath("smsgw-ws/" + path);
		return urlBuild;
	}
}
