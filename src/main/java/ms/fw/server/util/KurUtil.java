/*
 * Downloads an XML currency list from KUR_URL and turns it into a table keyed by each Currency
 * element's CurrencyCode attribute. It then converts amounts with the BanknoteBuying value from
 * that table. parseAndGetKurTable opens the connection, hands the stream to parseXML, closes it
 * and walks the DOM. convertToTL only reads the table it is given, so one fetched table can serve
 * many conversions. main runs this path once and prints EUR and USD results.
 */
package ms.fw.server.util;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class KurUtil {

	public static final String ROOT_TAG = "Currency";
	public static final String ROOT_TAG_ATR = "CurrencyCode";

	public static final String Code_USD = "USD";
	public static final String Code_EUR = "EUR";

	public static final String UNIT = "Unit";
	public static final String TP_FOREX_BUYING = "ForexBuying";
	public static final String TP_FOREX_SELLING = "ForexSelling";
	public static final String TP_BANKNOTE_BUYING = "BanknoteBuying";
	public static final String TP_BANKNOTE_SELLING = "BanknoteSelling";

	/**
	 * Read once, when the class is initialised: the kur.url system property overrides the built-in
	 * default, so it must be set before KurUtil is first used.
	 */
	public static final String KUR_URL = System.getProperty("kur.url", "http://www.tcmb.gov.tr/kurlar/today.xml");

	/**
	 * Returns an empty table, not an error, when the document holds no Currency elements; network
	 * and parse failures propagate as exceptions.
	 */
	public static Hashtable<String, Hashtable<String, String>> parseAndGetKurTable() throws Exception {

		URL url = new URL(KurUtil.KUR_URL);
		URLConnection urlConnection = url.openConnection();
		InputStream is = urlConnection.getInputStream();

		Document doc;
		try {
			doc = parseXML(is);
		} finally {
			// Closed in finally so the connection stream is released even when parsing throws.
			is.close();
		}

		NodeList descNodes = doc.getElementsByTagName(ROOT_TAG);
		Hashtable<String, Hashtable<String, String>> kurHash = new Hashtable<String, Hashtable<String, String>>();

		for (int i = 0; i < descNodes.getLength(); i++) {
			Node rootNode = descNodes.item(i);

			if (rootNode != null) {
				NamedNodeMap namedNodeMap = rootNode.getAttributes();
				if (namedNodeMap != null) {
					Node namedNode = namedNodeMap.getNamedItem(ROOT_TAG_ATR);
					if (namedNode != null) {
						String currCode = namedNode.getNodeValue();
						if (currCode != null) {
							NodeList childs = rootNode.getChildNodes();
							Hashtable<String, String> hash = new Hashtable<String, String>();
							// Every child node is copied by name, so besides the rate elements,
							// whitespace text nodes land under the DOM name "#text", each
							// overwriting the last; a repeated element name likewise keeps only
							// its final value.
							for (int childIndex = 0; childIndex < childs.getLength(); childIndex++) {
								Node child = childs.item(childIndex);
								if (child != null && child.getNodeName() != null && child.getTextContent() != null) {
									hash.put(child.getNodeName(), child.getTextContent());
								}
							}
							// Currencies with no child nodes are left out, so a caller's get
							// returns null for them.
							if (!hash.isEmpty()) {
								kurHash.put(currCode, hash);
							}
						}
					}
				}
			}
		}

		return kurHash;
	}

	private static Document parseXML(InputStream stream) throws Exception {
		DocumentBuilderFactory objDocumentBuilderFactory;
		DocumentBuilder objDocumentBuilder;

		objDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
		// the document comes from the network: do not resolve external entities or DTDs
		objDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		objDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		objDocumentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		objDocumentBuilderFactory.setXIncludeAware(false);
		objDocumentBuilderFactory.setExpandEntityReferences(false);
		objDocumentBuilder = objDocumentBuilderFactory.newDocumentBuilder();

		Document doc = objDocumentBuilder.parse(stream);
		return doc;
	}

	/**
	 * Multiplies the amount by the BanknoteBuying rate, e.g. 1000 with a rate text of "30.5" gives
	 * 30500.0. Returns 0 when the amount is 0, the code is missing from the table or the rate
	 * entry is absent; a rate text that is not a number makes parseDouble throw
	 * NumberFormatException.
	 */
	public static double convertToTL(double bakiye, String code, Hashtable<String, Hashtable<String, String>> kurHash) {
		double result = 0D;
		if (bakiye != 0)
		{
			Hashtable<String, String> table = kurHash.get(code);
			if (table != null)
			{
				String kurStr = table.get(TP_BANKNOTE_BUYING);
				if (kurStr != null) 
				{
					double kur = Double.parseDouble(kurStr);
					result = kur * bakiye;
				}
			}
		}
		return result;
	}

	public static void main(String[] args) {
		try {

			// The timing covers the network fetch, the parse and one conversion.
			long pt = System.currentTimeMillis();

			Hashtable<String, Hashtable<String, String>> kurHash = parseAndGetKurTable();
			Double eur = convertToTL(1000, Code_EUR, kurHash);
			System.out.println("EUR: " + eur);

			System.out.println("PROCCESS TIME: " + (System.currentTimeMillis() - pt));

			Hashtable<String, String> eurTable = kurHash.get(Code_EUR);
			if (eurTable != null) 
			{
				System.out.println("EUR " + TP_BANKNOTE_BUYING + " : "	+ eurTable.get(TP_BANKNOTE_BUYING));
			}

			Hashtable<String, String> usdTable = kurHash.get(Code_USD);
			if (usdTable != null) 
			{
				System.out.println("USD " + TP_BANKNOTE_BUYING + " : "	+ usdTable.get(TP_BANKNOTE_BUYING));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
