/*
 * Tests the rules for message text: how SmsTextSegmenter splits text under each Charset, how SM
 * folds letters and normalizes numbers, how BulkSMS merges one number written two ways, the CellNo
 * and SMSUtil checks on numbers and senders, and the SMSCErrors texts. Every test builds its own
 * objects and shares no state with the others. The segment counts follow GSM limits: 160 units for
 * one part, 153 for each part of a longer text, and 70 and 67 for UCS-2 text.
 */
package ms.fw;

import static org.junit.Assert.*;

import java.util.Vector;

import ms.fw.base.client.ex.InvalidValueException;
import ms.fw.sms.BulkSMS;
import ms.fw.sms.CellNo;
import ms.fw.sms.Charset;
import ms.fw.sms.SM;
import ms.fw.sms.SMSCErrors;
import ms.fw.sms.SMSUtil;
import ms.fw.sms.SmsTextSegmenter;

import org.junit.Test;

public class SmsTextTest {

	private static String repeat(String s, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++)
			sb.append(s);
		return sb.toString();
	}

	@Test
	public void plainTextSplitsAt160Into153() {
		// 160 units fit one segment; 161 split into parts of 153, the well-known room left in a
		// concatenated GSM message.
		assertEquals(1, new SmsTextSegmenter(repeat("a", 160), Charset.DEFAULT).getSegments().size());
		Vector<String> segs = new SmsTextSegmenter(repeat("a", 161), Charset.DEFAULT).getSegments();
		assertEquals(2, segs.size());
		assertEquals(153, segs.get(0).length());
		// special characters count twice
		assertEquals(2, new SmsTextSegmenter(repeat("[", 81), Charset.DEFAULT).getSegments().size());
		// never more than five segments
		assertEquals(5, new SmsTextSegmenter(repeat("a", 2000), Charset.DEFAULT).getSegments().size());
	}

	@Test
	public void turkishLettersCountTwiceUnlessLocked() {
		String text = repeat("ş", 78);
		// Under TURKISH each ş counts two units, and 77 of them still fit one segment while 78 do
		// not; under TURKISHLOCK the same 78 fit one.
		assertEquals(1, new SmsTextSegmenter(repeat("ş", 77), Charset.TURKISH).getSegments().size());
		assertEquals(2, new SmsTextSegmenter(text, Charset.TURKISH).getSegments().size());
		assertEquals(1, new SmsTextSegmenter(text, Charset.TURKISHLOCK).getSegments().size());
		// Unicode allows 70 characters in one part, so 71 need two; 134 € are exactly two parts of
		// 67.
		assertEquals(2, new SmsTextSegmenter(repeat("a", 71), Charset.UNICODE).getSegments().size());
		// in unicode every character is one unit
		assertEquals(2, new SmsTextSegmenter(repeat("€", 134), Charset.UNICODE).getSegments().size());
		// a segmenter keeps its charset when another is built
		SmsTextSegmenter plain = new SmsTextSegmenter(repeat("a", 100), Charset.DEFAULT);
		new SmsTextSegmenter("x", Charset.UNICODE);
		assertEquals(1, plain.getSegments().size());
	}

	@Test
	public void defaultCharsetMessagesLoseTurkishLetters() {
		// SM trims the text and folds ğ, ı and ş to g, i and s while Ç and ö stay, both being in
		// the GSM default alphabet; the ten-digit number gains a 90 prefix.
		SM sm = new SM("5321112233", "  Çağrı şöyle  ");
		assertEquals("Çagri söyle", sm.getMessage());
		assertEquals("905321112233", sm.getNumber());
		BulkSMS bulk = new BulkSMS();
		// The leading 0 form and the 90 form normalize to the same number, so the second put
		// replaces the first.
		bulk.put("05321112233", "x");
		bulk.put("905321112233", "x");
		assertEquals(1, bulk.size());
	}

	@Test
	public void cellNumbersAreValidated() {
		// Spaces, brackets and + are removed, and a 00 prefix is dropped while a foreign country
		// code stays.
		assertEquals("905321234567", new CellNo("+90 (532) 123 45 67").getValidatedNumber());
		assertEquals("4915112345678", new CellNo("004915112345678").getValidatedNumber());
		// validate returns null for eight digits, for thirteen digits starting 90, and for eleven
		// digits starting 5, while the constructor throws IllegalArgumentException instead.
		assertNull(CellNo.validate("53212345"));
		assertNull(CellNo.validate("9053212345678"));
		assertNull(CellNo.validate("53212345678"));
		try {
			new CellNo("123");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void numbersCheckedWithLibphonenumber() {
		// Ten digits without a prefix are read as Turkish numbers, 532 as mobile and 212 as fixed
		// line; the empty string gives false, but letters throw InvalidValueException.
		assertTrue(SMSUtil.isValidNumber("05321234567"));
		assertEquals("TR", SMSUtil.getRegionCodeForNumber("905321234567"));
		assertEquals("MOBILE", SMSUtil.getNumberType("5321234567"));
		assertEquals("FIXED_LINE", SMSUtil.getNumberType("2121234567"));
		assertEquals("DE", SMSUtil.getRegionCodeForNumber("4915112345678"));
		assertFalse(SMSUtil.isValidNumber(""));
		try {
			SMSUtil.isValidNumber("abc");
			fail();
		} catch (InvalidValueException expected) {
		}
	}

	@Test
	public void originatorsAndGsmChecks() {
		// Per these cases a sender name of only two letters, one with Ş, or one with $ is refused;
		// among numeric ones 444 plus four digits and a ten-digit 212 number pass, while 555 plus
		// four digits and a leading 0 fail.
		assertTrue(SMSUtil.isValidOriginator("GALNORIX"));
		assertFalse(SMSUtil.isValidOriginator("AB"));
		assertFalse(SMSUtil.isValidOriginator("ŞİRKET"));
		assertFalse(SMSUtil.isValidOriginator("A$B"));
		assertTrue(SMSUtil.isValidOriginator("4441234"));
		assertFalse(SMSUtil.isValidOriginator("5551234"));
		assertTrue(SMSUtil.isValidOriginator("2121234567"));
		assertFalse(SMSUtil.isValidOriginator("0212123456"));
		// Only the mobile number counts as GSM numeric.
		assertTrue(SMSUtil.isGsmNumeric("5321234567"));
		assertFalse(SMSUtil.isGsmNumeric("2121234567"));
	}

	@Test
	public void smscErrorTexts() {
		// Codes are looked up as exact strings: "23" has a text, while "020" and null give null.
		assertEquals("Kontorünüz Yetersiz", SMSCErrors.getErrorDescription(SMSCErrors.EC_CREDIT));
		assertEquals("Geçersiz Kullanıcı Adı/Parola", SMSCErrors.getErrorDescription("23"));
		assertNull(SMSCErrors.getErrorDescription("020"));
		assertNull(SMSCErrors.getErrorDescription(null));
	}
}
