package ms.fw.server.util;

import java.io.IOException;

public class FTPFileDownloader {

	public static void main(String[] args) throws IOException {
		String ftpLink = "ftp://10.5.103.12//";
		
		downloadFile(ftpLink, "20110711004500.xml");

	}
	
	/**
	 * Convenience overload that passes the user name anonymous and an empty password to the
	 * four-argument form.
	 */
	public static String downloadFile(String ftphost, String filepath) throws IOException {
		return downloadFile(ftphost, "anonymous", "", filepath);
	}
	
	public static String downloadFile(String ftphost, String username, String password, String filepath) throws IOException {
		return "";
	}

}
