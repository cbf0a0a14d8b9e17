/*
 * STAND-IN for the maker's logging service (ms.logging.srv), a remote service that is not in this
 * repository: Locator.getService() returns a small in-process replacement that keeps the saved
 * activity logs in memory and reads mail accounts from settings.
 */
package ms.logging.srv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

import ms.logging.srv.entity.Activitylog;
import ms.logging.srv.entity.Mail;

public interface LogService {

	void saveLog(Activitylog log);

	/**
	 * The mail account saved under the name, from the settings logservice.mail.NAME.user and
	 * logservice.mail.NAME.pwd; null when none is set.
	 */
	Mail getMail(String name);

	class Locator {
		private static final InMemoryLogService service = new InMemoryLogService();

		public static LogService getService() {
			return service;
		}
	}

	class InMemoryLogService implements LogService {
		private static final Logger logger = Logger.getLogger(LogService.class);
		/** The saved entries, oldest first. */
		public final List<Activitylog> logs = Collections.synchronizedList(new ArrayList<Activitylog>());

		public void saveLog(Activitylog log) {
			logs.add(log);
			logger.info("activity: " + log.getUsername() + " " + log.getAction() + " from " + log.getIp() + " in " + log.getApplication());
		}

		public Mail getMail(String name) {
			String user = System.getProperty("logservice.mail." + name + ".user");
			return user == null ? null : new Mail(user, System.getProperty("logservice.mail." + name + ".pwd"));
		}
	}
}
