/*
 * Entry points for fax work on a HylaFAX server: sending a local file, listing finished jobs,
 * cancelling, retrying and downloading a received fax. Each call builds a new JHylaFAX from the
 * credentials it is given, so no connection state carries over between calls. The work itself runs
 * as Job objects through JobHelper or SendFax. Local paths are resolved under two directories set
 * by system properties and are checked to stay inside them.
 */
package ms.fw.server.fax;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import ms.fw.base.client.model.FaxMD;

import org.apache.log4j.Logger;

public class FaxUtil {

	public static final String SENTFAX_LOCAL_PATH = System.getProperty("fax.sent.path", "/usr/local/jboss-6.0.0.Final/server/default/deploy/ROOT.war/sentq/");
	public static final String RECEIVEDFAX_LOCAL_PATH = System.getProperty("fax.received.path", "/usr/local/jboss-6.0.0.Final/server/default/deploy/ROOT.war/recvq/");
	private static final Logger logger = Logger.getLogger(FaxUtil.class);
	
	private static final ThreadLocal<SimpleDateFormat> nameSDF = new ThreadLocal<SimpleDateFormat>() {
		// one formatter per thread, as SimpleDateFormat is not thread-safe
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyyMMddHHmmss");
		}
	};
	
	/**
	 * path is relative to SENTFAX_LOCAL_PATH. The method returns the job id the server assigns,
	 * and exceptions pass through unchanged.
	 */
	public static int sendFax(String user, String pwd, String ip, Date date, String receiver, String path) throws Exception {
		try {
			final JHylaFAX jhylaFax = new JHylaFAX(user, pwd, ip);
			final SendFax send = new SendFax(receiver, checkInside(SENTFAX_LOCAL_PATH, SENTFAX_LOCAL_PATH + path), date);
			return send.send(jhylaFax);
		} catch (final Exception e) {
			throw e;
		}
	}

	/**
	 * Canonical paths resolve "..", so base "/q" with "/q/../x" is rejected. The separator check
	 * also rejects the sibling "/q2/f". The method returns fullPath as given, not its canonical
	 * form.
	 */
	private static String checkInside(final String base, final String fullPath) throws IOException {
		final String baseDir = new File(base).getCanonicalPath();
		final String target = new File(fullPath).getCanonicalPath();
		if (!target.equals(baseDir) && !target.startsWith(baseDir + File.separator)) {
			throw new IllegalArgumentException("Invalid fax file path: " + fullPath);
		}
		return fullPath;
	}
	
	public static HashMap<Integer, FaxMD> getDoneQueue(String user, String pwd, String ip) throws Exception {
		try {
			final JHylaFAX fax = new JHylaFAX(user, pwd, ip);
			final JobHelper helper = new JobHelper();
			final StatusResponse response = helper.updateStatus(fax);
			final HashMap<Integer, FaxMD> result = new HashMap<Integer, FaxMD>();
			// Only the done queue of the status reply is read, keyed by job id; a repeated id
			// would keep the last entry.
			for (final FaxJobVO fj : response.doneq) {
				final byte state = convertState(fj.getState());
				result.put(fj.getID(), new FaxMD(fj.getID(), fj.getPageCount(),state ));
			}
			return result;
		} catch (final Exception e) {
			logger.error("Error getDoneQueue()!",e);
			throw e;
		}
	}
	/**
	 * DONE maps to success, FAILED to unsuccessful, and any other state to waiting.
	 */
	private static byte convertState(final FaxJobVO.State st) {
		return (st == FaxJobVO.State.DONE ?
				FaxMD.ST_SUCCESS  :
					(st==FaxJobVO.State.FAILED ? FaxMD.ST_UNSUCCESS : FaxMD.ST_WAIT));
	}
	
	public static void cancelJob(final int id, String user, String pwd, String ip) throws Exception {
		try {
			final JHylaFAX fax = new JHylaFAX(user, pwd, ip);
			JobHelper.removeJob(id, fax);
		} catch (final Exception e) {
			logger.error("Error cancelJob()!",e);
			throw e;
		}
	}
	
	public static void retryJob(final int id, String user, String pwd, String ip) throws Exception {
		try {
			final JHylaFAX fax = new JHylaFAX(user, pwd, ip);
			JobHelper.retryJob(id, fax);
		} catch (final Exception e) {
			logger.error("Error retryJob()!",e);
			throw e;
		}
	}
	
	public static String getFile(final String ftpFile, final String aboneno, String pwd, String ip) throws Exception {
		// The name is "<aboneno>_<yyyyMMddHHmmss>.pdf". A second call within the same second finds
		// the existing file and returns its name without downloading again. aboneno also serves as
		// the server user name.
		final String localFile=checkInside(RECEIVEDFAX_LOCAL_PATH, RECEIVEDFAX_LOCAL_PATH+aboneno+"_"+nameSDF.get().format(new Date())+".pdf");
		final File file =new File(localFile);
		String name="";
		if (file.exists()) {
			name = file.getName();
		}else {
			try {
				final JHylaFAX fax = new JHylaFAX(aboneno, pwd, ip);
				JobHelper.save(file, ftpFile, fax);
				name=file.getName();
			} catch (final Exception e) {
				logger.error("Error getFile()!",e);
				throw e;
			}
		}
		return name;
	}
}
