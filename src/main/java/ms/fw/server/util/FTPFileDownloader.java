package ms.fw.server.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class FTPFileDownloader {

	public static void main(String[] args) throws IOException {
		// the link may be given as the first argument
		String ftpLink = args.length > 0 ? args[0] : "ftp://10.5.103.12//";
		
		System.out.println(downloadFile(ftpLink, "20110711004500.xml"));

	}
	
	/**
	 * Convenience overload that passes the user name anonymous and an empty password to the
	 * four-argument form.
	 */
	public static String downloadFile(String ftphost, String filepath) throws IOException {
		return downloadFile(ftphost, "anonymous", "", filepath);
	}
	
	/**
	 * Reads the file at ftphost + filepath as UTF-8 text, logged in with the given user; anonymous
	 * with no password is the URL handler's own anonymous login. The user and password are
	 * percent-encoded into the link (a space as %20), as the handler decodes them.
	 */
	public static String downloadFile(String ftphost, String username, String password, String filepath) throws IOException {
		String user = username.equals("anonymous") && password.isEmpty() ? ""
				: URLEncoder.encode(username, "UTF-8").replace("+", "%20") + ":" + URLEncoder.encode(password, "UTF-8").replace("+", "%20") + "@";
		String link = ftphost.replaceFirst("^ftp://", "ftp://" + user) + filepath;
		try (InputStream in = new URL(link).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

}
