package ms.fw.base.client.ex;

/**
 * Unchecked exception with a default Turkish message that activation was not completed, or a
 * caller-supplied message.
 */
public class InvalidActivationException extends RuntimeException{
	public InvalidActivationException(){
		super("Aktivasyonunuz sağlanmamıştır! Detaylı bilgi için 444 00 00 'i arayınız!");
	}
	
	public InvalidActivationException(String msg){
		super(msg);
	}
}
