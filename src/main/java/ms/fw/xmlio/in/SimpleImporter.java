/*
 * Replays a JAXP SAX parse to every registered handler, with each element's place given as a
 * slash-separated path from the root. An element's start is held back until the next child's start
 * or its own end, so the text gathered by then can go along as its leading text. Handlers must be
 * added before parse is called.
 */
package ms.fw.xmlio.in;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX-driven importer. startElement is called once the element's leading text, the text before
 * its first child or its end, is known; text after a child goes to cData when the element ends.
 */
public class SimpleImporter {

	/**
	 * Each event goes to every handler in the order they were added.
	 */
	private final List<SimpleImportHandler> handlers = new ArrayList<SimpleImportHandler>();

	public void addSimpleImportHandler(SimpleImportHandler handler) {
		handlers.add(handler);
	}

	public void parse(InputSource source) throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory.newInstance().newSAXParser().parse(source, new DefaultHandler() {
			private final StringBuilder path = new StringBuilder();
			private final StringBuilder text = new StringBuilder();
			// Name of the element whose start is still held back; null once that start has been
			// sent.
			private String pendingName;
			private AttributesImpl pendingAttributes;

			@Override
			public void startDocument() {
				for (SimpleImportHandler h : handlers)
					h.startDocument();
			}

			@Override
			public void endDocument() {
				for (SimpleImportHandler h : handlers)
					h.endDocument();
			}

			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				// A child ends the parent's leading text, so the held parent start goes out first:
				// for <a>x<b/>, startElement gets path /a, name a and text "x".
				flushPending();
				path.append('/').append(qName);
				pendingName = qName;
				// Copied because SAX only guarantees the Attributes object during this callback,
				// and the start is sent later.
				pendingAttributes = new AttributesImpl(attributes);
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				text.append(ch, start, length);
			}

			@Override
			public void endElement(String uri, String localName, String qName) {
				// An element with no child still has its start held, so all its text goes out as
				// leading text and no cData follows.
				if (pendingName != null)
					flushPending();
				else if (text.length() > 0) {
					SimplePath p = new SimplePath(path.toString());
					for (SimpleImportHandler h : handlers)
						h.cData(p, text.toString());
				}
				text.setLength(0);
				SimplePath p = new SimplePath(path.toString());
				for (SimpleImportHandler h : handlers)
					h.endElement(p, qName);
				// Cuts the last "/name" to return to the parent: for "/a/b", lastIndexOf gives 2
				// and leaves "/a".
				path.setLength(path.lastIndexOf("/"));
			}

			private void flushPending() {
				if (pendingName != null) {
					SimplePath p = new SimplePath(path.toString());
					for (SimpleImportHandler h : handlers)
						h.startElement(p, pendingName, pendingAttributes, text.toString());
					pendingName = null;
				}
				// Cleared even when no start was held, so text between one child's end and the
				// next child's start reaches no handler.
				text.setLength(0);
			}
		});
	}
}
