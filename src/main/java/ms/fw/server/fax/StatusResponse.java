/*
 * Holds a server status reply. FaxUtil.getDoneQueue reads only doneq, and the fields are
 * package-private.
 */
package ms.fw.server.fax;

import java.util.List;

public class StatusResponse {
	
	String status;
	String verboseStatus;
	List<FaxJobVO> doneq;

}
