/*
 * Session exception whose default message asks the user to log in with the subscriber number, so
 * handlers catching SessionInvalidException catch it too.
 */
package ms.fw.base.client.ex;

public class MultiAbonenoException extends SessionInvalidException {
	public MultiAbonenoException(){
		super("Lütfen abone numarasıyla giriş yapınız!");
	}
	
	public MultiAbonenoException(String message){
		super(message);
	}
}
