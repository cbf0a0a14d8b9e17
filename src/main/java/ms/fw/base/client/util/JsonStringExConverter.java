/*
 * Turns an error string into a client exception object by matching an exception's simple name at
 * the start of the text. getException covers session, authorization and validation errors, and
 * getRegisterationException covers the two used-number cases. Any text after the name is dropped.
 * Unmatched text becomes a plain RuntimeException that carries the whole string.
 */
package ms.fw.base.client.util;

import ms.fw.base.client.ex.GsmnoUsedException;
import ms.fw.base.client.ex.InvalidActivationException;
import ms.fw.base.client.ex.InvalidEmailException;
import ms.fw.base.client.ex.InvalidGsmnoException;
import ms.fw.base.client.ex.InvalidTCNoException;
import ms.fw.base.client.ex.InvalidValueException;
import ms.fw.base.client.ex.SessionDuplicateException;
import ms.fw.base.client.ex.SessionInvalidException;
import ms.fw.base.client.ex.SessionTimeoutException;
import ms.fw.base.client.ex.TCNOUsedException;
import ms.fw.base.client.ex.UnauthorizedAccessException;

public class JsonStringExConverter {

	public static RuntimeException getException(String value) {
		// Matching is by prefix: "SessionTimeoutException: expired" yields a new
		// SessionTimeoutException with no message. A null value throws NullPointerException on
		// this line.
		if (value.startsWith("SessionDuplicateException"))
			return new SessionDuplicateException();
		else if (value.startsWith("SessionTimeoutException"))
			return new SessionTimeoutException();
		else if (value.startsWith("UnauthorizedAccessException"))
			return new UnauthorizedAccessException();
		else if (value.startsWith("SessionInvalidException"))
			return new SessionInvalidException();
		else if (value.startsWith("InvalidEmailException"))
			return new InvalidEmailException();
		else if (value.startsWith("InvalidGsmnoException"))
			return new InvalidGsmnoException();
		else if (value.startsWith("InvalidTCNoException"))
			return new InvalidTCNoException();
		else if (value.startsWith("InvalidValueException"))
			return new InvalidValueException();
		else if (value.startsWith("InvalidActivationException"))
			return new InvalidActivationException();
		else
			return new RuntimeException(value);
	}

	public static RuntimeException getRegisterationException(String excStr) {
		// Only these two names are recognised here; session or validation names fall through to a
		// plain RuntimeException.
		if (excStr.startsWith("GsmnoUsedException"))
			return new GsmnoUsedException();
		else if (excStr.startsWith("TCNOUsedException"))
			return new TCNOUsedException();
		else
			return new RuntimeException(excStr);
	}
}
