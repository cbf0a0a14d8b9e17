/*
 * Round-trips a BulkSMS through BulkSMSXMLExporter and BulkSMSXMLImporter, and feeds the importer
 * hand-written XML, checking the header fields, numbers and texts that come out. The importer
 * parses in its constructor, so malformed input fails there, before any getter is called.
 */
package ms.fw;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import ms.fw.sms.BulkSMS;
import ms.fw.sms.BulkSMSXMLExporter;
import ms.fw.sms.BulkSMSXMLImporter;
import ms.fw.sms.Charset;
import ms.fw.sms.SM;

import org.junit.Test;

public class BulkSmsXmlTest {

	@Test
	public void exportedBulkImportsBack() throws Exception {
		Date due = new Date(126, 11, 24, 10, 30);
		BulkSMS bulk = new BulkSMS("GALNORIX", due, null, Charset.TURKISH);
		// Markup characters, quotes and a newline in the text, and an apostrophe in the password,
		// must survive the XML round trip.
		bulk.put("05321112233", "Merhaba <dünya> & \"siz\"\nikinci satır");
		bulk.put("5321112244", "Merhaba <dünya> & \"siz\"\nikinci satır");
		bulk.put("+90 533 111 22 55", "başka metin");

		String xml = BulkSMSXMLExporter.getXML("kullanici", "parola'1", bulk);
		BulkSMSXMLImporter imp = new BulkSMSXMLImporter(xml);

		assertEquals("kullanici", imp.getUsername());
		assertEquals("parola'1", imp.getPassword());
		BulkSMS back = imp.getBulkSMS();
		assertEquals("GALNORIX", back.getOriginator());
		assertEquals(Charset.TURKISH, back.getCharset());
		// Compared in whole minutes of 60000 ms each, not to the millisecond.
		assertEquals(due.getTime() / 60000, back.getDuetime().getTime() / 60000);
		assertNull(back.getEndtime());
		Map<String, String> got = new HashMap<String, String>();
		for (Enumeration<SM> e = back.all(); e.hasMoreElements();) {
			SM sm = e.nextElement();
			got.put(sm.getNumber(), sm.getMessage());
		}
		assertEquals(3, got.size());
		// Numbers come back with the 90 prefix, so "+90 533 111 22 55" becomes 905331112255, and
		// the three spellings give three distinct keys.
		assertEquals("Merhaba <dünya> & \"siz\"\nikinci satır", got.get("905321112244"));
		assertEquals("başka metin", got.get("905331112255"));

		// an empty copy of a locked Turkish package with an IP keeps its header
		bulk.setCharset(Charset.TURKISHLOCK);
		bulk.setIP("127.0.0.1");
		// emptyClone is expected to keep the charset and IP while starting with no messages.
		BulkSMS copy = bulk.emptyClone();
		copy.put("5321112233", "kopya");
		BulkSMS again = new BulkSMSXMLImporter(BulkSMSXMLExporter.getXML("kullanici", "parola'1", copy)).getBulkSMS();
		assertEquals(Charset.TURKISHLOCK, again.getCharset());
		assertEquals("127.0.0.1", again.getIP());
	}

	@Test
	public void importerKeepsIdsAndDropsInvalidNumbers() throws Exception {
		String xml = "<smspack authToken=\"t1\" org=\"ORG\" charset=\"unicode\" bitis=\"2026-12-31 23:59\">"
				+ "<mesaj><id>77</id><metin> a </metin><nums>5321112233,12,5321112244,</nums></mesaj></smspack>";
		BulkSMSXMLImporter imp = new BulkSMSXMLImporter(xml);
		assertEquals("t1", imp.getAuthToken());
		BulkSMS bulk = imp.getBulkSMS();
		assertEquals(Charset.UNICODE, bulk.getCharset());
		assertNotNull(bulk.getEndtime());
		int count = 0;
		// Each number of a mesaj element carries that message's id as its response id.
		for (Enumeration<SM> e = bulk.all(); e.hasMoreElements(); count++)
			assertEquals("77", e.nextElement().getRespid());
		// Of the four comma-separated entries, the short 12 and the empty one after the trailing
		// comma are dropped, leaving two.
		assertEquals(2, count);
	}

	@Test(expected = IllegalArgumentException.class)
	public void malformedDateStopsTheImport() throws Exception {
		// An unparseable tarih attribute makes the constructor throw.
		new BulkSMSXMLImporter("<smspack org=\"O\" tarih=\"yarin\"><mesaj><metin>x</metin><nums>5321112233</nums></mesaj></smspack>");
	}

}
