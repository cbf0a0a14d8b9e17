/*
 * Drives FaxUtil against a HylaFAX server at 127.0.0.1. Two jobs scheduled an hour ahead are sent,
 * then the second is retried and the first cancelled. The test polls the done queue until the
 * cancelled job appears, then fetches a received fax into the local received folder. Finally it
 * checks that a document name with .. and an empty password are both refused. folders() runs first
 * and sets the properties that point FaxUtil at the two temporary folders.
 */
package ms.fw.server;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;

import ms.fw.base.client.model.FaxMD;
import ms.fw.server.fax.FaxUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.xnap.commons.io.UserAbortException;

/**
 * S6: faxes through the HylaFAX server that .ci/run starts (user faxuser, password fax123).
 */
public class FaxTest {
	private static File sent, received;

	@BeforeClass
	public static void folders() throws Exception {
		sent = Files.createTempDirectory("sentq").toFile();
		received = Files.createTempDirectory("recvq").toFile();
		System.setProperty("fax.sent.path", sent.getPath() + "/");
		System.setProperty("fax.received.path", received.getPath() + "/");
		// A minimal one-page PDF named teklif.pdf, placed in the sent folder; both jobs below send
		// it by that name.
		Files.write(new File(sent, "teklif.pdf").toPath(), ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
				+ "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\n"
				+ "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes("US-ASCII"));
	}

	@Test
	public void faxesAreSentListedCancelledRetriedAndFetched() throws Exception {
		// Both jobs are due 3600000 ms (one hour) from now, so they are still queued while the
		// test retries and cancels them.
		int first = FaxUtil.sendFax("faxuser", "fax123", "127.0.0.1", new Date(System.currentTimeMillis() + 3600000L), "Ali <02121234567>", "teklif.pdf");
		int second = FaxUtil.sendFax("faxuser", "fax123", "127.0.0.1", new Date(System.currentTimeMillis() + 3600000L), "02121234568", "teklif.pdf");
		// Job ids grow with each submission, so the later job has the larger id.
		assertTrue(second > first);
		// the server notices a job's change by its queue file's time, in whole seconds
		Thread.sleep(1100);
		FaxUtil.retryJob(second, "faxuser", "fax123", "127.0.0.1");
		FaxUtil.cancelJob(first, "faxuser", "fax123", "127.0.0.1");
		HashMap<Integer, FaxMD> done = null;
		// Polls up to 50 times at 200 ms, about 10 seconds in all, and stops as soon as the
		// cancelled job is listed.
		for (int i = 0; i < 50 && (done == null || !done.containsKey(first)); i++) {
			Thread.sleep(200);
			done = FaxUtil.getDoneQueue("faxuser", "fax123", "127.0.0.1");
		}
		assertTrue(done.containsKey(first));
		// The retried job is still pending, so it must not be done, while the cancelled one ends
		// unsuccessful.
		assertFalse(done.containsKey(second));
		assertEquals(FaxMD.ST_UNSUCCESS, done.get(first).getState());

		// .ci/run puts a received fax in the server's recvq
		String name = FaxUtil.getFile("recvq/fax000000001.tif", "faxuser", "fax123", "127.0.0.1");
		// The local copy is named after the user plus an underscore, and its bytes carry the text
		// the CI script put into the fax.
		assertTrue(name.startsWith("faxuser_"));
		assertTrue(new String(Files.readAllBytes(new File(received, name).toPath()), "ISO-8859-1").contains("deneme faks"));
		try {
			// A name that climbs out of the sent folder must be refused with
			// IllegalArgumentException.
			FaxUtil.sendFax("faxuser", "fax123", "127.0.0.1", null, "02121234567", "../x.pdf");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			// An empty password must end in UserAbortException.
			FaxUtil.sendFax("faxuser", "", "127.0.0.1", null, "02121234567", "teklif.pdf");
			fail();
		} catch (UserAbortException expected) {
		}
	}
}
