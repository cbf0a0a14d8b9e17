/*
 * Pins the client-side helpers to fixed inputs and expected outputs: validation, number and
 * originator rules, SMS part counting, money words and tariffs, error-text mapping, time spans and
 * the tree. The tests share no state; each calls static methods or builds its own objects.
 */
package ms.fw;

import static org.junit.Assert.*;

import java.util.Arrays;

import ms.fw.base.client.ds.TreeNode;
import ms.fw.base.client.ex.GsmnoUsedException;
import ms.fw.base.client.ex.SessionTimeoutException;
import ms.fw.base.client.ex.TCNOUsedException;
import ms.fw.base.client.ex.UnauthorizedAccessException;
import ms.fw.base.client.util.GWTTimeUtil;
import ms.fw.base.client.util.JsonStringExConverter;
import ms.fw.base.client.util.KontorTarifeUtil;
import ms.fw.base.client.util.MessageLength;
import ms.fw.base.client.util.MoneyFormatter;
import ms.fw.base.client.util.SMSUtil;
import ms.fw.base.client.util.Verifier;

import org.junit.Test;

public class ClientHelpersTest {

	@Test
	public void verifierChecks() {
		assertTrue(Verifier.isEmail("ali.veli@ornek.com.tr"));
		assertFalse(Verifier.isEmail("ali@ornek"));
		assertFalse(Verifier.isEmail("ali ornek.com"));
		// Spaces and a +90 prefix are accepted, while a 212 number and a six-digit number are
		// rejected.
		assertTrue(Verifier.isGsmno("0532 123 45 67"));
		assertTrue(Verifier.isGsmno("+905321234567"));
		assertFalse(Verifier.isGsmno("2121234567"));
		assertFalse(Verifier.isGsmno("532123"));
		// Changing only the last digit, from 146 to 145, flips the result; a leading zero or only
		// ten digits also fail.
		assertTrue(Verifier.isTCno("10000000146"));
		assertFalse(Verifier.isTCno("10000000145"));
		assertFalse(Verifier.isTCno("01234567890"));
		assertFalse(Verifier.isTCno("1000000014"));
		assertTrue(Verifier.isValidUsername("ali.veli_1"));
		assertFalse(Verifier.isValidUsername("ali$veli"));
		assertFalse(Verifier.isValidUsername("ali@veli"));
		assertTrue(Verifier.isDigit("4441234"));
		assertFalse(Verifier.isDigit("444A"));
		assertFalse(Verifier.isDigit(""));
	}

	@Test
	public void clientSmsUtil() {
		// Spaces and the +90 prefix are stripped down to ten digits, and thirteen digits give
		// null.
		assertEquals("5321234567", SMSUtil.validateGsmNo("+90 532 123 45 67"));
		assertNull(SMSUtil.validateGsmNo("9053212345678"));
		assertTrue(SMSUtil.isValidOriginator("GALNORIX"));
		assertFalse(SMSUtil.isValidOriginator("ÇİÇEK"));
		// A numeric originator starting 312 passes where one starting 712 fails, and Turkish
		// letters are refused in a text originator.
		assertTrue(SMSUtil.isValidOriginator("3121234567"));
		assertFalse(SMSUtil.isValidOriginator("7121234567"));
		assertEquals("Cicek", SMSUtil.convertTurkishToASCII("Çiçek"));
		assertEquals(Long.valueOf(42), SMSUtil.getPhoneNum("42"));
		assertNull(SMSUtil.getPhoneNum("x"));
	}

	@Test
	public void messageLengthCountsParts() {
		char[] c = new char[160];
		Arrays.fill(c, 'a');
		String s160 = new String(c);
		assertEquals(1, new MessageLength(s160, false).getMsgCount());
		// Swapping one a for € gives 161 counted characters from 160 letters, so € counts as two
		// and pushes the text into two parts.
		MessageLength special = new MessageLength(s160.substring(1) + "€", false);
		assertEquals(161, special.getCharCount());
		assertEquals(2, special.getMsgCount());
		// 320 characters need three parts, not two, so each part of a split message holds fewer
		// than 160.
		assertEquals(3, new MessageLength(s160 + s160, false).getMsgCount());
		// With the Unicode flag, 71 characters already need two parts.
		assertEquals(2, new MessageLength(s160.substring(0, 71), true).getMsgCount());
	}

	@Test
	public void moneyAndTariff() {
		assertEquals("1.234,56", MoneyFormatter.kurusToTL(123456));
		assertEquals("-0,05", MoneyFormatter.kurusToTL(-5));
		// Amounts are in kuruş: 100000 is 1000 TL, spelled with no kuruş part and a trailing
		// space, and 2130050 is 21300 TL and 50 kr.
		assertEquals("BİN TL ", MoneyFormatter.numberToTurkishMoneyStr(100000));
		assertEquals("YİRMİBİRBİNÜÇYÜZ TL ELLİ KR", MoneyFormatter.numberToTurkishMoneyStr(2130050));
		assertEquals("SIFIR TL BEŞ KR", MoneyFormatter.numberToTurkishMoneyStr(5));
		assertEquals("İKİMİLYON TL ", MoneyFormatter.numberToTurkishMoneyStr(200000000));
		assertEquals("BİRMİLYONİKİYÜZOTUZDÖRTBİNBEŞYÜZALTMIŞYEDİ TL SEKSENDOKUZ KR", MoneyFormatter.numberToTurkishMoneyStr(123456789));
		assertEquals(12.05, MoneyFormatter.kurusToDouble(1205), 0.0001);
		assertEquals(-0.05, MoneyFormatter.kurusToDouble(-5), 0.0001);
		// The price per credit falls with volume: 9500 kuruş for 1000 credits is 9.5 each, 45000
		// for 5000 is 9, and 350000 for 50000 is 7. calculateKontor maps a price back to its
		// credits.
		assertEquals(9500, KontorTarifeUtil.calculateTutar("1000"));
		assertEquals(45000, KontorTarifeUtil.calculateTutar("5000"));
		assertEquals(350000, KontorTarifeUtil.calculateTutar("50000"));
		assertEquals(5000, KontorTarifeUtil.calculateKontor(45000));
		assertEquals(1000, KontorTarifeUtil.calculateKontor(9500));
	}

	@Test
	public void serverErrorsBecomeExceptions() {
		// The class name before the colon picks the exception, and an unknown name becomes a plain
		// RuntimeException carrying the whole text.
		assertTrue(JsonStringExConverter.getException("SessionTimeoutException: 30 dk") instanceof SessionTimeoutException);
		assertTrue(JsonStringExConverter.getException("UnauthorizedAccessException") instanceof UnauthorizedAccessException);
		RuntimeException other = JsonStringExConverter.getException("NullPointerException: x");
		assertEquals(RuntimeException.class, other.getClass());
		assertEquals("NullPointerException: x", other.getMessage());
		assertTrue(JsonStringExConverter.getRegisterationException("GsmnoUsedException") instanceof GsmnoUsedException);
		assertTrue(JsonStringExConverter.getRegisterationException("TCNOUsedException: 1") instanceof TCNOUsedException);
	}

	@Test
	public void timeDiffText() {
		// 3725000 ms is 1 h 2 min 5 s; 108000000 ms stays 30 hours with the zero units left out;
		// under a second gives an empty string.
		assertEquals("1 saat 2 dakika 5 saniye", GWTTimeUtil.getTimeDiff(3725000));
		assertEquals("30 saat", GWTTimeUtil.getTimeDiff(108000000));
		assertEquals("", GWTTimeUtil.getTimeDiff(999));
	}

	@Test
	public void treeNodeSearchesAndCounts() {
		TreeNode root = new TreeNode(1, "kök");
		TreeNode a = new TreeNode(2, "a");
		TreeNode b = new TreeNode(3, "b");
		TreeNode c = new TreeNode(4, "c");
		root.setReccount(5);
		a.setReccount(2);
		c.setReccount(3);
		root.addChild(a);
		root.addChild(b);
		a.addChild(c);
		// findSibling searches the whole subtree and finds grandchild 4, but it does not match the
		// node it is called on.
		assertSame(c, root.findSibling(4));
		assertNull(root.findSibling(1));
		// Ids come depth first, so a's child 4 comes before a's sibling 3. The total of 10 is 5 +
		// 2 + 3, with b adding nothing.
		assertEquals(Arrays.asList(2, 4, 3), root.getAllSiblings());
		assertEquals(10, root.getTotalRecordCount());
		c.removeFromParent();
		assertFalse(root.hasSibling(4));
		assertNull(c.getParent());
	}
}
