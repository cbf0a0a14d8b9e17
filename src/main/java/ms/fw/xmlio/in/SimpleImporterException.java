/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package ms.fw.xmlio.in;

public class SimpleImporterException extends RuntimeException {

	public SimpleImporterException(String message) {
		super(message);
	}

}
