package ms.fw.server.fax;

/**
 * Runs the jobs of one JHylaFAX one at a time, in the caller's thread.
 */
public class JobQueue {

	public synchronized <T> T runJob(Job<T> job) throws Exception {
		return job.run();
	}
}
