/*
 * Sends one HTML message, with an optional PDF attachment, to To, Cc and Bcc lists over SMTPS,
 * synchronously on the caller's thread and with the caller's credentials. The host comes from a
 * property or is chosen from the sender address suffix, and the port comes from a property with a
 * default of 465. Any failure is logged and rethrown as InvalidValueException. Its message depends
 * on the kind of error: bad credentials, a send failure, or anything else.
 */
package ms.fw.mail;

import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import ms.fw.base.client.ex.InvalidValueException;

import org.apache.log4j.Logger;

public class TeklifEmailSender {

	private static final Logger logger = Logger.getLogger(TeklifEmailSender.class);

	/**
	 * All three lists must be non-null; an empty list adds no recipients of that kind. A null
	 * filename sends the body alone.
	 */
	public static void sendEmail(final String user, final String password, final List<String> bccMails, final List<String> ccMails, final List<String> toMails,
			final String subject, final String content, final String filename) {
		try {
			final long st = System.currentTimeMillis();
			final String smtpHost = System.getProperty("mail.teklif.host", user.endsWith(".com.tr") ? "smtp.yandex.com.tr" : "smtp.gmail.com");

			final Properties props = new Properties();

			props.put("mail.transport.protocol", "smtps");
			props.put("mail.smtps.host", smtpHost);
			props.put("mail.smtps.auth", "true");

			// This is the JVM-wide default session, which keeps the properties of the first call
			// that created it.
			final Session mailSession = Session.getDefaultInstance(props);

			mailSession.setDebug(false);
			final Transport transport = mailSession.getTransport();
			final MimeMessage message = new MimeMessage(mailSession);
			message.setSubject(subject, "UTF-8");
			message.setFrom(new InternetAddress(user, new String(MimeUtility.encodeText("EXAMPLECO", "UTF-8", "B"))));

			final Multipart multipart = new MimeMultipart();
			final MimeBodyPart textMessageBodyPart = new MimeBodyPart();
			textMessageBodyPart.setContent(content, "text/html; charset=UTF-8");
			multipart.addBodyPart(textMessageBodyPart);

			// attachments
			if (filename != null) {
				final MimeBodyPart attachmentPart = new MimeBodyPart();

				// Forces application/octet-stream regardless of the file's extension; recipients
				// see the name "Teklif.pdf".
				final FileDataSource fileDataSource = new FileDataSource(filename) {
					@Override
					public String getContentType() {
						return "application/octet-stream";
					}
				};
				attachmentPart.setDataHandler(new DataHandler(fileDataSource));
				attachmentPart.setFileName("Teklif.pdf");
				multipart.addBodyPart(attachmentPart);
			}

			message.setContent(multipart);

			// A malformed address throws here, and the catch reports it as the generic error.
			final InternetAddress[] bcc = new InternetAddress[bccMails.size()];
			for (int i = 0; i < bccMails.size(); i++) {
				bcc[i] = new InternetAddress(bccMails.get(i));
			}
			final InternetAddress[] cc = new InternetAddress[ccMails.size()];
			for (int i = 0; i < ccMails.size(); i++) {
				cc[i] = new InternetAddress(ccMails.get(i));
			}
			final InternetAddress[] to = new InternetAddress[toMails.size()];
			for (int i = 0; i < toMails.size(); i++) {
				to[i] = new InternetAddress(toMails.get(i));
			}

			message.addRecipients(Message.RecipientType.BCC, bcc);
			message.addRecipients(Message.RecipientType.TO, to);
			message.addRecipients(Message.RecipientType.CC, cc);

			transport.connect(smtpHost, Integer.getInteger("mail.teklif.port", 465), user, password);
			try {
				// getAllRecipients merges the To, Cc and Bcc addresses, so one send reaches all
				// three groups.
				transport.sendMessage(message, message.getAllRecipients());
			} finally {
				transport.close();
			}

			logger.info("****** " + subject + " ****** Teklif Email Sended! Process Time: " + (System.currentTimeMillis() - st) + " ms.  ******");
		} catch (final Exception e) {
			logger.error("Error while sending teklif emails:", e);
			// The original exception is only logged; the thrown InvalidValueException carries just
			// one of three fixed messages.
			if (e instanceof AuthenticationFailedException)
				throw new InvalidValueException("Mail adresi veya parola hatalı!!!");
			else if (e instanceof SendFailedException)
				throw new InvalidValueException("Mail gönderilemiyor!!!");
			else
				throw new InvalidValueException("Beklenmeyen bir hata oluştu!!!");
		}
	}

}
