/*
 * Sends a fixed HTML notice with a PDF form attached, as a blind copy to a single address, over
 * SMTPS on a new background thread. sendEmail returns at once. The thread builds the message,
 * picks the sender account from the logging service's "Info" mail entry or from the built-in
 * constants, connects, sends and logs the elapsed time. Host, port and attachment path come from
 * system properties that are read once, when the class loads. Failures are only logged, so callers
 * never learn whether the message went out.
 */
package ms.fw.mail;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import ms.logging.srv.LogService;
import ms.logging.srv.entity.Mail;

import org.apache.log4j.Logger;

public class TaahhutEmailSender {
	public static final String SMTP_AUTH_USER = "info@exampleco.example";
	public static final String SMTP_AUTH_PWD = "<SMTP_AUTH_PASSWORD>";

	/**
	 * Read once at class load; setting "mail.taahhut.host" later has no effect on this value.
	 */
	private static final String SMTP_HOST_NAME = System.getProperty("mail.taahhut.host", "smtp.gmail.com");
	/**
	 * Integer.getInteger falls back to 465 when the property is missing or cannot be parsed as an
	 * integer.
	 */
	private static final int SMTP_HOST_PORT = Integer.getInteger("mail.taahhut.port", 465);
	public static final String SUBJECT = "ExampleCo Taahhüt Formu";
	public static final String FILE_NAME = System.getProperty("mail.taahhut.file", "/var/evrak/uploads/taahhutformu.pdf");
	public static final String CONTENT = "<br><br>Taahhüt formu ektedir formu doldurup tarafımıza göndermenizi rica ederiz.<br> Teşekkürler...";

	static final Logger logger = Logger.getLogger(TaahhutEmailSender.class);

	/**
	 * Resolved at class load and shared by every send thread.
	 */
	static LogService logsrv = LogService.Locator.getService();

	public static void main(final String[] args) {
		try {
			sendEmail("Ayşe Yılmaz", "user@exampleco.example");
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns as soon as the thread starts, and exceptions inside run are logged, never thrown.
	 * The greeting is built as "Sayın, " + name + CONTENT, so the name "A" gives "Sayın,
	 * A<br><br>...".
	 */
	public static void sendEmail(final String yetkiliName, final String bccMail) {
		final Thread thread = new Thread() {
			@Override
			@SuppressWarnings("unused")
			public void run() {
				try {
					final long st = System.currentTimeMillis();

					final Properties props = new Properties();

					props.put("mail.transport.protocol", "smtps");
					props.put("mail.smtps.host", SMTP_HOST_NAME);
					props.put("mail.smtps.auth", "true");

					// getDefaultInstance returns the JVM-wide default session, which keeps the
					// properties of whichever call created it first.
					final Session mailSession = Session.getDefaultInstance(props);

					mailSession.setDebug(false);
					final Transport transport = mailSession.getTransport();
					final MimeMessage message = new MimeMessage(mailSession);
					message.setSubject(SUBJECT, "UTF-8");

					final Multipart multipart = new MimeMultipart();
					MimeBodyPart textMessageBodyPart = new MimeBodyPart();
					textMessageBodyPart.setContent("Sayın, " + yetkiliName + CONTENT, "text/html; charset=UTF-8");
					multipart.addBodyPart(textMessageBodyPart);

					// attachments
					if (FILE_NAME != null) {
						final MimeBodyPart attachmentPart = new MimeBodyPart();

						// Overriding the content type makes the attachment go out as
						// application/octet-stream, whatever the file's extension.
						final FileDataSource fileDataSource = new FileDataSource(FILE_NAME) {
							@Override
							public String getContentType() {
								return "application/octet-stream";
							}
						};
						attachmentPart.setDataHandler(new DataHandler(fileDataSource));
						// Recipients see this name, not the name of the file on disk.
						attachmentPart.setFileName("Taahhüt.pdf");
						multipart.addBodyPart(attachmentPart);
					}

					message.setContent(multipart);

					// A malformed address makes the InternetAddress constructor throw, and that
					// exception ends up in the catch below.
					final InternetAddress[] bcc = new InternetAddress[] { new InternetAddress(bccMail) };

					// fall back to the built-in user and the mail.taahhut.pwd setting when no "Info"
					// mail account is configured
					final Mail m = logsrv.getMail("Info");
					final String user = (m == null ? SMTP_AUTH_USER : m.getUser());
					// System.getProperty returns null when "mail.taahhut.pwd" is unset, so the
					// connect below then gets a null password.
					final String pwd = (m == null ? System.getProperty("mail.taahhut.pwd") : m.getPwd());
					// The sender's display name is sent as a base64-encoded UTF-8 word.
					message.setFrom(new InternetAddress(user, new String(MimeUtility.encodeText("EXAMPLECO", "UTF-8", "B"))));

					message.addRecipients(Message.RecipientType.BCC, bcc);

					transport.connect(SMTP_HOST_NAME, SMTP_HOST_PORT, user, pwd);
					// The transport is closed in finally so the connection is released even when
					// sending fails.
					try {
						transport.sendMessage(message, message.getAllRecipients());
					} finally {
						transport.close();
					}

					logger.info("****** ExampleCo Taahhüt Formu ****** " + "Taahhut Email Sended! " + "Process Time: " + (System.currentTimeMillis() - st)
							+ " ms.  ******");
				} catch (final Exception e) {
					logger.error("Error while sending taahhut emails:", e);
				}
			}
		};
		thread.start();
	}

}
