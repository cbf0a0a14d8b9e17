package ms.fw.server.fax;

import java.awt.Dimension;

/**
 * Puts a FaxJobVO and the defaults in Settings on a new HylaFAX job.
 */
public class HylaFAXClientHelper {

	/** A null send time sends at once. */
	public static void applyParameter(gnu.hylafax.Job job, FaxJobVO vo) throws Exception {
		job.setDialstring(vo.getNumber());
		if (vo.getSendTime() == null)
			job.setSendTime("NOW");
		else
			job.setSendTime(vo.getSendTime());
		// the job gives up three hours after its send time (LASTTIME, relative: days hours minutes)
		job.setKilltime("000300");
		job.setMaximumDials(Settings.MAX_DIALS);
		job.setMaximumTries(Settings.MAX_TRIES);
		job.setPageDimension(new Dimension(Settings.PAGE_WIDTH, Settings.PAGE_LENGTH));
		job.setPriority(Settings.PRIORITY);
		job.setVerticalResolution(Settings.VERTICAL_RESOLATION);
	}
}
