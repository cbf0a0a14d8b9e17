/*
 * Receives callbacks as a document is read: start and end, each element with its path, attributes
 * and text, and character data.
 */
package ms.fw.xmlio.in;

import org.xml.sax.helpers.AttributesImpl;

public interface SimpleImportHandler {
	public void startDocument();

	public void endDocument();

	public void startElement(SimplePath sPath, String sSimpleName, AttributesImpl attributes, String sText);

	public void endElement(SimplePath sPath, String sSimpleName);

	public void cData(SimplePath path, String sValue);

}
