/*
 * Unchecked error MSService.start throws while its worker is running or unfinished.
 */
package ms.fw.thread;

public class ServiceAlreadyRunningException extends RuntimeException {
	
	public ServiceAlreadyRunningException() {
		super();
	}
	
	public ServiceAlreadyRunningException(String name) {
		super(name + " is already running!!!");
	}
}
