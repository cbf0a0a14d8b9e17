package ms.fw.server.fax;

import gnu.hylafax.HylaFAXClient;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Reads the server's status and its done queue: each job as id, state letter, pages and number.
 */
public class StatusUpdateJob implements Job<StatusResponse> {
	private final JHylaFAX fax;

	public StatusUpdateJob(JHylaFAX fax) {
		this.fax = fax;
	}

	public StatusResponse run() throws Exception {
		final HylaFAXClient client = fax.getConnection();
		try {
			final StatusResponse response = new StatusResponse();
			final Vector<?> status = client.getList("status");
			response.status = status.isEmpty() ? "" : status.get(0).toString();
			response.verboseStatus = String.valueOf(status);
			client.jobfmt("%j|%a|%P|%e");
			response.doneq = new ArrayList<FaxJobVO>();
			for (final Object line : client.getList("doneq")) {
				final String[] f = line.toString().split("\\|", -1);
				// %P is "pages sent:pages to send"
				final String[] pages = f[2].trim().split("\\D+");
				response.doneq.add(new FaxJobVO(Integer.parseInt(f[0].trim()), f[3].trim(),
						Integer.parseInt(pages[pages.length - 1]), FaxJobVO.State.of(f[1].trim().charAt(0))));
			}
			return response;
		} finally {
			client.quit();
		}
	}
}
