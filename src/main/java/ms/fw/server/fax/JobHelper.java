/*
 * Wraps single HylaFAX operations as Job objects and runs them through the JHylaFAX queue: retry,
 * remove, status query and file download. Each job opens its own connection and quits it in
 * finally. retryJob passes exceptions through unchanged. The others log the error and throw a
 * RuntimeException with a fixed message that does not carry the original cause.
 */
package ms.fw.server.fax;

import gnu.hylafax.HylaFAXClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

public class JobHelper {

	private static final Logger logger = Logger.getLogger(JobHelper.class);

	static void retryJob(final int jobID, final JHylaFAX fax) throws Exception {
		final Job<?> ioJob = new Job<Object>() {
			public Object run() throws Exception {
				final HylaFAXClient client = fax.getConnection();
				try {
					final gnu.hylafax.Job editJob = client.getJob(jobID);
					// The job is suspended before its send time is changed to NOW. Submitting it
					// again then queues it to be tried right away.
					client.suspend(editJob);
					editJob.setProperty("SENDTIME", "NOW");
					client.submit(editJob);
				} finally {
					client.quit();
				}
				return null;
			}
		};
		try {
			fax.runJob(ioJob);
		} catch (final Exception e) {
			throw e;
		}
	}

	static void removeJob(final int jobID, final JHylaFAX fax) {
		final Job<?> ioJob = new Job<Object>() {
			public Object run() throws Exception {
				final HylaFAXClient client = fax.getConnection();
				try {
					final gnu.hylafax.Job editJob = client.getJob(jobID);
					client.kill(editJob);
				} finally {
					client.quit();
				}
				return null;
			}
		};
		try {
			fax.runJob(ioJob);
		} catch (final Exception e) {
			logger.error("Error removing job", e);
			throw new RuntimeException("Beklenmyen bir hata oldu!");
		}
	}

	public StatusResponse updateStatus(final JHylaFAX fax) {
		// The status query itself is done by StatusUpdateJob; any failure becomes the
		// fixed-message RuntimeException.
		final Job<StatusResponse> ioJob = new StatusUpdateJob(fax);
		try {
			return fax.runJob(ioJob);
		} catch (final Exception e) {
			logger.error("Error updateStatus ", e);
			throw new RuntimeException("Beklenmyen bir hata oldu!");
		}
	}

	static void save(final File file, final String filename, final JHylaFAX fax) {
		final Job<Void> ioJob = new Job<Void>() {
			public Void run() throws Exception {
				final HylaFAXClient client = fax.getConnection();
				// stream mode, binary (image) transfer
				client.mode('S');
				client.type('I');

				// Opening the stream creates or truncates the local file before the transfer
				// starts.
				final OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
				try {
					client.get(filename, out);
				} catch (final Exception e) {
					logger.error("Error saving file",e);
					// Only the message of the original error is kept. The stream is closed before
					// quit, and both happen whether the transfer succeeds or fails.
					throw new Exception(e.getMessage());
				}finally{
					out.close();
					client.quit();
				}
				return null;
			}
		};
		try {
			fax.runJob(ioJob);
		} catch (final Exception e) {
			logger.error("Error saving file", e);
			throw new RuntimeException("Beklenmyen bir hata oldu!");
		}
	}
}
