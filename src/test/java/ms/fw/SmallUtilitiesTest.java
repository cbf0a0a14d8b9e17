/*
 * Checks standalone helpers: file copy and zip, time differences and month counts, the MyCrypto
 * int-to-letters round trip, sender names built from person names, PT's timing line and
 * TimeUtil.main's output. Tests that change the default time zone or System.out put the old value
 * back in finally, so later tests see the usual settings. Files are written under a
 * TemporaryFolder that JUnit deletes after each test.
 */
package ms.fw;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.ZipFile;

import ms.fw.server.util.FileUtil;
import ms.fw.server.util.MyCrypto;
import ms.fw.server.util.OrigUtil;
import ms.fw.server.util.PT;
import ms.fw.server.util.TimeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SmallUtilitiesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fileIsCopiedAndZipped() throws Exception {
		File dir = tmp.newFolder("up");
		Files.write(new File(dir, "10.xls").toPath(), "içerik".getBytes("UTF-8"));
		// The directory path gets a trailing slash; copyfile and doZip take it and the file name
		// as separate arguments.
		String src = dir.getPath() + "/";
		FileUtil.copyfile(src, "10.xls", src + "abc.xls");
		assertEquals("içerik", new String(Files.readAllBytes(new File(dir, "abc.xls").toPath()), "UTF-8"));
		FileUtil.doZip(src, "10.xls", src + "10.zip");
		ZipFile zip = new ZipFile(src + "10.zip");
		// getSize is the uncompressed length: "içerik" is six characters but seven UTF-8 bytes,
		// since ç takes two.
		assertEquals(7, zip.getEntry("10.xls").getSize());
		zip.close();
		try {
			// A missing source file ends in a RuntimeException whose message ends with the checked
			// text.
			FileUtil.copyfile(src, "yok.xls", src + "x.xls");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().endsWith("in the specified directory."));
		}
	}

	@Test
	public void timeDifferences() {
		Date start = new Date(0);
		// 90061000 ms is 86400 + 3600 + 60 + 1 seconds, one of each unit; the later date may come
		// first or second, and with no days or hours the result keeps two leading spaces.
		assertEquals("1 gün 1 saat 1 dakika 1 saniye", TimeUtil.getTimeDiff(new Date(90061000), start));
		assertEquals("  1 dakika 1 saniye", TimeUtil.getTimeDiff(start, new Date(61000)));
		// 119000 ms is 1 minute 59 seconds, and the minute count truncates to 1.
		assertEquals(1, TimeUtil.getTimeDiffInMinute(start, new Date(119000)));
		Calendar a = Calendar.getInstance();
		Calendar b = (Calendar) a.clone();
		b.add(Calendar.MONTH, 5);
		assertEquals(5, TimeUtil.getMonthDiff(a.getTime(), b.getTime()));
		// west of UTC: a second is no month, 31 days from the epoch is one
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
		try {
			// In New York the epoch is 31 December 1969 at 19:00 local time, so one second later
			// is the same month, and 31 days later is 31 January 1970, one calendar month on.
			assertEquals(0, TimeUtil.getMonthDiff(start, new Date(1000)));
			assertEquals(1, TimeUtil.getMonthDiff(start, new Date(31L * 86400000)));
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
		assertTrue(TimeUtil.isToday(new Date()));
		assertFalse(TimeUtil.isToday(new Date(0)));
	}

	@Test
	public void cryptoRoundTrips() {
		// Each value, 0 included, decodes to lowercase letters only and encodes back to the same
		// int.
		for (int n : new int[] { 0, 1, 28654962, 123456 }) {
			String s = MyCrypto.decode(n);
			assertTrue(s.matches("[a-z]+"));
			assertEquals(n, MyCrypto.encode(s));
		}
	}

	@Test
	public void originatorFromName() {
		// Each expected result is at most 11 characters: names that fit keep their space, a longer
		// one drops it, longer ones still shorten the first or last name, and Turkish letters fold
		// to ASCII.
		assertEquals("Ali Kaya", OrigUtil.createOrigByYetkiliName("ALİ KAYA"));
		assertEquals("AhmetYilmaz", OrigUtil.createOrigByYetkiliName("ahmet yılmaz"));
		assertEquals("M.Sahinoglu", OrigUtil.createOrigByYetkiliName("Mehmet Ali Şahinoğlu"));
		assertEquals("Aaaaa B.", OrigUtil.createOrigByYetkiliName("Aaaaa Bbbbbbbbbb"));
		assertNull(OrigUtil.createOrigByYetkiliName(null));
	}

	@Test
	public void ptPrintsTheCallingMethod() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			// PT prints the name of the method that called print, so the line starts with this
			// test's name.
			new PT().print();
		} finally {
			System.setOut(out);
		}
		assertTrue(buf.toString().startsWith("ptPrintsTheCallingMethod finished in "));
	}

	@Test
	public void mainsRun() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			// main runs with null arguments and prints only 5 and a newline, captured as UTF-8.
			TimeUtil.main(null);
		} finally {
			System.setOut(out);
		}
		assertEquals("5\n", buf.toString("UTF-8"));
	}
}
