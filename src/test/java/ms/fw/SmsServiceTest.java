package ms.fw;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import ms.fw.base.client.ex.InvalidValueException;
import ms.fw.server.util.SmsServiceUtil;
import ms.fw.sms.BulkSMS;
import ms.fw.sms.SM;
import ms.fw.vo.BulkInfoVO;
import ms.fw.vo.ExcelVO;
import standin.StandInFixture;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.BeforeClass;
import org.junit.Test;

public class SmsServiceTest {

	@BeforeClass
	public static void excelFile() throws Exception {
		StandInFixture.start();
		// Cells are written as text, so the numbers are read back as strings, not as numeric
		// cells.
		HSSFWorkbook wb = new HSSFWorkbook();
		Sheet sheet = wb.createSheet();
		String[][] rows = { { "Ali", "05321112233", "101" }, { "Ayşe", "5331112244", "" }, { "Veli", "123", "103" },
				{ "Can", "+90 542 111 22 55", "104" }, { "Ece", "5051112266", "105" }, { "Nur", "5061112277", "106" } };
		for (int r = 0; r < rows.length; r++) {
			Row row = sheet.createRow(r);
			for (int i = 0; i < 3; i++)
				row.createCell(i).setCellValue(rows[r][i]);
		}
		FileOutputStream out = new FileOutputStream(new File(StandInFixture.dataDir(), "liste.xls"));
		wb.write(out);
		out.close();
		wb.close();
	}

	@Test
	public void excelToBulkJob() {
		// getFirstFiveLine stops at five of the six rows; getDataByIndex takes the letter 'A' for
		// the first column, or the zero-based index 1 for the second as used further down.
		List<ExcelVO> first = SmsServiceUtil.getFirstFiveLine("liste.xls", "demo");
		assertEquals(5, first.size());
		assertEquals("Ayşe", first.get(1).getDataByIndex('A'));
		assertEquals(Integer.valueOf(3), first.get(0).getMaxColumnSize());
		assertEquals(6, SmsServiceUtil.getAllData("liste.xls", "demo").size());
		assertEquals("5061112277", SmsServiceUtil.getExcelData("liste.xls", "demo").get(5)[1]);

		List<String> blacklist = new ArrayList<String>();
		blacklist.add("5331112244");
		// Column index 1 holds the numbers and {A} and {C} take the first and third columns;
		// Ayşe's row is dropped by the blacklist and Veli's 123 is not a number, leaving four
		// messages keyed by 90-prefixed numbers, with ı in Sayın folded to i.
		BulkSMS bulk = SmsServiceUtil.readAndPrepareBulk(new BulkSMS(), "Sayın {A}, no: {C}", "liste.xls", 1, "demo", blacklist);
		Hashtable<String, String> got = new Hashtable<String, String>();
		for (Enumeration<SM> e = bulk.all(); e.hasMoreElements();) {
			SM sm = e.nextElement();
			got.put(sm.getNumber(), sm.getMessage());
		}
		assertEquals(4, got.size());
		assertEquals("Sayin Ali, no: 101", got.get("905321112233"));
		assertEquals("Sayin Can, no: 104", got.get("905421112255"));

		// With the number in column 1 and the third value in column 2, five rows remain: only 123
		// drops out, Ayşe stays despite her empty third column, and numbers lose the leading 0
		// without gaining 90.
		List<BulkInfoVO> data = SmsServiceUtil.getBulkSMSFromParametricSms("{A} {C}", "liste.xls", 1, 2, "demo");
		assertEquals(5, data.size());
		assertEquals("5321112233", data.get(0).getGsmno());
		assertEquals("Ali 101", data.get(0).getMessage());
		assertEquals("101", data.get(0).getOkulno());
		// The parametric texts use only the first column here, with ş folded, and the first one
		// may be any of four names, so the test accepts each.
		assertEquals(4, SmsServiceUtil.getParametricSmsForTest("{A}", "liste.xls", 1, null, "demo").size());
		assertTrue(java.util.Arrays.asList("Ali", "Ayse", "Can", "Ece").contains(SmsServiceUtil.getFirstParametrikSms("{A}", "liste.xls", 1, "demo")));
	}

	@Test
	public void numbersFromAColumn() {
		// Five rows have a valid number (only 123 fails); requiring a value in column 2 also
		// removes Ayşe, leaving four, and getBulkSMSFromExcel must give the same list in the same
		// order.
		assertEquals(5, SmsServiceUtil.calculateValidGsmno("liste.xls", 1, "demo").size());
		List<String> withOkulno = SmsServiceUtil.calculateValidGsmnoForEdershane("demo", "liste.xls", 1, 2);
		assertEquals(4, withOkulno.size());
		assertFalse(withOkulno.contains("5331112244"));
		assertEquals(withOkulno, SmsServiceUtil.getBulkSMSFromExcel("liste.xls", 1, 2, "demo"));
	}

	@Test
	public void filesAndErrors() throws Exception {
		File csv = new File(StandInFixture.dataDir(), "kisiler.csv");
		java.nio.file.Files.write(csv.toPath(), "Ad;Tel\nAli;5321112233\n".getBytes("UTF-8"));
		// The semicolon-separated CSV converts to an xls with the same base name; after the
		// rename, row 1, the first after the header, holds the number at index 1.
		assertEquals("kisiler.xls", SmsServiceUtil.convertFile("kisiler.csv", "demo"));
		SmsServiceUtil.renameToFile("kisiler.xls", "kisiler2.xls");
		assertEquals("5321112233", SmsServiceUtil.readExcel("demo", "kisiler2.xls").get(1).getDataByIndex(1));
		try {
			// A file missing from the data directory raises InvalidValueException naming the file.
			SmsServiceUtil.getAllData("yok.xls", "demo");
			fail();
		} catch (InvalidValueException e) {
			assertTrue(e.getMessage().contains("yok.xls"));
		}
		assertTrue(SmsServiceUtil.isEFaturaUser("1234567890"));
		assertFalse(SmsServiceUtil.isEFaturaUser("999"));
		// updateRegisteredUser changes the stored data, so 999 reads as registered afterwards.
		SmsServiceUtil.updateRegisteredUser("999");
		assertTrue(SmsServiceUtil.isEFaturaUser("999"));
	}
}
