package ms.fw.base.client.ex;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * GWT-serializable root of the multi-subscriber, duplicate-session, timeout and
 * unauthorized-access exceptions here; its default message says the session is invalid.
 */
public class SessionInvalidException extends RuntimeException implements IsSerializable {

	public SessionInvalidException(){
		super("Oturum Geçersiz");
	}
	
	public SessionInvalidException(String message) {
		super(message);
	}

}
