/*
 * Builds one outgoing fax job from a recipient string, an optional local file and a send time,
 * then submits it to the server. send uploads each listed file as a temporary server document,
 * creates a job and applies the FaxJobVO settings through HylaFAXClientHelper. It then attaches
 * the documents and submits the job. The file list is cleared after send whether it succeeds or
 * fails, so calling send again on the same instance uploads no files.
 */
package ms.fw.server.fax;

import gnu.hylafax.HylaFAXClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendFax {

	private List<File> files = new ArrayList<File>();
	private FaxJobVO job = new FaxJobVO();

	public SendFax(final String number, final String path, final Date date) {
		job.setNumber(FaxHelper.extractNumber(number));
		job.setSendTime(date);
		// A blank path adds no document; a null path throws.
		if(path.trim().length()>0){
			final File file = new File(path);
			files.add(file);
		}
	}

	public int send(final JHylaFAX fax) throws Exception {
		final Job<Integer> ioJob = new Job<Integer>() {
			@Override
			public Integer run() throws Exception {
				final HylaFAXClient client = fax.getConnection();
				try {
					// stream mode, binary (image) transfer
					client.mode('S');
					client.type('I');
					final List<String> serverFilenames = new ArrayList<String>();
					for (final File file : files) {
						final InputStream in = new BufferedInputStream(new FileInputStream(file));
						try {
							serverFilenames.add(client.putTemporary(in));
						} finally {
							in.close();
						}
					}
					final gnu.hylafax.Job sendJob = client.createJob();
					HylaFAXClientHelper.applyParameter(sendJob, getJob());
					for (final String filename : serverFilenames) {
						sendJob.addDocument(filename);
					}
					client.submit(sendJob);
					// The server's long job id is narrowed to int.
					return (int) sendJob.getId();
				} finally {
					client.quit();
				}
			}
		};
		try {
			final int idjob = fax.runJob(ioJob);
			clearFileList();
			return idjob;
		} catch (final Exception e) {
			clearFileList();
			throw e;
		}
	}

	public void setJob(final FaxJobVO job) {
		this.job = job;
	}

	public FaxJobVO getJob() {
		return job;
	}

	public void clearFileList() {
		files.clear();
	}

}
