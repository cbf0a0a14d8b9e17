/*
 * Holds the user, password and host of one HylaFAX server, opens authenticated client connections,
 * and runs Job objects through its own JobQueue. Each getConnection call opens a new client, and
 * the caller must quit it.
 */
package ms.fw.server.fax;

import gnu.hylafax.HylaFAXClient;
import gnu.inet.ftp.ServerResponseException;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.xnap.commons.io.UserAbortException;

public class JHylaFAX {

	public static final String JDK14_LOG_CONFIG_KEY = "java.util.logging.config.file";
	private static final Logger logger = Logger.getLogger(FaxUtil.class);

	private String user,pwd,ip;

	private Object connectionLock = new Object();

	private JobQueue jobQueue = new JobQueue();

	public JHylaFAX(String user, String pwd, String ip) {
		this.user=user;
		this.pwd= pwd;
		this.ip = ip;
	}

	public HylaFAXClient getConnection() throws IOException, ServerResponseException {
		// The lock belongs to this instance, so it only serializes connection setup among threads
		// that share this object.
		synchronized (connectionLock) {
			HylaFAXClient connection = new HylaFAXClient();
			connection.setPassive(true);


			// Settings.PORT is read on every call, so changing it affects later connections.
			connection.open(ip, Settings.PORT);

			// A true result means the server asks for a password. An empty password aborts with
			// UserAbortException without sending it, and a rejected password is logged and turned
			// into the same exception.
			if (connection.user(user)) {
				if (pwd.length() == 0)
					throw new UserAbortException();
				try {
					connection.pass(pwd);
				} catch (final ServerResponseException e) {
					logger.error("ServerResponseException",e);
					throw new UserAbortException();
				}
			}
			return connection;
		}
	}

	public <T> T runJob(final Job<T> job) throws Exception {
		return jobQueue.runJob(job);
	}
	public String getUser() {
		return user;
	}

	
	public String getPwd() {
		return pwd;
	}

	
	public String getIp() {
		return ip;
	}

}
