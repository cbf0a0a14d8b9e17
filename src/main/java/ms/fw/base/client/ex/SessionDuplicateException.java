package ms.fw.base.client.ex;

/**
 * Session exception whose fixed message says a session was opened from another computer.
 */
public class SessionDuplicateException extends SessionInvalidException {
	public SessionDuplicateException() {
		super("Başka bir bilgisayardan oturum açıldı.");
	}
}
