/*
 * Starts an embedded Apache FtpServer on a free local port, with an anonymous home and a
 * password-protected one. It then checks FTPFileDownloader against that server: file text from
 * either home, FileNotFoundException for a missing file, and what main prints. The rates test
 * points KurUtil at a local XML file through the kur.url system property and checks the parsed
 * table, the conversions and the printed report. Both tests swap System.out and restore it in
 * finally, so a failing call cannot leave output redirected.
 */
package ms.fw;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import ms.fw.server.util.FTPFileDownloader;
import ms.fw.server.util.KurUtil;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;

/**
 * S14 FTP download (Apache FtpServer), S5 currency rates from a rates file on this machine.
 */
public class DownloadsAndRatesTest {

	private static BaseUser user(String name, String password, File home) {
		BaseUser u = new BaseUser();
		u.setName(name);
		u.setPassword(password);
		u.setHomeDirectory(home.getPath());
		u.setAuthorities(new ArrayList<Authority>(Arrays.asList(new WritePermission())));
		return u;
	}

	@Test
	public void filesDownloadWithAndWithoutAUser() throws Exception {
		File pub = Files.createTempDirectory("ftp-pub").toFile();
		File priv = Files.createTempDirectory("ftp-priv").toFile();
		Files.write(new File(pub, "20110711004500.xml").toPath(), "<rapor>açık</rapor>".getBytes("UTF-8"));
		Files.write(new File(priv, "gizli.txt").toPath(), "özel".getBytes("UTF-8"));
		// Binding port 0 lets the system pick a free port, and closing the socket leaves that port
		// for the FTP listener.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(port);
		listener.setServerAddress("127.0.0.1");
		factory.addListener("default", listener.createListener());
		// The anonymous user, who has no password, gets the public folder, which the two-argument
		// download is expected to read.
		factory.getUserManager().save(user("anonymous", null, pub));
		factory.getUserManager().save(user("rapor", "Ay 2027 kar", priv));
		FtpServer server = factory.createServer();
		server.start();
		try {
			String link = "ftp://127.0.0.1:" + port + "//";
			assertEquals("<rapor>açık</rapor>", FTPFileDownloader.downloadFile(link, "20110711004500.xml"));
			assertEquals("özel", FTPFileDownloader.downloadFile(link, "rapor", "Ay 2027 kar", "gizli.txt"));
			try {
				FTPFileDownloader.downloadFile(link, "yok.xml");
				fail();
			} catch (FileNotFoundException expected) {
			}
			PrintStream out = System.out;
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			try {
				// Given only the link, main is expected to print the public report's text.
				FTPFileDownloader.main(new String[] { link });
			} finally {
				System.setOut(out);
			}
			assertEquals("<rapor>açık</rapor>", printed.toString("UTF-8").trim());
		} finally {
			server.stop();
		}
	}

	@Test
	public void ratesAreReadAndConverted() throws Exception {
		// The property is set for the whole JVM and stays set after this test.
		System.setProperty("kur.url", new File("stubs/data/today.xml").toURI().toString());
		Hashtable<String, Hashtable<String, String>> rates = KurUtil.parseAndGetKurTable();
		assertEquals("49.8192", rates.get("EUR").get(KurUtil.TP_BANKNOTE_BUYING));
		// 1000 USD at 42.4714 is 42471.4 TL, while an unknown code such as GBP or a zero amount
		// gives 0.
		assertEquals(42471.4, KurUtil.convertToTL(1000, KurUtil.Code_USD, rates), 0.001);
		assertEquals(0.0, KurUtil.convertToTL(1000, "GBP", rates), 0.0);
		assertEquals(0.0, KurUtil.convertToTL(0, KurUtil.Code_EUR, rates), 0.0);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			KurUtil.main(null);
		} finally {
			System.setOut(out);
		}
		// The report prints 1000 euros at 49.8192 as 49819.2.
		assertTrue(printed.toString("UTF-8").contains("EUR: 49819.2"));
		assertTrue(printed.toString("UTF-8").contains("USD BanknoteBuying : 42.4714"));
	}
}
