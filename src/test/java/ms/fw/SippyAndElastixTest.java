package ms.fw;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ms.fw.sippy.AccountCDRImporter;
import ms.fw.sippy.AccountParams;
import ms.fw.sippy.AsteriskCDR;
import ms.fw.sippy.ElastixUtil;
import ms.fw.sippy.HttpForSippy;
import ms.fw.sippy.SippyUtil;
import standin.StandInFixture;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * S7 Sippy accounts over the XML-RPC stand-in, S8 Elastix call records in MariaDB.
 */
public class SippyAndElastixTest {

	@BeforeClass
	public static void server() throws Exception {
		StandInFixture.start();
	}

	/**
	 * Parses in the default time zone, so from and to below are local midnights one day apart.
	 */
	private static Date at(String time) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
	}

	@Test
	public void accountLifecycle() throws Exception {
		Integer id = SippyUtil.createAccount(AccountParams.create("902129999999", "web1", "voip1", "212",
				SippyUtil.CL_BIREYSEL, "1234", "ali@example.com", "Ali Kaya", "bireysel", 5));
		// A new account starts with a zero balance.
		assertEquals(0.0, SippyUtil.getBalance(id), 0.001);
		SippyUtil.addCredits(id, 25.5, "yükleme");
		SippyUtil.debitCredits(id, 5.5, "iade");
		// 25.5 added minus 5.5 debited leaves 20.0.
		assertEquals(20.0, SippyUtil.getBalance(id), 0.001);

		// The packet start takes 10 (20 to 10) and sets 3600 for plan 1 while plan 2 stays null;
		// with 10 left, the first repeat brings the balance to 0 and the second must fail with a
		// message starting Insufficient funds.
		SippyUtil.startPacket(id, 7, 5);
		assertEquals(10.0, SippyUtil.getBalance(id), 0.001);
		assertEquals(Integer.valueOf(3600), SippyUtil.getMinutePlan(id, 1));
		assertNull(SippyUtil.getMinutePlan(id, 2));
		try {
			SippyUtil.startPacket(id, 7, 5);
			SippyUtil.startPacket(id, 7, 5);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().startsWith("Insufficient funds"));
		}

		SippyUtil.setCreditLimit(id, 1250);
		SippyUtil.updateUserBlocked(id, true);
		SippyUtil.changeUsername(id, "Veli Kaya");
		SippyUtil.setIdNumberOfAccount(id, 77);
		SippyUtil.delayNextBillingTime(id);
		// Once the account is deleted, a further call for its id fails with a message starting
		// Fault Response: 404.
		SippyUtil.deleteAccount(id);
		try {
			SippyUtil.getBalance(id);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().startsWith("Fault Response: 404"));
		}
	}

	@Test
	public void callRecordsOfAnAccount() throws Exception {
		// The request text is both sent through HttpForSippy.httppost and handed to
		// AccountCDRImporter together with the response.
		String request = "<?xml version='1.0'?><methodCall><methodName>getAccountCDRs</methodName><params><param><value><struct>"
				+ "<member><name>i_account</name><value><int>1</int></value></member>"
				+ "<member><name>start_date</name><value><string>00:00:00.000 GMT Sat Jan 10 2026</string></value></member>"
				+ "<member><name>end_date</name><value><string>10:30:00.000 GMT Sat Jan 10 2026</string></value></member>"
				+ "</struct></value></param></params></methodCall>";
		// on a server with a Turkish default locale
		java.util.Locale locale = java.util.Locale.getDefault();
		// The dates in the request use English day and month names, and the parse must still
		// succeed while the default locale is Turkish; finally restores the locale even when the
		// import throws.
		java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
		List<AccountCDRImporter.CDR> cdrs;
		try {
			cdrs = new AccountCDRImporter(HttpForSippy.httppost(request), request).getCDRs();
		} finally {
			java.util.Locale.setDefault(locale);
		}
		assertEquals(2, cdrs.size());
		assertNotNull(cdrs.get(0).connect_time);
		// The first record carries a connect time, 65 billed and a cost of 0.5.
		assertEquals(Integer.valueOf(65), cdrs.get(0).billed_duration);
		assertEquals(0.5, cdrs.get(0).cost, 0.001);
	}

	@Test
	public void elastixRecordsByDirectionAndUniqueId() throws Exception {
		List<String> ext = Arrays.asList("201");
		Date from = at("2026-01-10 00:00"), to = at("2026-01-11 00:00");
		// Hepsi returns all three records of extension 201 in the day window; the later queries
		// narrow this by direction.
		List<AsteriskCDR> all = ElastixUtil.getDahiliCdrs("127.0.0.1", "Hepsi", null, from, to, ext);
		assertEquals(3, all.size());
		assertEquals("1768042800.3", all.get(0).getUniqueid());
		assertEquals("05321000001", ElastixUtil.getDahiliCdrs("127.0.0.1", "Giden", null, from, to, ext).get(0).getDst());
		assertEquals(1, ElastixUtil.getDahiliCdrs("127.0.0.1", "Gelen", null, from, to, ext).size());
		assertEquals(0, ElastixUtil.getDahiliCdrs("127.0.0.1", "Cevapsız", null, from, to, ext).get(0).getBillsec());
		// A non-null fourth argument narrows by number: 5321000001 matches two of the three
		// records.
		assertEquals(2, ElastixUtil.getDahiliCdrs("127.0.0.1", "Hepsi", "5321000001", from, to, ext).size());
		// getDahiliCdr finds one record by unique id, but only within the given extensions: the
		// same id under 202 gives null.
		assertEquals(30, ElastixUtil.getDahiliCdr("127.0.0.1", ext, "1768039200.2").getBillsec());
		assertNull(ElastixUtil.getDahiliCdr("127.0.0.1", Arrays.asList("202"), "1768039200.2"));
	}
}
