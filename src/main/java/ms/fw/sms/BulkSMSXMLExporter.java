package ms.fw.sms;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

/**
 * Turns a BulkSMS into the smspack XML request.
 */
public class BulkSMSXMLExporter {

	/**
	 * Formats tarih and bitis in the JVM default time zone.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	 //BulkSMS nesnesinden xml üretme
	public static String getXML(String authToken, BulkSMS bulk) {
		SMSPack sp = new SMSPack(authToken, bulk);//<smspack authToken=nesnesi üretilir
		
		Enumeration<SM> all = bulk.all();

		while (all.hasMoreElements()) {
			sp.addSMS(all.nextElement());
		}
		// Closes the block left open by the last addSMS; it must follow the loop exactly once.
		sp.finishLastMessage();
		return sp.xml();

	}

	//BulkSMS nesnesinden xml üretme. Bu methodda ka ve pwd parametresi kullanýlýyor.
	public static String getXML(String ka, String pwd, BulkSMS bulk) {
		SMSPack sp = new SMSPack(ka, pwd, bulk);//<smspack ka=nesnesi üretilir
		
		Enumeration<SM> all = bulk.all();

		while (all.hasMoreElements()) {
				/*<mesaj><metin>mesaj metni</metin><nums>numara</nums></mesaj>*/
			sp.addSMS(all.nextElement());

		}
		sp.finishLastMessage();
		return sp.xml();

	}
	
	// Test için
	public static void main(String[] args) {
		// Prints a sample package; the block order in the output follows hash order, not the order
		// of the put calls.
		BulkSMS bulk = new BulkSMS("Test", null, null, Charset.DEFAULT);
		bulk.put("5550000002", "hello");
		bulk.put("5550000003", "hello1");
		bulk.put("5550000004", "hello1");
		bulk.put("5550000005", "hello1");
		bulk.put("5550000006", "hello2");
		bulk.put("5550000007", "hello2");
		bulk.put("5550000008", "hello2");
		bulk.put("5550000009", "hello2");

		System.out.println(BulkSMSXMLExporter.getXML("YOUR_AUTH_TOKEN", bulk));
	}

	/**
	 * Consecutive messages with identical text share one <mesaj> block, and their numbers go
	 * comma-separated into one <nums>. Example: "hello" to A then B gives
	 * <mesaj><metin>hello</metin><nums>A,B,</nums></mesaj>, trailing comma included. Since BulkSMS
	 * enumerates in hash order, the same text may still end up in several blocks.
	 */
	private static class SMSPack {
		public String firstMsg = null; // Gönderilen mesajlar ayný ise ayný dýgý testini yapmak için eklendi	
		private String start = "<?xml version=\"1.0\" encoding=\"iso-8859-9\"?>";
		private String end = "</smspack>";// sonunu etiketi
		private StringBuffer body = new StringBuffer(); // xml in içeriðini oluþturan string
		/**
		 * key ka, pwd ile yapılan login yöntemini kullanmak için.
		 */
		public SMSPack(String ka, String parola, BulkSMS bulk) {
			// The charset attribute is left out for DEFAULT, set to "turkish" for TURKISH,
			// "turkishlock" for TURKISHLOCK and "unicode" for UNICODE. tarih, bitis and IP are left
			// out when null. ka, parola and the originator must be non-null, because xmlEncode calls
			// replace on them.
			start += "<smspack ka=\""+xmlEncode(ka)+"\" pwd=\"" + xmlEncode(parola) + "\"" + " org=\"" + xmlEncode(bulk.getOriginator()) + "\""
					+ (bulk.getDuetime() != null ? " tarih=\"" + tarihStr(bulk.getDuetime()) + "\"" : "")
					+ (bulk.getEndtime() != null ? " bitis=\"" + tarihStr(bulk.getEndtime()) + "\"" : "")
					+ charsetAttr(bulk) + (bulk.getIP() != null ? " IP=\"" + xmlEncode(bulk.getIP()) + "\"" : "") + ">";
		}
		
		/**
		 * AuthToken kullanýmý.*/
		public SMSPack(String authToken, BulkSMS bulk) {
			// The same header as above, with authToken in place of ka and pwd.
			start += "<smspack authToken=\""+xmlEncode(authToken)+"\""
						+" org=\"" + xmlEncode(bulk.getOriginator()) + "\""
						+ (bulk.getDuetime() != null ? " tarih=\"" + tarihStr(bulk.getDuetime()) + "\"" : "")
						+ (bulk.getEndtime() != null ? " bitis=\"" + tarihStr(bulk.getEndtime()) + "\"" : "")
						+ charsetAttr(bulk) + (bulk.getIP() != null ? " IP=\"" + xmlEncode(bulk.getIP()) + "\"" : "") + ">";
		}

		public void addSMS(SM sm) {
			addSMS(sm.getMessage(), sm.getNumber()); 
		}

		/**
		 * firstMsg holds the text of the block currently open in body.
		 */
		public void addSMS(String mesaj, String numara) {
			if (firstMsg == null) {// mesajý ilk gönderiyorsak kapama taglerine gerek yok(body boþ olduðundan
									// </mesaj></nums> göndermemeliyiz)
				firstMsg = mesaj;
				newMsgBlockStart(mesaj);
			} else if (!firstMsg.equals(mesaj)) {// gönderilen mesaj daha önce gönderilen mesajla aynýysa numara
													// listesine eklenmesi yeterli, aynı deðilse yeni mesajla numara
													// listesi deklarasyonu yapılacak
				body.append("</nums></mesaj>");
				firstMsg = mesaj;
				newMsgBlockStart(mesaj);
			} 
			// nums etiketini append etmektense ","  koymayı tercih ettik
			body.append(xmlEncode(numara) + ","); // duruma baklmaksızın numarayı eklesek yeterli olacak
		}
		/*
		 * eklenmek istenen sms bilgisi yoksa finishLast methodu çaðrýlacak. Böylece
		 * eklenmesi gereken etiketler eklenmiþ olacak..
		 */
		public void finishLastMessage() {
			if (firstMsg != null)
				body.append("</nums></mesaj>");
		}

		private void newMsgBlockStart(String mesaj) {// body de eski mesajda yeni mesajda var. return yada this demeye gerek yok. body referans hali zaten ayný kalýyor sadece
											// içeriği deðiþiyor.
			firstMsg = mesaj;
			body.append("<mesaj><metin>");

			body.append(xmlEncode(mesaj));// numara <mesaj> </mesaj>arasýna yazýlmýyor virgül ile ayrýlmýþ þekilde
												// <nums> <nums/>arasi yaziliyor
			body.append("</metin><nums>");		
		}

		public String xml() {
			if (body.length() == 0) {
				throw new RuntimeException("SMS paketinede sms yok!");// body boþ ise sms paketide sms yok.
			} else {
				// start carries the XML declaration and the opening smspack tag; end closes it.
				return start + body.toString() + end;// smspack etiketleri ile gönderilecek mesajlar birleþtiriliyor.
			}
		}

		/**
		 * Left out for DEFAULT; "turkish", "turkishlock" or "unicode" otherwise, as the importer
		 * reads them.
		 */
		private static String charsetAttr(BulkSMS bulk) {
			return bulk.isDefault() ? "" : (bulk.isTurkish() ? " charset=\"turkish\""
					: bulk.getCharset() == Charset.TURKISHLOCK ? " charset=\"turkishlock\"" : " charset=\"unicode\"");
		}

		private String tarihStr(Date d) {
			// one call at a time, as SimpleDateFormat is not thread-safe
			synchronized (sdf) {
				return xmlEncode(sdf.format(d));
			}
		}
		
		/**
		 * The same escaping as in SippyUtil: "&" goes first so the entities added afterwards are
		 * not escaped twice.
		 */
		private String xmlEncode(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
					.replace("\"", "&quot;").replace("\r", "&#13;").replace("\n", "&#10;");
		}

	}

}
//xmlEncode Methodu
//replace("&", "&amp;") “&” da dönüþtürülebilmektedir.
//replace("<", "&lt;") “<” da “&lt;” dönüþtürülebilmektedir.
//replace(">", "&gt;") “>” de “&gt;” dönüþtürülebilmektedir.  
//replace("\r", "&#13;") string de \r => &#13; ile deðiþtiriliyor.
//replace("\n", "&#10;") string de \n => &#10; ile deðiþtiriliyor
