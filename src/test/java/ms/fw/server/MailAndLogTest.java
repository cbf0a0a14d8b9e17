/*
 * Exercises the proposal mailer, the commitment-form mailer and the servlet action logger against
 * an in-process GreenMail SMTPS server and the in-memory LogService. smtpServer() runs once before
 * the tests. It picks a free port, starts GreenMail with two accounts and makes the JVM trust its
 * certificate. It also writes a small PDF and sets every property the mailers and the log service
 * read, so all of these must be in place before any sender runs. Each mail test first purges all
 * mailboxes, because GreenMail keeps messages between tests.
 */
package ms.fw.server;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.servlet.ReadListener;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.icegreen.greenmail.util.DummyTrustManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import ms.fw.base.client.ex.InvalidValueException;
import ms.fw.mail.TaahhutEmailSender;
import ms.fw.mail.TeklifEmailSender;
import ms.logging.srv.LogService;
import ms.logging.srv.entity.Activitylog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * S9 proposal mail, S10 commitment mail, S11 action logging.
 */
public class MailAndLogTest {
	private static GreenMail smtp;
	private static File pdf;

	@BeforeClass
	public static void smtpServer() throws Exception {
		// Binding port 0 makes the OS pick a free port; the socket is closed again so GreenMail
		// can bind that number.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
		smtp.start();
		smtp.setUser("info@exampleco.example", "info-secret");
		smtp.setUser("satis@exampleco.example", "satis-secret");
		// trust the test server's self-signed certificate
		SSLContext tls = SSLContext.getInstance("TLS");
		// DummyTrustManager accepts any certificate, and setDefault makes every later default
		// SSLContext in this JVM use it.
		tls.init(null, new TrustManager[] { new DummyTrustManager() }, null);
		SSLContext.setDefault(tls);
		pdf = File.createTempFile("form", ".pdf");
		Files.write(pdf.toPath(), "%PDF-1.4 deneme".getBytes("US-ASCII"));
		System.setProperty("mail.teklif.host", "127.0.0.1");
		System.setProperty("mail.teklif.port", "" + port);
		System.setProperty("mail.taahhut.host", "127.0.0.1");
		System.setProperty("mail.taahhut.port", "" + port);
		System.setProperty("mail.taahhut.file", pdf.getPath());
		// These two settings are what the log service's getMail("Info") returns, so the commitment
		// mailer signs in as this account.
		System.setProperty("logservice.mail.Info.user", "info@exampleco.example");
		System.setProperty("logservice.mail.Info.pwd", "info-secret");
	}

	@AfterClass
	public static void stop() {
		smtp.stop();
	}

	private static String attachmentName(MimeMessage m) throws Exception {
		// Part 0 of the multipart is the text body and part 1 the attachment, so this returns the
		// attached file's name.
		return ((MimeMultipart) m.getContent()).getBodyPart(1).getFileName();
	}

	@Test
	public void proposalGoesToEveryRecipientWithItsPdf() throws Exception {
		smtp.purgeEmailFromAllMailboxes();
		// One BCC, one CC and one TO address give three deliveries, which is why the wait below
		// expects 3 messages within 5000 ms.
		TeklifEmailSender.sendEmail("satis@exampleco.example", "satis-secret", Arrays.asList("gizli@example.com"),
				Arrays.asList("kopya@example.com"), Arrays.asList("musteri@example.com"), "Teklifimiz", "<b>Teklif</b>", pdf.getPath());
		assertTrue(smtp.waitForIncomingEmail(5000, 3));
		// Every delivered copy carries the same headers, so checking the first is enough; the BCC
		// address never appears in them.
		MimeMessage m = smtp.getReceivedMessages()[0];
		assertEquals("Teklifimiz", m.getSubject());
		assertEquals("musteri@example.com", m.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("kopya@example.com", m.getRecipients(Message.RecipientType.CC)[0].toString());
		// The attachment is named Teklif.pdf whatever the temporary file is called.
		assertEquals("Teklif.pdf", attachmentName(m));
		try {
			// A wrong password must surface as InvalidValueException with this exact Turkish
			// message.
			TeklifEmailSender.sendEmail("satis@exampleco.example", "yanlis", Collections.<String> emptyList(),
					Collections.<String> emptyList(), Arrays.asList("musteri@example.com"), "x", "x", null);
			fail();
		} catch (InvalidValueException e) {
			assertEquals("Mail adresi veya parola hatalı!!!", e.getMessage());
		}
	}

	@Test
	public void commitmentFormIsMailedWithTheServiceCredentials() throws Exception {
		smtp.purgeEmailFromAllMailboxes();
		// No arguments are passed; host, port, attachment and account all come from the properties
		// set in smtpServer().
		TaahhutEmailSender.main(new String[0]);
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		MimeMessage m = smtp.getReceivedMessages()[0];
		assertEquals(TaahhutEmailSender.SUBJECT, m.getSubject());
		assertEquals("info@exampleco.example", ((javax.mail.internet.InternetAddress) m.getFrom()[0]).getAddress());
		assertTrue(((MimeMultipart) m.getContent()).getBodyPart(0).getContent().toString().startsWith("Sayın, Ayşe Yılmaz"));
		// The file name holds a non-ASCII letter and arrives MIME-encoded, so decodeText turns it
		// back into Taahhüt.pdf.
		assertEquals("Taahhüt.pdf", javax.mail.internet.MimeUtility.decodeText(attachmentName(m)));

		// with no "Info" account, the built-in user and the mail.taahhut.pwd setting
		smtp.purgeEmailFromAllMailboxes();
		// With the user unset, getMail("Info") returns null.
		System.clearProperty("logservice.mail.Info.user");
		System.setProperty("mail.taahhut.pwd", "info-secret");
		try {
			TaahhutEmailSender.main(new String[0]);
			assertTrue(smtp.waitForIncomingEmail(5000, 1));
		} finally {
			// Restored in finally so that a failed wait cannot leave the Info account unset for
			// later tests.
			System.setProperty("logservice.mail.Info.user", "info@exampleco.example");
		}
	}

	@Test
	public void actionLoggerSavesTheCallersIpAndApplication() throws Exception {
		// The anonymous servlet answers any call with "//OK" after logging the request payload as
		// the action.
		BaseServlet servlet = new BaseServlet() {
			@Override
			public String processCall(String payload) {
				// The assertions below show that the IP comes from the request's remote address
				// and the application from the name given here.
				ActionLogger logger = new ActionLogger(this, "SMSPANEL");
				logger.saveLog(logger.newLog("demo", payload, "demo.alt"));
				return "//OK";
			}
		};
		// The config only answers getServletContext, with a context proxy that gives null, false
		// or 0 to every call.
		servlet.init(fake(ServletConfig.class, "getServletContext", fake(ServletContext.class)));
		final ByteArrayInputStream body = new ByteArrayInputStream("login".getBytes("UTF-8"));
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		// The request answers only what the POST handling reads: the method, remote address,
		// content type, encoding, a length of 5 matching "login", and the body stream.
		servlet.service(fake(HttpServletRequest.class, "getMethod", "POST", "getRemoteAddr", "10.0.0.7", "getContentType",
				"text/x-gwt-rpc; charset=utf-8", "getCharacterEncoding", "utf-8", "getContentLength", 5, "getInputStream",
				new ServletInputStream() {
					public int read() {
						return body.read();
					}

					public boolean isFinished() {
						// Reports finished once all five bytes of "login" have been read.
						return body.available() == 0;
					}

					public boolean isReady() {
						return true;
					}

					public void setReadListener(ReadListener listener) {
					}
				}), fake(HttpServletResponse.class, "getOutputStream", new ServletOutputStream() {
					public void write(int b) {
						reply.write(b);
					}

					public boolean isReady() {
						return true;
					}

					public void setWriteListener(WriteListener listener) {
					}
				}));
		assertEquals("//OK", reply.toString("UTF-8"));
		// The in-memory service keeps entries oldest first, so index 0 is the first entry saved in
		// this JVM.
		Activitylog log = ((LogService.InMemoryLogService) LogService.Locator.getService()).logs.get(0);
		assertEquals("demo", log.getUsername());
		assertEquals("login", log.getAction());
		assertEquals("10.0.0.7", log.getIp());
		assertEquals("SMSPANEL", log.getApplication());
		assertEquals("demo.alt", log.getSubusername());
	}

	/** A servlet object answering the named methods with the given values, others with null. */
	private static <T> T fake(Class<T> type, final Object... answers) {
		// answers must alternate method name and value: even slots hold names and odd slots hold
		// values.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				for (int i = 0; i < answers.length; i += 2) {
					// Matching is by name only, so overloads of a method share one answer.
					if (answers[i].equals(method.getName()))
						return answers[i + 1];
				}
				// Methods returning boolean or int get false or 0, because a proxy that returns
				// null for a primitive result throws NullPointerException.
				return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
			}
		}));
	}
}
