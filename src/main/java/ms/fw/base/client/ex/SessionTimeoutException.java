/*
 * Session exception with a default "session timed out" message or a custom one.
 */
package ms.fw.base.client.ex;

import com.google.gwt.user.client.rpc.IsSerializable;

public class SessionTimeoutException extends SessionInvalidException implements IsSerializable {
	public SessionTimeoutException(){
		super("Oturum Zaman Aşımı");		
	}
	
	public SessionTimeoutException(String msg){
		super(msg);
	}
}
