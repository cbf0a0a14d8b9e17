/*
 * Builds activity-log records stamped with the remote address taken from the servlet's getTLR()
 * and with a fixed application id, and passes them to the logging service to be stored. newLog
 * only builds a record; nothing is stored until saveLog is called.
 */
package ms.fw.server;

import ms.logging.srv.LogService;
import ms.logging.srv.entity.Activitylog;

public class ActionLogger {
	BaseServlet servlet;
	String applicationId;
	
	public ActionLogger(BaseServlet servlet, String applicationId) {
		this.servlet = servlet;
		this.applicationId = applicationId;
	}
	
	public Activitylog newLog(String username, String action) {
		Activitylog log = new Activitylog(username,action);
		log.setIp(servlet.getTLR().getRemoteAddr());
		log.setApplication(applicationId);
		return log;
	}
	/**
	 * Delegates to the two-argument form, so the IP and application are stamped the same way.
	 */
	public Activitylog newLog(String username, String action, String subusername) {
		Activitylog log = newLog(username, action);
		log.setSubusername(subusername);
		return log;
	}
	
	public void saveLog(Activitylog log) {
		LogService.Locator.getService().saveLog(log);
	}
}
