/*
 * Reduces a fax recipient string to the number alone.
 */
package ms.fw.server.fax;

public class FaxHelper {

	/**
	 * "Name <123>" gives "123", and "123 (Name)" gives "123 " with the trailing space kept. Any
	 * other string comes back unchanged, and null throws.
	 */
	public static String extractNumber(String receipient) {
		if (receipient.endsWith(">")) {
			final int left = receipient.indexOf('<');
			if (left != -1)
				receipient = receipient.substring(left + 1, receipient.length() - 1);
		} else if (receipient.endsWith(")")) {
			final int left = receipient.indexOf('(');
			if (left != -1)
				receipient = receipient.substring(0, left);
		}
		return receipient;
	}

}
