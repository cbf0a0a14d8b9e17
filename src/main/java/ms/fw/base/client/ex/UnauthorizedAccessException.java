package ms.fw.base.client.ex;

/**
 * A SessionInvalidException subtype, so session-error handlers catch it as well.
 */
public class UnauthorizedAccessException extends SessionInvalidException {
	public UnauthorizedAccessException(){
		super("Bu işleme yetkiniz yok!");
	}
	
	public UnauthorizedAccessException(String message){
		super(message);
	}

}
